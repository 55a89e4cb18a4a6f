/*
 * Company holds one company or freelance master as Gson reads it from server JSON, and the Android
 * Parcel form that carries it between screens. After parsing, init fills in the address and links.
 * The other methods turn the raw fields into display text: the HTML-stripped name, a map marker,
 * the address, the schedule, the distance and the categories. addRating and removeRating keep a
 * running average of ratings in step with reviewsCount. writeToParcel writes the fields in
 * constructor order, and Creator reads them back in that same order, passing them as positional
 * constructor arguments.
 */
package ru.garnetix.migration.entity

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.entity.ClientInfo
import ru.garnetix.entity.Schedule
import ru.garnetix.migration.data.Api
import ru.garnetix.model.Link
import ru.garnetix.util.AmPmUtils
import ru.garnetix.util.DateUtil

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can use
 * it, and any JSON key that is missing keeps its default. rating and isMaster also accept the
 * alternate keys "ratings" and "is_freelancer".
 */
class Company(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("link") var link: String? = null,
    @SerializedName("name") var name: String = "",
    @SerializedName("phones") var phones: ArrayList<String> = arrayListOf(),
    @SerializedName("lat") var latitude: String? = null,
    @SerializedName("background") var background: Icon? = null,
    @SerializedName("lng") var longitude: String? = null,
    @SerializedName("image") var image: Image? = null,
    @SerializedName("schedule") var schedules: String? = null,
    @SerializedName("mindate") var mindate: String? = "",
    @SerializedName("infav") var isFavorites: Boolean = false,
    @SerializedName("master_id") var workerID: Int = 0,
    @SerializedName(value = "rating", alternate = ["ratings"]) var rating: Float = 0F,
    @SerializedName("reviewsCount") var reviewsCount: Int = 0,
    @SerializedName("description") var description: String? = null,
    @SerializedName("currency") var currency: Currency? = null,
    @SerializedName("message") private var canSendMessage: Boolean = false,
    @SerializedName("address") var address: String? = null,
    @SerializedName("client_info") var clientInfo: ClientInfo? = null,
    @SerializedName("group_services") var isGroupServiceEnabled: Boolean = false,
    @SerializedName(value = "isMaster", alternate = ["is_freelancer"]) var isMaster: Boolean = false,
    @SerializedName("house") var house: String? = null,
    @SerializedName("street") var street: String? = null,
    @SerializedName("categories") var categories: ArrayList<String> = arrayListOf(),
    @SerializedName("links") var links: ArrayList<Link> = arrayListOf(),
    @SerializedName("distance") var distance: Int = 0,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("warning") var warning: String? = "",
    @SerializedName("titles") var titles: Titles? = null
) : Parcelable {
    // Мастером считается фрилансер или компания с указанным сотрудником
    var isWorker = false
        get() = isMaster || workerID != 0
    // isVip picks the VIP pin icon in marker. It has no SerializedName annotation.
    var isVip = false

    // Преобразование HTML тегов в строку
    val companyName: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Html.fromHtml strips tags and decodes entities. For example, "A &amp; B" becomes "A
            // & B". On API 24 and above the legacy-mode overload is used, and on older devices the
            // single-argument overload.
            Html.fromHtml(this.name, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            Html.fromHtml(this.name).toString()
        }

    // Метки для карты
    val marker: MarkerOptions?
        get() {
            return try {
                val lat = latitude?.toDouble()
                val lng = longitude?.toDouble()
                if (lat != null && lng != null) {
                    MarkerOptions()
                        .icon(
                            BitmapDescriptorFactory.fromResource(
                                if (isVip)
                                    R.drawable.icon_point_vip
                                else
                                    R.drawable.icon_point
                            )
                        )
                        .position(LatLng(lat, lng))
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    // Получение дополнительной информации на основе данных, полученных с сервера
    fun init() {
        // init overwrites any address Gson parsed. For example, street "Lenina" and house "5" give
        // "Lenina, 5". If either part is null, the address is cleared. Call init after parsing and
        // before reading address or links.
        this.address = if (this.house != null && this.street != null)
            "${this.street}$COMMA${this.house}"
        else
            null
        // links is rebuilt from the single link field. It ends up with one Link, or is empty when
        // link is null, so any parsed "links" array is dropped.
        this.links = arrayListOf<Link>().apply {
            this@Company.link?.let { add(Link(it)) }
        }
    }

    // Получение адреса в строковом формате
    fun getAddressString(): String {
        // A non-null address wins. Otherwise the text is built from street and house, each of
        // which may be null.
        return if (this.address == null) {
            if (this.street == null) {
                this.house ?: ""
            } else {
                when {
                    this.house == null -> {
                        this.street ?: ""
                    }
                    // If the house is empty, the text is just the street, so it never ends in a
                    // comma.
                    this.house!!.isEmpty() -> {
                        this.street.toString()
                    }
                    else -> {
                        "${this.street}$COMMA${this.house}"
                    }
                }
            }
        } else {
            this.address ?: ""
        }
    }

    // Форматирование расписания для отображения в приложении
    fun getScheduleString(): String {
        // A worker shows the closest work day from mindate instead of weekly hours. A null or
        // empty mindate gives the "entry not available" text.
        return if (this.isWorker) {
            if (mindate?.isEmpty() == false)
                "${Garnetix.getStr(R.string.closest_work_day)}${
                    DateUtil.createUiMonth(
                        DateUtil.getMillis(
                            mindate
                        )
                    )
                }"
            else
                Garnetix.getStr(R.string.entry_not_availale)
        } else {
            try {
                // schedules holds a JSON array string. Gson returns null for null or empty input,
                // and that case falls into the "" branch below.
                val scheduleList = Gson().fromJson<ArrayList<Schedule>>(
                    this.schedules, object : TypeToken<ArrayList<Schedule>>() {}.type
                )
                // Malformed JSON throws JsonParseException, which the catch turns into "".
                if (scheduleList == null || scheduleList.size == 0) {
                    ""
                } else {
                    var schedule = ""
                    for (i in scheduleList) {
                        val workFrom =
                            if (Garnetix.is24HourFormat())
                                i.workFrom
                            else
                                "${AmPmUtils.convertToAmPm(i.workFrom)}"
                        val workTo =
                            if (Garnetix.is24HourFormat())
                                i.workTo
                            else
                                "${AmPmUtils.convertToAmPm(i.workTo)}"
                        // Day names longer than 9 characters get a colon and two spaces instead of
                        // ": ". Each line is "day: from - to", and the hours are converted to
                        // AM/PM when the device is not in 24-hour format.
                        schedule += "${i.day!!}${if (i.day!!.length > 9) ":  " else COLON}" +
                                "$workFrom - $workTo\n"
                    }
                    // This removes the final newline. The list is known to be non-empty here, so
                    // the string is never empty.
                    schedule.substring(0, schedule.length - 1)
                }
            } catch (e: JsonParseException) {
                ""
            }
        }
    }

    // Форматирование первой записи расписания
    fun getSingleSchedule(): String {
        // This works the same way as getScheduleString, but only formats the first schedule entry.
        return if (this.isWorker) {
            if (mindate?.isEmpty() == false)
                "${Garnetix.getStr(R.string.closest_work_day)}${
                    DateUtil.createUiMonth(
                        DateUtil.getMillis(
                            mindate
                        )
                    )
                }"
            else
                Garnetix.getStr(R.string.entry_not_availale)
        } else {
            try {
                val scheduleList = Gson().fromJson<ArrayList<Schedule>>(
                    this.schedules, object : TypeToken<ArrayList<Schedule>>() {}.type
                )
                if (scheduleList == null || scheduleList.size == 0) {
                    ""
                } else {
                    var schedule = ""
                    // Only the first entry is used. The size check above keeps index 0 valid.
                    val i = scheduleList[0]
                    val workFrom =
                        if (Garnetix.is24HourFormat())
                            i.workFrom
                        else
                            "${AmPmUtils.convertToAmPm(i.workFrom)}"
                    val workTo =
                        if (Garnetix.is24HourFormat())
                            i.workTo
                        else
                            "${AmPmUtils.convertToAmPm(i.workTo)}"
                    schedule += "${i.day!!}${if (i.day!!.length > 9) ":  " else COLON}" +
                            "$workFrom - $workTo\n"
                    schedule.substring(0, schedule.length - 1)
                }
            } catch (e: JsonParseException) {
                ""
            }
        }
    }

    // Форматированное расстояние от клиента до локации
    fun getDistanceText(): String {
        return when {
            // Values under 1000 are shown as whole metres, for example 850 gives "850 м".
            this.distance < 1000 -> this.distance.toString() + METER
            this.distance >= 1000 -> {
                val distanceInt = this.distance / 1000
                // Kilometres are shown with two digits, truncated rather than rounded. For
                // example, 1234 gives 1 and 234 / 10 = 23, so "1.23 км". 1050 gives 50 / 10 = 5,
                // padded to "05", so "1.05 км".
                val distanceFraction = (this.distance % 1000 / 10).toString().padStart(2, '0')
                "$distanceInt.$distanceFraction" + KM
            }
            this.distance == 0 -> "0"
            else -> this.distance.toString() + METER
        }
    }

    // The profile URL is Api.main followed by "profile/" and the numeric id.
    fun getCompanyLink() = "${Api.main}profile/${this.id.toString()}"

    fun addRating(currentRating: Float) {
        // The current sum is rebuilt from the average times the count, and then re-averaged with
        // one more review. For example, rating 4.0 with 3 reviews, adding 5, gives (12 + 5) / 4 =
        // 4.25 with 4 reviews.
        val oldValues = this.rating * this.reviewsCount
        this.rating = (oldValues + currentRating) / (this.reviewsCount + 1)
        this.reviewsCount += 1
    }

    // This reverses addRating. The count is decremented first, so reviewsCount + 1 below is the
    // old count.
    fun removeRating(currentRating: Float) {
        this.reviewsCount -= 1
        if (this.reviewsCount == 0) {
            this.rating = 0F
        } else {
            // For example, 4.25 with 4 reviews, removing 5, gives a count of 3 and (4.25 × 4 − 5)
            // / 3 = 4.0.
            this.rating = (this.rating * (this.reviewsCount + 1) - currentRating) / this.reviewsCount
        }
    }

    fun canSendMessage() = this.canSendMessage
    
    fun getCategoriesString(): String {
        // This strips the brackets from the list's toString. For example, [a, b] becomes "a, b".
        // Any brackets inside a category name are removed too.
        return this.categories.toString().replace("[", "").replace("]", "")
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write order must match exactly the argument order read in Creator.createFromParcel. A
    // new field has to be added in the constructor, here and in Creator, all at the same position.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(this@Company.id)
            writeString(this@Company.link)
            writeString(this@Company.name)
            writeStringList(this@Company.phones)
            writeString(this@Company.latitude)
            // Each nullable nested object is preceded by a 0/1 flag. Creator reads the flag to
            // decide whether to create the object or pass null.
            if (this@Company.background == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Company.background!!.writeToParcel(this, flags)
            }
            writeString(this@Company.longitude)
            if (this@Company.image == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Company.image!!.writeToParcel(this, flags)
            }
            writeString(this@Company.schedules)
            writeString(this@Company.mindate)
            writeInt(if (this@Company.isFavorites) 1 else 0)
            writeInt(this@Company.workerID)
            writeFloat(this@Company.rating)
            writeInt(this@Company.reviewsCount)
            writeString(this@Company.description)
            if (this@Company.currency == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Company.currency!!.writeToParcel(this, flags)
            }
            writeInt(if (this@Company.canSendMessage) 1 else 0)
            writeString(this@Company.address)
            if (this@Company.clientInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Company.clientInfo!!.writeToParcel(this, flags)
            }
            writeInt(if (this@Company.isGroupServiceEnabled) 1 else 0)
            writeInt(if (this@Company.isMaster) 1 else 0)
            writeString(this@Company.house)
            writeString(this@Company.street)
            writeStringList(this@Company.categories)

            // The link count is written first, so that Creator knows how many Parcelables to read
            // back.
            writeInt(this@Company.links.size)
            this@Company.links.forEach { i ->
                run {
                    writeParcelable(i, flags)
                }
            }

            writeInt(this@Company.distance)
            writeString(this@Company.icon)
            writeString(this@Company.warning)
            if (this@Company.titles == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@Company.titles!!.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        private const val COMMA = ", "
        private const val COLON = ": "
        private const val METER = " м"
        private const val KM = " км"

        @JvmField
        val CREATOR: Parcelable.Creator<Company> = Creator()
    }

    class Creator : Parcelable.Creator<Company> {
        override fun createFromParcel(parcel: Parcel): Company {
            return parcel.run {
                // The arguments are read in the order writeToParcel wrote them and fill the
                // constructor parameters by position. readString()!! for name relies on name being
                // non-null when it is written.
                Company(
                    readInt(),
                    readString(),
                    readString()!!,
                    createStringArrayList()!!,
                    readString(),
                    if (readInt() == 0) {
                        null
                    } else {
                        Icon.CREATOR.createFromParcel(parcel)
                    },
                    readString(),
                    if (readInt() == 0) {
                        null
                    } else {
                        Image.CREATOR.createFromParcel(parcel)
                    },
                    readString(),
                    readString(),
                    readInt() != 0,
                    readInt(),
                    readFloat(),
                    readInt(),
                    readString(),
                    if (readInt() == 0) {
                        null
                    } else {
                        Currency.CREATOR.createFromParcel(parcel)
                    },
                    readInt() != 0,
                    readString(),
                    if (readInt() == 0) {
                        null
                    } else {
                        ClientInfo.CREATOR.createFromParcel(parcel)
                    },
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    readString(),
                    createStringArrayList()!!,
                    arrayListOf<Link?>().apply {
                        val sizeOflinks = readInt()

                        for (i in 0 until sizeOflinks) {
                            add(readParcelable(Company::class.java.classLoader))
                        }
                    } as ArrayList<Link>,

                    readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) {
                        null
                    } else {
                        Titles.CREATOR.createFromParcel(parcel)
                    }
                )
            }
        }

        /**
         * newArray returns an array of nulls of the requested size, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<Company?> = arrayOfNulls(size)
    }
}

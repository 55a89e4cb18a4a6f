/*
 * Models a service item that Gson can fill through the annotated primary constructor, that can be
 * copied from another instance, or that can be parsed by hand from a JSON wrapper in one of two
 * layouts. Display helpers turn cost, discountCost and time into strings and map the discount
 * value to a theme color. Only the primary-constructor fields travel through the Parcel, in one
 * fixed order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.R
import ru.garnetix.http.json.JSON
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.FormatUtils

class Service(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("time")
    var time: Int = 0,

    @SerializedName("cost")
    var cost: Float = 0f,

    @SerializedName("floating")
    var floating: Boolean = false,

    @SerializedName("discount")
    var discount: Int = 0,

    @SerializedName("icon")
    var icon: Icon? = null,

    @SerializedName("gallery")
    var gallery: ArrayList<Icon>? = null,

    @SerializedName("price")
    var discountCost: Float = 0f
) : Parcelable {
    /**
     * Category and worker fields sit outside the primary constructor, so they are not written to
     * the Parcel and come back as defaults after a round trip.
     */
    var categoryId = 0
    var categoryName: String? = null
    var workerCount = 0


    var workerIDs: ArrayList<String> = ArrayList()
    /**
     * Stays false unless the copy constructor stores the source's hasDiscount() result; later
     * changes to cost or discount do not update it.
     */
    var hasDiscount: Boolean = false

    /**
     * Copies prices, time, category data and worker count but not image, icon, gallery or
     * workerIDs, which keep their defaults on the copy.
     */
    constructor(service: Service) : this() {
        this.name = service.name
        this.id = service.id
        this.floating = service.floating
        this.time = service.time
        this.cost = service.cost
        this.discount = service.discount
        this.discountCost = service.discountCost
        hasDiscount = service.hasDiscount()
        this.categoryName = service.categoryName
        this.categoryId = service.categoryId
        this.workerCount = service.workerCount
    }

    /**
     * Конструктор  для удобного парсинга минимизированой структуры услуги
     */
    constructor(serviceObject: JSON, categoryID: Int = 0, categoryName: String? = null) : this() {
        this.categoryId = categoryID
        this.categoryName = categoryName

        // The icon sub-object is turned back into a string and parsed with the shared Gson
        // instance; without the key, icon stays null.
        if (serviceObject.contains("icon")) {
            this.icon = RetrofitManager.gson.fromJson<Icon>(
                serviceObject.getJSONObject("icon").toString(),
                Icon::class.java
            )
        }
        // Gallery stays null when the key is missing and becomes an empty list for an empty array.
        if (serviceObject.contains("gallery")) {
            val array = serviceObject.getArray("gallery")
            gallery = ArrayList()
            for (i in 0 until array.size()) {
                gallery?.add(
                    RetrofitManager.gson.fromJson<Icon>(
                        array.getJSONObject(i).toString(),
                        Icon::class.java
                    )
                )
            }
        }

        // The presence of duration picks the layout: without it, name falls back to title and
        // floating arrives as a string; with it, time comes from duration, floating from the
        // boolean cost_floating, and discount and discountCost stay 0.
        if (!serviceObject.contains("duration")) {
            this.name =
                if (!serviceObject.contains("name")) serviceObject.getString("title") else serviceObject.getString("name")
            discount = serviceObject.getInt("discount")
            discountCost = serviceObject.getFloat("price")

            image = serviceObject.getString("image")
            floating = parseFloating(serviceObject.getString("floating"))
            time = serviceObject.getInt("time")
            val cost = serviceObject.getInt("cost")
            this.cost = cost.toFloat()
            this.id = serviceObject.getInt("id")
        } else {
            this.id = serviceObject.getInt("id")
            name = serviceObject.getString("name")
            this.cost = serviceObject.getInt("cost").toFloat()
            time = serviceObject.getInt("duration")
            floating = serviceObject.getBoolean("cost_floating")
            image = serviceObject.getString("image")
        }

    }

    /**
     * 1 gives true and 0 gives false; any other text goes to Boolean.parseBoolean, so true in any
     * letter case gives true and anything else, such as yes, gives false.
     */
    private fun parseFloating(floating: String): Boolean {
        return if (floating == "1" || floating == "0") floating == "1" else java.lang.Boolean.parseBoolean(
            floating
        )
    }

    fun getPrice(): String {
        return FormatUtils.getMoneyValue(cost)
    }

    /**
     * A discount below 30 gives gray, 30 to 49 gives orange, and 50 or more gives red, each in a
     * dark or light variant; for example, 45 in the light theme gives R.color.orange_light.
     */
    fun getColor(): Int {
        return if (Preferences.getInstance().isDarkTheme) {
            if (discount < 30) R.color.gray_01_dark else if (discount in 30..49) R.color.orange_dark else R.color.red_dark
        } else {
            if (discount < 30) return R.color.gray_01_light else if (discount in 30..49) R.color.orange_light else R.color.red_light
        }

    }


    fun getDiscountPrice(): String {
        return FormatUtils.getMoneyValue(discountCost)
    }

    /**
     * && binds tighter than ||, so a positive discount counts, or a positive discountCost that
     * differs from cost; cost 1000 with discountCost 800 gives true, and with discountCost 1000 it
     * gives false.
     */
    fun hasDiscount(): Boolean {
        return discount > 0 || discountCost > 0 && discountCost != cost
    }

    /**
     * Splits time into whole sixties and a remainder: 135 gives 2:15, and 65 gives 1:05.
     */
    fun getTimeString(): String {
        var s = "${time / 60}:"
        val m = time - (time / 60) * 60
        // minutes are always shown with two digits
        s += if (m in 0..9) "0$m" else m
        return s
    }

    override fun describeContents(): Int = 0

    /**
     * The field order and the 0/1 presence flags for icon and gallery must match createFromParcel
     * exactly; the gallery size comes before its elements so the reader knows how many to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(id)
        dest.writeString(image)
        dest.writeInt(time)
        dest.writeFloat(cost)
        dest.writeInt(if (floating) 1 else 0)
        dest.writeInt(discount)
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            icon!!.writeToParcel(dest, flags)
        }
        if (gallery == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gallery!!.size)
            for (icon in gallery!!) {
                icon.writeToParcel(dest, flags)
            }
        }
        dest.writeFloat(discountCost)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Service> = object : Parcelable.Creator<Service> {
            // Reads in writeToParcel's order and rebuilds through the primary constructor.
            override fun createFromParcel(`in`: Parcel): Service {
                val name = `in`.readString()
                val id = `in`.readInt()
                val image = `in`.readString()
                val time = `in`.readInt()
                val cost = `in`.readFloat()
                val floating = `in`.readInt() != 0
                val discount = `in`.readInt()
                val icon: Icon? = if (`in`.readInt() == 0) null else Icon.CREATOR.createFromParcel(`in`)
                val gallery: ArrayList<Icon>?

                if (`in`.readInt() == 0) {
                    gallery = null
                } else {
                    val size = `in`.readInt()
                    gallery = ArrayList(size)
                    for (i in 0 until size) {
                        gallery.add(Icon.CREATOR.createFromParcel(`in`))
                    }
                }
                val discountCost = `in`.readFloat()
                return Service(
                    name,
                    id,
                    image,
                    time,
                    cost,
                    floating,
                    discount,
                    icon,
                    gallery,
                    discountCost
                )
            }

            override fun newArray(size: Int): Array<Service?> {
                return arrayOfNulls(size)
            }
        }
    }
}

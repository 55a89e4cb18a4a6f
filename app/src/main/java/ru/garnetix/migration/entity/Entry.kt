/*
 * Models an entry that Gson fills from JSON, holding start and end time strings, a status,
 * services, workers and an optional master, and passes it between Android components as a
 * Parcelable. The time helpers turn the stored strings into milliseconds through DateUtil. When no
 * end time is set, they use the summed service minutes instead. Worker name, image and id are read
 * from the master first and from the first worker second. writeToParcel and the private Parcel
 * constructor must write and read the fields in the same order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.model.Worker
import ru.garnetix.util.DateUtil

class Entry(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("type") var type: String? = null,
    @SerializedName("time") var timeBegin: String? = null,
    @SerializedName("time_to") var timeEnd: String? = null,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("warning") var warning: String? = null,
    @SerializedName(value = "comment", alternate = ["comments"]) var comment: String? = "",
    @SerializedName("currency") var currency: Currency? = null,
    @SerializedName("company") var company: Company? = null,
    @SerializedName(
        value = "services",
        alternate = ["service"]
    ) var services: ArrayList<Service> = ArrayList(),
    @SerializedName("employees") var workers: ArrayList<Worker> = ArrayList(),
    @SerializedName("master") var master: Master? = null,
    var instanceType: Int = TYPE_ACTUALLY
) : Parcelable, Cloneable {

    constructor(type: Int = 1) : this(instanceType = type)

    /**
     * Builds a copy marked as TYPE_COPY that keeps the status, comment and services but has no
     * times. The services list is the same object as in the source entry, so changes to one list
     * show in the other.
     */
    constructor(entry: Entry) : this(type = 1) {
        this.instanceType = TYPE_COPY
        this.services = entry.services
        this.status = entry.status
        this.timeBegin = null
        this.timeEnd = null
        this.comment = entry.comment
        // Reads the source's workerID getter, so the copy stores the resolved id (field, master or
        // first worker) as its own field value.
        this.workerID = entry.workerID
    }

    companion object {
        private const val TYPE_ACTUALLY = 33

        private const val TYPE_COPY = 2

        @JvmField
        val CREATOR: Parcelable.Creator<Entry> = object : Parcelable.Creator<Entry> {
            override fun createFromParcel(parcel: Parcel) = Entry(parcel)

            override fun newArray(size: Int): Array<Entry?> = arrayOfNulls(size)
        }
    }

    fun setWorkerId(workerId: Int) {
        workerID = workerId
    }

    fun getMillisStart(): Long = timeBegin?.let { DateUtil.getMillisWithTime(it) } ?: 0L

    /**
     * If timeEnd is null, the end is the start plus the summed service minutes. For example,
     * services of 30 and 15 minutes give a start plus 2,700,000 ms.
     */
    fun getMillisEnd(): Long {
        timeEnd?.let {
            return DateUtil.getMillisWithTime(it)
        }
        return getMillisStart() + 60 * calculateLength() * 1000
    }

    fun calculateLength(): Int {
        var sum = 0
        for (service in services) {
            sum += service.time
        }
        return sum
    }

    var workerImage: String? = null
        get() {
            // Prefers the master's big image. Otherwise it uses the first worker's image, and it
            // returns null when there is neither.
            master?.image?.big?.let {
                return it
            }
            return if (!workers.isEmpty()) {
                workers[0].image
            } else null
        }
        set(value) {
            field = value
        }

    fun isDeleted() = status == 2

    fun getServiceName(): String {
        var serviceName = ""

        val subservicesSize = services.size
        for (j in 0 until subservicesSize) {
            serviceName += if (j != services.size - 1) services[j].name + ", " else services[j].name
        }
        serviceName = serviceName.substring(0, serviceName.length)
        return serviceName
    }

    /**
     * True only for entries made by the copy constructor, or when instanceType was set to
     * TYPE_COPY directly.
     */
    fun isCopy() = instanceType == TYPE_COPY

    fun setDateTime(dateTime: Long) {
        timeBegin = DateUtil.createFullUnixDateTime(dateTime)
    }

    var workerName: String? = null
        get() {
            master?.name?.let {
                return it
            }
            return workers.firstOrNull()?.username
        }
        set(value) {
            field = value
        }

    fun generateServicesString(): String =
        services.map { it.name }.joinToString(", ")

    fun calculateLengthInMillis() = services.sumOf { it.time.toLong() } * 60 * 1000

    /**
     * A nonzero stored value wins. Otherwise the getter falls back to the master's id, then to the
     * first worker's id, and finally to 0.
     */
    var workerID: Int = 0
        get() {
            if (field != 0) return field
            return master?.id ?: if (workers.isNotEmpty()) workers[0].id else 0
        }

    /**
     * Object.clone makes a shallow copy, so the clone shares the services and workers lists and
     * the nested objects.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Entry {
        return super.clone() as Entry
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(type)
            writeString(timeBegin)
            writeString(timeEnd)
            writeInt(status)
            writeString(warning)
            writeString(comment)
            // Inside run, this is the currency, so the currency writes itself after a 1 flag. A 0
            // flag tells the reader the value was null.
            currency?.run {
                writeInt(1)
                writeToParcel(parcel, flags)
            } ?: run {
                writeInt(0)
            }

            company?.run {
                writeInt(1)
                writeToParcel(parcel, flags)
            } ?: run {
                writeInt(0)
            }

            // Each list is written as a count followed by its items, and the Parcel constructor
            // reads it back the same way.
            writeInt(services.size)
            services.forEach {
                it.writeToParcel(parcel, flags)
            }

            writeInt(workers.size)
            workers.forEach {
                it.writeToParcel(parcel, flags)
            }

            master?.run {
                writeInt(1)
                writeToParcel(parcel, flags)
            } ?: run {
                writeInt(0)
            }
            writeInt(instanceType)
            // Uses the getter, so a derived id is written and comes back as the explicit field
            // value.
            writeInt(workerID)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A change to either side
     * without the other would misalign every later value.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        type = parcel.readString(),
        timeBegin = parcel.readString(),
        timeEnd = parcel.readString(),
        status = parcel.readInt(),
        warning = parcel.readString(),
        comment = parcel.readString(),
        currency = if (parcel.readInt() == 0) null else Currency.CREATOR.createFromParcel(parcel),
        company = if (parcel.readInt() == 0) null else Company.CREATOR.createFromParcel(parcel),
        services = ArrayList<Service>().apply {
            // The count is read once, when the range is built, and then each loop pass reads one
            // Service.
            for (i in 0 until parcel.readInt()) {
                add(Service.CREATOR.createFromParcel(parcel))
            }
        },
        workers = ArrayList<Worker>().apply {
            for (i in 0 until parcel.readInt()) {
                add(Worker.CREATOR.createFromParcel(parcel))
            }
        },
        master = if (parcel.readInt() == 0) null else Master.CREATOR.createFromParcel(parcel),
        instanceType = parcel.readInt()
    ) {
        // workerID is not a primary-constructor parameter, so it is read last in the body,
        // matching the last value written.
        workerID = parcel.readInt()
    }
}

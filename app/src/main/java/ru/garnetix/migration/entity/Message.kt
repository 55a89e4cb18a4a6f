/*
 * Models a chat message that can be built from a JSON parser, composed locally as an outgoing
 * message, filled by Gson through its serialized names, or restored from a Parcel. Every secondary
 * constructor ends in the ten-argument one, which sets the basic fields; the others then add time,
 * attachments and flags. Time is kept in added as milliseconds, and the header value is derived
 * from it through DateUtil. Integer flags equal to 1 mean true, and status strings drive the
 * system, active and removed checks.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import ru.garnetix.http.json.JSON
import ru.garnetix.http.json.JSONArray
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.DateUtil

class Message : Parcelable{

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("user_id")
    var userId: Int = 0

    @SerializedName("user_name")
    var userName: String? = ""

    @SerializedName("user_icon")
    val userIcon: String?

    @SerializedName("status")
    var status: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("read")
    var readCount: Int = 0

    @SerializedName("emoji")
    var emoji: Int = 0

    @SerializedName("out")
    var out: Int = 0

    @SerializedName("seen")
    var seen: Int = 0

    var files: ArrayList<ServerImage> = ArrayList()

    @SerializedName("date")
    var added: Long = 0

    private var fromMe: Boolean = false
    /**
     * Set by constructors and setHeaderID, but getHeaderID recomputes the value from added rather
     * than returning this field.
     */
    private var headerID: Long = 0L
    var isError: Boolean = false


    constructor(
        id: Int = 0, userId: Int = 0, userName: String? = "", userIcon: String? = null,
        status: String? = null, text: String? = null, readCount: Int = 0, emoji: Int = 0,
        out: Int = 0, seen: Int = 0
    ) {
        this.id = id
        this.userId = userId
        this.userName = userName
        this.userIcon = userIcon
        this.status = status
        this.text = text
        this.readCount = readCount
        this.emoji = emoji
        this.out = out
        this.seen = seen
    }

    fun setFromMe(fromMe: Boolean) {
        this.fromMe = fromMe
    }

    /**
     * Compares userId with the user id stored in preferences, so the result does not depend on the
     * fromMe flag.
     */
    fun isFromMe(): Boolean {
        return Preferences.getInstance().userId == userId
    }

    fun setHeaderID(headerID: Long) {
        this.headerID = headerID
    }

    fun getHeaderID(): Long {
        return DateUtil.getMillis(DateUtil.createDate(added))
    }

    val isSeen: Boolean
        get() = seen == 1

    val isEmoji: Boolean
        get() = emoji == 1

    val isOut: Boolean
        get() = out == 1

    constructor() : this(0)

    constructor(parser: JSON) : this() {
        id = parser.getInt("id")
        userId = parser.getInt("user_id")
        userName = parser.getString("user_name")
        // Server dates are in seconds; multiplying gives milliseconds, e.g. 5 becomes 5000.
        added = parser.getLong("date") * 1000
        headerID = DateUtil.getMillis(DateUtil.createDate(added))
        status = parser.getString("status")
        text = parser.getString("text")
        // joining holds a JSON array as a string; only elements that are themselves bracketed
        // arrays become ServerImage entries, and any other element is skipped.
        if (parser.contains("joining")) {
            val joining = parser.getString("joining")
            val array = JSONArray(joining)
            val size = array.size()
            for (i in 0 until size) {
                val imageArray = array.getString(i)
                if (imageArray.startsWith("[") && imageArray.endsWith("]")) {
                    files.add(ServerImage(JSONArray(imageArray)))
                }
            }
        }
        readCount = parser.getInt("read")
        emoji = parser.getInt("emoji")
        out = parser.getInt("out")
        seen = parser.getInt("seen")
    }

    /**
     * Builds an outgoing message from the current user's preferences, timestamped now in
     * milliseconds and marked active and out.
     */
    constructor(id: Int, text: String) : this() {
        this.id = id
        added = System.currentTimeMillis()
        this.userId = Preferences.getInstance().userId
        this.status = "active"
        this.text = text
        this.out = 1
        this.fromMe = true
        this.userName = Preferences.getInstance().userName
        this.headerID = DateUtil.getMillis(DateUtil.createDate(added))
    }

    /**
     * True as soon as one attachment's type is not image, e.g. types image and pdf give true; an
     * empty or all-image list gives false.
     */
    fun containsFiles(): Boolean {
        for (file in files) {
            if (file.type != "image") return true
        }

        return false
    }

    fun hasAttachments(): Boolean {
        return files.isNotEmpty()
    }

    /**
     * True when readCount is above zero; addRead overwrites the count and updateReadersCount adds
     * one.
     */
    fun isMyReaded(): Boolean {
        return readCount > 0
    }

    val isSystem: Boolean
        get() = status == "systems"

    val isActive: Boolean
        get() = status == "active"

    val isRemoved: Boolean
        get() = status == "removed"

    /**
     * Reads in exactly the order writeToParcel writes, including added and files.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()) {
        // The value read here is whatever writeToParcel took from getHeaderID, not the stored
        // field.
        headerID = parcel.readLong()
        isError = parcel.readByte() != 0.toByte()
        added = parcel.readLong()
        // Gson returns null for a null string, so an empty list replaces that case.
        files = Gson().fromJson(parcel.readString(), object : TypeToken<ArrayList<ServerImage>>() {}.type) ?: ArrayList()
    }

    fun setStatusRemoved() {
        status = "removed"
    }

    /**
     * Prints the formatted added time, a colon, then text; a null text appears as the word null.
     */
    override fun toString(): String {
        return DateUtil.createFullUnixDateTime(added) + ":" + text
    }

    fun addRead(read: Int){
        readCount = read
    }

    fun makeSeen() {
        seen = 1
    }

    fun updateReadersCount() {
        readCount++
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(userId)
        parcel.writeString(userName)
        parcel.writeString(userIcon)
        parcel.writeString(status)
        parcel.writeString(text)
        parcel.writeInt(readCount)
        parcel.writeInt(emoji)
        parcel.writeInt(out)
        parcel.writeInt(seen)
        // Writes the value derived from added, so a header set through setHeaderID does not
        // survive parceling.
        parcel.writeLong(getHeaderID())
        parcel.writeByte(if (isError) 1 else 0)
        parcel.writeLong(added)
        parcel.writeString(Gson().toJson(files))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(parcel)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Models a chat dialog that can be built four ways: Gson through the primary constructor's
 * annotated keys, the JSON constructor, the local name/online constructor, or unparcelling.
 * concept decides the dialog kind and role decides the user's standing. Both stay null unless set,
 * so every one of those checks is false by default. updated holds seconds while added holds
 * milliseconds, and getUpdated converts updated to milliseconds.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garnetix.http.json.JSON
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class Dialog(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("name") var dialogName: String? = null,
        @SerializedName("icon") var icon: String? = null,
        @SerializedName("online") var online: Int = 0,
        @SerializedName("badge") var badges: Int = 0,
        @SerializedName("msg") var message: Message? = null
) : Parcelable {
    private var shortName: String? = ""

    @SerializedName("date")
    private var updated: Long = 0

    private var role: String? = null
    var userCount: Int = 0
    var isFavorite: Boolean = false
    var added: Long = 0
    var isNotifyEnabled: Boolean = false
    private var concept: String? = null

    private var isOnline: Boolean = false

    val isPrivate: Boolean
        get() = concept == "personal"
    val isGroup: Boolean
        get() = concept == "group"
    val isSupport: Boolean
        get() = concept == "support"
    val isGarnetix: Boolean
        get() = concept == "garnetix"

    val isClient: Boolean
        get() = role == "user"

    val isStaff: Boolean
        get() = role == "support"

    val isAdmin: Boolean
        get() = role == "admin"

    /**
     * Computed from dialogName with a limit of 2 on every call, independent of the stored
     * shortName field.
     */
    fun getShortName(): String? = FormatUtils.getShortName(dialogName, 2)

    /**
     * The stored value is in seconds; for example, updated 1500 returns 1500000 ms, and seconds
     * divides that back to 1500.
     */
    fun getUpdated(): Long = updated * 1000

    val seconds: Long
        get() = getUpdated() / 1000

    fun setShortName(shortName: String?) {
        this.shortName = shortName
    }

    fun setUpdated(updated: Long) {
        this.updated = updated
    }

    fun setOnline(online: Boolean) {
        isOnline = online
    }

    // The online state is taken from the numeric flag, not from setOnline(Boolean)
    fun isOnline(): Boolean = online == 1

    constructor(dialogObject: JSON) : this() {
        id = dialogObject.getInt("id")
        updated = dialogObject.getLong("date")
        dialogName = dialogObject.getString("name")
        icon = dialogObject.getString("icon")
        online = dialogObject.getInt("online")
        badges = dialogObject.getInt("badge")
        // msg is optional; without it, message stays null.
        if (dialogObject.contains("msg")) {
            val msgObject = dialogObject.getJSONObject("msg")
            message = Message(msgObject)
        }
        // role, favorite, notify and created are read only when concept is present; otherwise they
        // keep their defaults. created comes in seconds and is scaled to milliseconds.
        if (dialogObject.contains("concept")) {
            concept = dialogObject.getString("concept")
            role = dialogObject.getString("role")
            isFavorite = dialogObject.getBoolean("favorite")
            isNotifyEnabled = dialogObject.getBoolean("notify")
            added = dialogObject.getLong("created") * 1000
        }
        userCount = dialogObject.getInt("users_count")
        shortName = FormatUtils.getShortName(dialogName, 2)
    }

    /**
     * Builds a local dialog without an id. role is "user", userCount is 2, and added is the
     * current time in milliseconds.
     */
    constructor(name: String?, online: Boolean) : this() {
        dialogName = name
        isOnline = online
        role = "user"
        userCount = 2
        added = System.currentTimeMillis()
        shortName = FormatUtils.getShortName(dialogName, 2)
    }

    /**
     * Renders the update time through DateUtil, using the millisecond value.
     */
    override fun toString(): String {
        return DateUtil.createFullUnixDateTime(getUpdated())
    }

    /**
     * The first six values are passed to the primary constructor in its parameter order. The rest
     * follow writeToParcel's order, and the booleans are read back as non-zero bytes.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable(Message::class.java.classLoader)) {
        role = parcel.readString()
        userCount = parcel.readInt()
        isFavorite = parcel.readByte() != 0.toByte()
        added = parcel.readLong()
        isNotifyEnabled = parcel.readByte() != 0.toByte()
        concept = parcel.readString()
        updated = parcel.readLong()
    }

    /**
     * shortName and isOnline are not written, so after unparcelling shortName is "".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(dialogName)
        parcel.writeString(icon)
        parcel.writeInt(online)
        parcel.writeInt(badges)
        parcel.writeParcelable(message, flags)
        parcel.writeString(role)
        parcel.writeInt(userCount)
        parcel.writeByte(if (isFavorite) 1 else 0)
        parcel.writeLong(added)
        parcel.writeByte(if (isNotifyEnabled) 1 else 0)
        parcel.writeString(concept)
        parcel.writeLong(updated)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Dialog> {
        override fun createFromParcel(parcel: Parcel): Dialog {
            return Dialog(parcel)
        }

        override fun newArray(size: Int): Array<Dialog?> {
            return arrayOfNulls(size)
        }
    }
}

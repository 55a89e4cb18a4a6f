/*
 * Holds two unread counters parsed from the JSON keys "journal" and "chat". It exposes their
 * capped sum and the chat count on its own. It parcels both ints in the same order that
 * createFromParcel reads them back.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Badges(
    @SerializedName("journal")
    var entries: Int = 0,
    @SerializedName("chat")
    var chat: Int = 0
) : Parcelable {

    // Total badge count, capped at 99
    val all: Int
        get() = if (entries + chat > 99) 99 else {
            // For example, 40 entries plus 5 chat gives 45, while 80 plus 30 returns 99 from the
            // branch above.
            entries + chat
        }
    val more: Int
        get() {
            return chat
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(entries)
        parcel.writeInt(chat)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Badges> {
        override fun createFromParcel(parcel: Parcel): Badges {
            return Badges(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Badges?> {
            return arrayOfNulls(size)
        }
    }
}

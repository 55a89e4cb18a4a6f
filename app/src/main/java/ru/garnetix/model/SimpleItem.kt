/*
 * Holds an id and a text value, filled by Gson from JSON and passed between Android components as
 * a Parcelable that writes and reads the two fields in one fixed order.
 */
package ru.garnetix.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SimpleItem(id: Int, value: String) : Parcelable {
    @SerializedName("id")
    var id: Int = id
    @SerializedName(value = "name", alternate = arrayOf("title"))
    var value: String = value

    /**
     * Drops everything from the first opening parenthesis on, so "Kazan (RT)" gives "Kazan"; with
     * no parenthesis the whole value is returned trimmed.
     */
    fun getCityName(): String {
        return value.substringBefore('(').trim()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleItem> {
            override fun createFromParcel(parcel: Parcel): SimpleItem {
                return SimpleItem(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SimpleItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}

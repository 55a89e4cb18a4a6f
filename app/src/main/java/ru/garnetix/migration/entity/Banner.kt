/*
 * Holds a server banner parsed from JSON and passed between Android components as a Parcelable.
 * writeToParcel and createFromParcel must keep the same field order: one int, three nullable
 * strings, then the close flag as an int.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Banner(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("file")
    var file: String? = null,
    @SerializedName("link")
    var link: String? = null,
    @SerializedName("position")
    var position: String? = null,
    @SerializedName("is_close")
    var isClose: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(file)
        parcel.writeString(link)
        parcel.writeString(position)
        // The flag is written as 1 or 0, and createFromParcel turns any nonzero int back into
        // true, so the boolean survives the round trip.
        parcel.writeInt(if (isClose) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            return Banner(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }

}

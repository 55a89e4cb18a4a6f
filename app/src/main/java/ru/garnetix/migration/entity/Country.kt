/*
 * Holds a country record that Gson fills from the "id", "iso" and "value" keys. It can travel as a
 * Parcelable, and CREATOR rebuilds it from the parcel in the order writeToParcel wrote it.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Country(
        @SerializedName("id") var id: Int,
        @SerializedName("iso") var iso: String,
        @SerializedName("value") var value: String
) : Parcelable {
    /**
     * Both strings must be non-null, so a null string in the parcel throws NullPointerException at
     * the !! check.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(iso)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(parcel)
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a currency record that Gson fills from "iso", "abbr" and "title" and that travels as a
 * Parcelable. All three fields are nullable, so null strings survive parcelling. The Parcel
 * constructor must read them in the exact order writeToParcel writes them.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Currency(
        @SerializedName("iso") val iso: String?,
        @SerializedName("abbr") val abbr: String?,
        @SerializedName("title") val title: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iso)
        parcel.writeString(abbr)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency {
            return Currency(parcel)
        }

        override fun newArray(size: Int): Array<Currency?> {
            return arrayOfNulls(size)
        }
    }

}

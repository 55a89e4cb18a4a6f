/*
 * One DNS address with its priority, filled from JSON by Gson and written to a Parcel as the
 * address and then the priority. createFromParcel reads them back in that same order, which
 * CountryConfig relies on when it reads these records inline.
 */
package ru.garnetix.migration.data.remote.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName


class Dns(

    @SerializedName("dns")
    val dns: String,

    @SerializedName("priority")
    val priority: Int

    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dns)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Dns> {
        override fun createFromParcel(parcel: Parcel): Dns {
            return Dns(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Dns?> {
            return arrayOfNulls(size)
        }
    }


}

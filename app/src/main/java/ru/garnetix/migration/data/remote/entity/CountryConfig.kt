/*
 * Holds one country's entry of the remote DNS config, filled by Gson from the keys in
 * SerializedName, and moves it through a Parcel and back. Its Dns items are written inline after a
 * count, so writeToParcel and createFromParcel must keep the same field order.
 */
package ru.garnetix.migration.data.remote.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList


class CountryConfig(

    @SerializedName("country")
    val country: String,

    @SerializedName("default_dns")
    val defaultDns: String,

    @SerializedName("list")
    val list: List<Dns>


) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(defaultDns)
        // The count comes first so the reader knows how many inline Dns records follow; a count of
        // zero gives an empty list.
        parcel.writeInt(list.size)
        for (dns in list) {
            dns.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountryConfig> {
        override fun createFromParcel(parcel: Parcel): CountryConfig {
            val country = parcel.readString()
            val defaultDns = parcel.readString()
            var numberOfDns = parcel.readInt()
            val list = ArrayList<Dns>(numberOfDns)
            while (numberOfDns > 0) {
                list.add(Dns.createFromParcel(parcel))
                numberOfDns--
            }
            return CountryConfig(country, defaultDns, list)
        }

        override fun newArray(size: Int): Array<CountryConfig?> {
            return arrayOfNulls(size)
        }
    }


}

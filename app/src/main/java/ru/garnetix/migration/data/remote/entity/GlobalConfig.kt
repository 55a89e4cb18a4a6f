/*
 * One global config URL with a priority, filled by Gson. It is parceled as url and then priority
 * and read back in the same order, because DNSConfig reads these records inline after a count.
 * DNSConfig.createFilesList uses only url.
 */
package ru.garnetix.migration.data.remote.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName


class GlobalConfig(

    @SerializedName("url")
    val url: String,

    @SerializedName("priority")
    val priority: Int


): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<GlobalConfig> {
        override fun createFromParcel(parcel: Parcel): GlobalConfig {
            return GlobalConfig(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<GlobalConfig?> {
            return arrayOfNulls(size)
        }
    }

}

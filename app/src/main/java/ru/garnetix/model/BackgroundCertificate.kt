/*
 * Holds one certificate background and moves it between components as a Parcelable. Gson fills the
 * three fields from JSON, and the Parcel methods write and read them in a fixed order.
 */
package ru.garnetix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A background picture a certificate can be printed on; default is "1" for the chosen one.
 */
class BackgroundCertificate(
    @SerializedName("id") var id: String = "",
    @SerializedName("image") var imageUrl: String? = null,
    @SerializedName("default") var default: String = "0"
) : Parcelable {

    /**
     * Writes id, imageUrl, then default. createFromParcel reads them back in this same order, so
     * both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(default)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BackgroundCertificate> {
        /**
         * A null id read back becomes "" and a null default becomes "0", matching the constructor
         * defaults.
         */
        override fun createFromParcel(parcel: Parcel) =
            BackgroundCertificate(parcel.readString() ?: "", parcel.readString(), parcel.readString() ?: "0")

        override fun newArray(size: Int) = arrayOfNulls<BackgroundCertificate?>(size)
    }
}

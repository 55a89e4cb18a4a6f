/*
 * Image entity filled by Gson, where several JSON names map onto small and big, and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR must use the same field order: id,
 * iconId, date, small, medium, big.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An image sent by the server in several sizes (service icons and galleries, company background).
 */
class Icon(
    @SerializedName("id") override var id: Long = 0,
    @SerializedName("icon_id") override var iconId: Int = 0,
    @SerializedName("insert") override var date: String? = null,
    @SerializedName(value = "small", alternate = ["thumb"]) override var small: String? = null,
    @SerializedName("medium") override var medium: String? = null,
    @SerializedName(value = "big", alternate = ["origin", "icon", "image"]) override var big: String? = null
) : ImageAdapter(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Any change to this order needs the same change in createFromParcel, or values are read
        // into the wrong fields.
        dest.writeLong(id)
        dest.writeInt(iconId)
        dest.writeString(date)
        dest.writeString(small)
        dest.writeString(medium)
        dest.writeString(big)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = object : Parcelable.Creator<Icon> {
            override fun createFromParcel(source: Parcel): Icon = Icon(
                source.readLong(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
        }
    }
}

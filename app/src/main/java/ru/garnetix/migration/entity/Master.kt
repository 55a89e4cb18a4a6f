/*
 * Specialist model filled by Gson and sent through Parcels; the nested Image is written as a
 * Parcelable and read back with Image's class loader.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The specialist an entry is booked with.
 */
class Master(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("image") var image: Image? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // A null image is written as null and read back as null.
        dest.writeParcelable(image, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Master> = object : Parcelable.Creator<Master> {
            override fun createFromParcel(source: Parcel): Master = Master(
                source.readInt(),
                source.readString(),
                source.readParcelable(Image::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<Master?> = arrayOfNulls(size)
        }
    }
}

/*
 * Carries six optional strings that Gson maps from singular and plural keys, and moves them
 * through a Parcel in declaration order.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Titles(
    @SerializedName("service")var service: String? = null,
    @SerializedName("services") var services: String? = null,
    @SerializedName("resource") var resource: String? = null,
    @SerializedName("resources") var resources: String? = null,
    @SerializedName("group")var group: String? = null,
    @SerializedName("groups")var groups: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All six values use writeString, which accepts null, so unset fields come back as null after
     * a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(service)
        dest.writeString(services)
        dest.writeString(resource)
        dest.writeString(resources)
        dest.writeString(group)
        dest.writeString(groups)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Titles> = object : Parcelable.Creator<Titles> {
            // The reads are positional: they fill the constructor's parameters in the order the
            // strings were written, so reordering either side swaps values between fields.
            override fun createFromParcel(`in`: Parcel): Titles {
                return Titles(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<Titles?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds four Gson-mapped fields and writes them to a Parcel as three ints followed by one string.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Social(
    @SerializedName("id")var  id: Int = 0,
    @SerializedName("social_id")var  socialId: Int = 0,
    @SerializedName("user_id")var  userId: Int = 0,
    @SerializedName("social_name")var  socialName: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(socialId)
        dest.writeInt(userId)
        dest.writeString(socialName)
    }

    companion object {
        /**
         * These string constants are not used by the parcel code below.
         */
        const val apple = "apple"
        const val fb = "facebook"
        const val vk = "vk"
        const val google = "google"
        @JvmField
        val CREATOR: Parcelable.Creator<Social> = object : Parcelable.Creator<Social> {
            // Reads the three ints and then the string in the order writeToParcel wrote them,
            // which matches the constructor's parameter order.
            override fun createFromParcel(`in`: Parcel): Social {
                return Social(`in`.readInt(), `in`.readInt(), `in`.readInt(), `in`.readString())
            }

            override fun newArray(size: Int): Array<Social?> {
                return arrayOfNulls(size)
            }
        }
    }

}

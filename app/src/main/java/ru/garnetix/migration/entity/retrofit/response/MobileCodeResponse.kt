/*
 * Holds the response whose data is a list of MobileCode values, read by Gson from the "list" key,
 * alongside the ApiError passed to BaseObjectResponse. MobileCodeData extends Data and supplies
 * its own Parcelable CREATOR for parcelling.
 */
package ru.garnetix.migration.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Data
import ru.garnetix.migration.entity.MobileCode

class MobileCodeResponse(error: ApiError, data: MobileCodeData) :
    BaseObjectResponse<MobileCodeResponse.MobileCodeData>(error, data) {

    class MobileCodeData : Data() {
        @SerializedName("list")
        val mobileCodes = listOf<MobileCode>()

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<MobileCodeResponse.MobileCodeData> {
            override fun createFromParcel(parcel: Parcel): MobileCodeData {
                parcel.readInt()
                return MobileCodeData()
            }

            override fun newArray(size: Int): Array<MobileCodeData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

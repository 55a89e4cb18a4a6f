/*
 * Carries the server's registration check as flags and a number, plus an ApiError. Data can also
 * travel in a Parcel between Android components. getCurrentMethod turns the push and mobileId
 * flags into one of three method names kept in the outer companion object. writeToParcel and
 * createFromParcel must use the same field order: a leading marker, then changePassword, mobileId,
 * push and registration.
 */
package ru.garnetix.migration.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class CheckRegistrationResponse(error: ApiError, data: Data) :
    BaseObjectResponse<CheckRegistrationResponse.Data>(error = error, data = data) {
    /**
     * Method names returned by Data.getCurrentMethod.
     */
    companion object {
        const val SMS = "sms"
        const val PUSH = "push"
        const val MOBILE_ID = "mobile_id"
    }
    /**
     * The no-argument constructor is what createFromParcel calls before it sets each field from
     * the Parcel.
     */
    class Data() : Parcelable {
        @SerializedName("change_password")
        var changePassword: Boolean = false
        @SerializedName("mobile_id")
        var mobileId: Boolean = false
        @SerializedName("push")
        var push: Boolean = false
        @SerializedName("registration")
        var registration: Int = 0

        /**
         * push takes priority over mobileId, and SMS is the fallback. For example, push=true with
         * mobileId=true gives "push", while both false gives "sms". changePassword and
         * registration have no effect on the result.
         */
        fun getCurrentMethod(): String {
            return when {
                push -> PUSH
                mobileId -> MOBILE_ID
                else -> SMS
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes a leading 1 that createFromParcel reads and discards, then four ints, with each
         * Boolean stored as 1 or 0. Any change to this order must be mirrored in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
            parcel.writeInt(if (changePassword) 1 else 0)
            parcel.writeInt(if (mobileId) 1 else 0)
            parcel.writeInt(if (push) 1 else 0)
            parcel.writeInt(registration)
        }

        /**
         * The companion object is named CREATOR so the Android Parcelable machinery can find it.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Skips the leading marker int written by writeToParcel so the following reads
                // line up with the fields.
                parcel.readInt()
                return Data().apply {
                    // Any nonzero int reads back as true, which matches the 1/0 encoding used when
                    // writing.
                    changePassword = parcel.readInt() != 0
                    mobileId = parcel.readInt() != 0
                    push = parcel.readInt() != 0
                    registration = parcel.readInt()
                }
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}

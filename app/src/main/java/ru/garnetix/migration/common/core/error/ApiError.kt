/*
 * RestError that Gson fills from a server error body, taking code and message through
 * @SerializedName. RestErrorFactory then sets httpCode and isGlobal itself. writeToParcel and
 * CREATOR must keep the same order: httpCode, isGlobal as an int 0 or 1, code, then message.
 */
package ru.garnetix.migration.common.core.error

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ApiError(

        override var httpCode: Int = 0,

        override var isGlobal: Boolean = false,

        @SerializedName("code")
        override var code: String? = null,

        @SerializedName("message")
        override var message: String? = null

) : RestError {

    /**
     * True whenever a message is set, whatever the code.
     */
    val isError: Boolean
        get() = message != null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(httpCode)
        parcel.writeInt(if (isGlobal) 1 else 0)
        parcel.writeString(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * UNEXPECTED and NO_CONNECTION are httpCode values, while NO_ACCESS and BAD_DNS are code
         * values.
         */
        const val UNEXPECTED = 0

        const val NO_CONNECTION = -1

        const val NO_ACCESS = "NO_ACCESS"

        const val BAD_DNS = "BAD_DNS";

        @JvmField
        val CREATOR: Parcelable.Creator<ApiError> = object : Parcelable.Creator<ApiError> {
            override fun createFromParcel(parcel: Parcel): ApiError {
                return ApiError(
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<ApiError?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Carries unread-message counts: a total and a map keyed by Int, both filled by Gson from JSON,
 * together with an ApiError. MessagesBadgeData extends the project's Data base class and provides
 * its own Parcelable CREATOR.
 */
package ru.garnetix.migration.entity.retrofit.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class MessagesBadgeResponse(
    error: ApiError,
    messagesBadgeData: MessagesBadgeData
) :
    BaseObjectResponse<MessagesBadgeResponse.MessagesBadgeData>(error = error, data = messagesBadgeData) {
    /**
     * count and dialogBadges are filled from the "count" and "list" JSON keys. Before Gson fills
     * them, they start at 0 and an empty map.
     */
    class MessagesBadgeData : ru.garnetix.migration.entity.Data() {
        @SerializedName("count")
        var count: Int = 0

        @SerializedName("list")
        var dialogBadges: Map<Int, Int> = HashMap()

        /**
         * Writes only a marker int, not count or dialogBadges.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<MessagesBadgeData> {
            /**
             * Reads the marker and returns a fresh instance. After a Parcel round trip, count is 0
             * and dialogBadges is empty.
             */
            override fun createFromParcel(parcel: Parcel): MessagesBadgeData {
                parcel.readInt()
                return MessagesBadgeData()
            }

            override fun newArray(size: Int): Array<MessagesBadgeData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Carries the API's reply to a phone check: up to four optional strings plus an ApiError, passed
 * to BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class CheckPhoneResponse(error: ApiError, data: Data) :
    BaseObjectResponse<CheckPhoneResponse.Data>(error = error, data = data) {
    /**
     * Data is an inner class, so each instance is tied to an enclosing CheckPhoneResponse. All
     * four fields are nullable, and any key missing from the JSON stays null.
     */
    inner class Data(
        @SerializedName("captcha")
        val captcha: String? = null,
        @SerializedName("callback")
        val callback: String? = null,
        @SerializedName("confirmation_url")
        val confirmationUrl: String? = null,
        @SerializedName("message")
        val message: String? = null
    )
}

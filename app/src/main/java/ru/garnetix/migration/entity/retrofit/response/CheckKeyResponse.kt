/*
 * Wraps the API's key-check result, a single integer, with its ApiError in BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class CheckKeyResponse(error: ApiError, data: Data) :
    BaseObjectResponse<CheckKeyResponse.Data>(error = error, data = data) {
    /**
     * The "check" key is read as an Int into success. This code gives no particular value a
     * meaning.
     */
    class Data(
        @SerializedName("check")
        val success: Int
    )
}

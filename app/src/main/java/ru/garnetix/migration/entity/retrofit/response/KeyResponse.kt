/*
 * Wraps a single key string returned by the API together with its ApiError.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class KeyResponse(error: ApiError, data: Data) :
    BaseObjectResponse<KeyResponse.Data>(error = error, data = data) {
    class Data(
        @SerializedName("key")
        val key: String
    )
}

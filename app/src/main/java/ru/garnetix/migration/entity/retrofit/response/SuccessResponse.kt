/*
 * Models a response whose only data is the boolean read from the "success" key, carried with the
 * ApiError through BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class SuccessResponse(error: ApiError, data: Success) : BaseObjectResponse<SuccessResponse.Success>(error, data) {
    class Success(
            @SerializedName("success")
            val success: Boolean
    )
}

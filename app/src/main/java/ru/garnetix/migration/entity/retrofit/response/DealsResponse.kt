/*
 * Carries a batch of Deal items with their ApiError, passed to BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Deal

class DealsResponse(
    error: ApiError,
    data: Data
) :
    BaseObjectResponse<DealsResponse.Data>(error = error, data = data) {
    /**
     * total and more come straight from the server and are not computed from list.
     */
    class Data(
        @SerializedName("list")
        var list: ArrayList<Deal>,
        @SerializedName("total")
        var total: Int,
        @SerializedName("more")
        var more: Boolean
    )
}

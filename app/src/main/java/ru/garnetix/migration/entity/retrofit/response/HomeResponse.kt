/*
 * Carries the home screen data from the API: title, image URL string, content blocks and an order
 * list, together with an ApiError.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class HomeResponse(
    error: ApiError,
    data: Data
) : BaseObjectResponse<HomeResponse.Data>(error = error, data = data) {
    /**
     * order is a list of strings kept apart from blocks. This code does not link the two.
     */
    class Data(
        @SerializedName("title")
        val title: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("blocks")
        val blocks: Blocks,
        @SerializedName("order")
        val order: ArrayList<String>
    )
}

/*
 * Carries a catalog page from the API: two lists of Company and a count, with an ApiError, all
 * passed to BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Company

class CatalogResponse(
    error: ApiError,
    data: Data
) :
    BaseObjectResponse<CatalogResponse.Data>(error = error, data = data) {
    /**
     * The JSON key "vip" fills premium, kept apart from catalog. count comes from the server and
     * is not derived from either list's size.
     */
    class Data(
        @SerializedName("vip")
        var premium: ArrayList<Company>,
        @SerializedName("catalog")
        var catalog: ArrayList<Company>,
        @SerializedName("count")
        var count: Int
    )
}

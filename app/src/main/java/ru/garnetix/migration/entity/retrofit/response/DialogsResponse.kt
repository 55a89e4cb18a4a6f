/*
 * Carries dialogs from the API, in two separate lists plus a flag, together with an ApiError
 * passed to BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Dialog

class DialogsResponse(
    error: ApiError,
    data: DialogsData
) :
    BaseObjectResponse<DialogsResponse.DialogsData>(error = error, data = data) {
    /**
     * The JSON key "list" fills dialogs. favorites is a separate list, and more is read as given
     * by the server.
     */
    class DialogsData(
        @SerializedName("list")
        val dialogs: List<Dialog>,
        @SerializedName("favorites")
        val favorites: List<Dialog>,
        @SerializedName("more")
        val more: Boolean
    )
}

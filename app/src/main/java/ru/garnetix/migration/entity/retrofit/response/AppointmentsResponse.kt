/*
 * Carries one batch of Entry items plus an ApiError. Gson fills the nested Data from the "list"
 * and "more" JSON keys, and both go to BaseObjectResponse unchanged.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Entry

class AppointmentsResponse(
    error: ApiError,
    data: Data
) :
    BaseObjectResponse<AppointmentsResponse.Data>(error = error, data = data) {
    class Data(
        @SerializedName("list")
        var list: ArrayList<Entry>,
        @SerializedName("more")
        var more: Boolean,
    )
}

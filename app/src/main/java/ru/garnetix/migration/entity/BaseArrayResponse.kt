/*
 * Wraps API replies whose "data" field is a list; isError and tokenExpired are read directly from
 * the nested ApiError on each access.
 */
package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.common.core.error.ApiError

open class BaseArrayResponse<T>(
    @SerializedName("error")
    var error: ApiError,
    @SerializedName("data")
    var data: List<T>
) {
    val isError: Boolean
        get() = error.isError
    val tokenExpired: Boolean
        get() = error.code == "666"
}

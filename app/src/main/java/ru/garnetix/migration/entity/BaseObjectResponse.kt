/*
 * Abstract wrapper for replies whose "data" field is a single object; error and data are open so
 * subclasses can override them.
 */
package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

import ru.garnetix.migration.common.core.error.ApiError

abstract class BaseObjectResponse<Data>(
    @SerializedName("error")
    open var error: ApiError,
    @SerializedName("data")
    open var data: Data
) {
    val isError: Boolean
        get() = error.isError
    val tokenExpired: Boolean
        get() = error.code == "666"
}

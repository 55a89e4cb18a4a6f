package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

/**
 * Base of responses that carry the server's "error" object next to their data.
 */
open class ApiError {
    @SerializedName("error")
    var error: ru.garnetix.migration.common.core.error.ApiError =
        ru.garnetix.migration.common.core.error.ApiError()
}

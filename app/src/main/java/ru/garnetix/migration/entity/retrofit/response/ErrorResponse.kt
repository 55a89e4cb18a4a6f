/*
 * Carries only an ApiError. The payload is typed as Any, and Data is an empty class with no
 * fields.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse

class ErrorResponse(error: ApiError, data: Data) :
    BaseObjectResponse<Any>(error = error, data = data) {
    class Data()
}

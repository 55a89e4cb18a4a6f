/*
 * Wraps one Entry returned by the API together with its ApiError, passing both straight to
 * BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Entry

class AppointmentResponse(
    error: ApiError,
    data: Entry
) :
    BaseObjectResponse<Entry>(error = error, data = data)

/*
 * Pairs a Filter from the API with its ApiError and hands both to BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Filter

class FilterResponse(
    error: ApiError,
    data: Filter
) :
    BaseObjectResponse<Filter>(error = error, data = data)

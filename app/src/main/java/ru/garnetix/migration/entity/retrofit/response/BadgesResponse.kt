/*
 * Pairs a Badges payload from the API with its ApiError and hands both to BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.Badges
import ru.garnetix.migration.entity.BaseObjectResponse

class BadgesResponse(
    error: ApiError,
    data: Badges
) :
    BaseObjectResponse<Badges>(error = error, data = data)

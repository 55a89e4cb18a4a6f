/*
 * Pairs a LoginTypes payload from the API with its ApiError, passed to BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.LoginTypes

class LoginTypesResponse(
    error: ApiError,
    data: LoginTypes
) :
    BaseObjectResponse<LoginTypes>(error = error, data = data)

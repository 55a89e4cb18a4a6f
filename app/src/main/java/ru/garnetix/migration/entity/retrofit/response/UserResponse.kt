/*
 * Models a response whose data payload is the User object itself, with no wrapper class.
 */
package ru.garnetix.migration.entity.retrofit.response

import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.User

class UserResponse(
    error: ApiError,
    user: User
) : BaseObjectResponse<User>(error, user)

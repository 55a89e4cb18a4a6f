/*
 * Models the user info response: its data holds an optional User plus lists of balance and bonus
 * entries, each an "iso" string with a float "value". Every field has a default, so absent keys
 * leave user null, the lists empty and values at 0.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.User

class UserInfoResponse(error: ApiError, data: Data) : BaseObjectResponse<UserInfoResponse.Data>(error, data) {
    class Data {
        @SerializedName("user")
        var user: User? = null
        @SerializedName("balance")
        var balance: ArrayList<Balance> = arrayListOf()
        @SerializedName("bonus")
        var bonus: ArrayList<Bonus> = arrayListOf()
    }

    class Bonus {
        @SerializedName("iso")
        var iso: String? = null
        @SerializedName("value")
        var value: Float = 0f
    }

    class Balance {
        @SerializedName("iso")
        var iso: String? = null
        @SerializedName("value")
        var value: Float = 0f
    }
}

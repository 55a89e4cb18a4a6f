/*
 * Bonus balances under data; data and bonuses both stay null when absent from the body.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.entity.Balance

class UserBalanceResponse : ApiError() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("bonuses")
        var bonuses: List<Balance>? = null
    }
}

/*
 * Gson model of one balance entry; when the server omits them, id stays an empty string and
 * balance stays 0.0.
 */
package ru.garnetix.migration.entity

import com.google.gson.annotations.SerializedName

/**
 * The user's balance in one company.
 */
class Balance {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("balance")
    var balance: Double = 0.0

    @SerializedName("currency")
    var currency: Currency? = null
}

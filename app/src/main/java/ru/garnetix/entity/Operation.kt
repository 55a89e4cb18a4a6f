/*
 * Mutable JSON model of one operation; absent string fields stay null and absent amounts stay 0.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

class Operation {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("insert")
    var insert: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("operationName")
    var operationName: String? = null

    /**
     * sum, cashback and operationSum are read separately; nothing here derives one from another.
     */
    @SerializedName("sum")
    var sum: Float = 0f

    @SerializedName("cashback")
    var cashback: Float = 0f

    @SerializedName("operationSum")
    var operationSum: Float = 0f
}

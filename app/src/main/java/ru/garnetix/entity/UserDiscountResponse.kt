/*
 * Discount list response; data and discounts may each be null when absent.
 */
package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

class UserDiscountResponse : ApiError() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("discounts")
        var discounts: List<Discount>? = null
    }
}

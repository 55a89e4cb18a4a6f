package ru.garnetix.entity

import com.google.gson.annotations.SerializedName

/**
 * A personal discount at a company; id is the company id.
 */
class Discount {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("image")
    var image: String? = null

    @SerializedName("discount")
    var discount: String? = null
}

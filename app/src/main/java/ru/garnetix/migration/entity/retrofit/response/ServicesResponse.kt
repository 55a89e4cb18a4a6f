/*
 * Models the services response: its data pairs the categories read from the "list" key with the
 * Currency read from "currency", carried with the ApiError through BaseObjectResponse.
 */
package ru.garnetix.migration.entity.retrofit.response

import com.google.gson.annotations.SerializedName
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.entity.BaseObjectResponse
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Currency

class ServicesResponse(error: ApiError, data: Data) : BaseObjectResponse<ServicesResponse.Data>(error, data) {

    class Data(
        @SerializedName("list")
        val categories: ArrayList<Category>,
        @SerializedName("currency")
        val currency: Currency
    )
}

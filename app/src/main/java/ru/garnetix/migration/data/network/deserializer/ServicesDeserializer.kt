/*
 * Builds ServicesResponse.Data from a JSON object. Each value of its "list" object is parsed into
 * a Category with the shared RetrofitManager.gson and the keys are dropped, while "currency" is
 * parsed into a Currency.
 */
package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.retrofit.response.ServicesResponse

class ServicesDeserializer : JsonDeserializer<ServicesResponse.Data> {
    override fun deserialize(elem: JsonElement?, jsonType: Type, jdc: JsonDeserializationContext): ServicesResponse.Data {
        val aJsonData = arrayListOf<Category>()
        val aCategoryItem = elem?.asJsonObject?.get("list")?.asJsonObject
        aCategoryItem?.let { aObj ->
            for (key in aObj.keySet()) {
                val category = RetrofitManager.gson.fromJson(aObj[key].toString(), Category::class.java)
                aJsonData.add(category)
            }
        }
        // When the element or "currency" is missing, toString() on null gives the text "null",
        // which Gson parses to a null currency.
        val currency = RetrofitManager.gson.fromJson(elem?.asJsonObject?.get("currency").toString(), Currency::class.java)
        return ServicesResponse.Data(aJsonData, currency)
    }
}

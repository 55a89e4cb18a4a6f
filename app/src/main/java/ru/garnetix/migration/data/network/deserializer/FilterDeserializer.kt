/*
 * Turns a filter JSON object into a Filter whose districts, metros and categories lists are filled
 * from the "districts", "metro" and "categories" keys.
 */
package ru.garnetix.migration.data.network.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.module.navigation.catalog.filter.FilterItem

class FilterDeserializer : JsonDeserializer<Filter> {
    override fun deserialize(elem: JsonElement, jsonType: Type, jdc: JsonDeserializationContext): Filter {
        val filter = Filter()
        // A non-object element makes asJsonObject throw.
        val aJson = elem.asJsonObject
        filter.districts.items = readArrayFromObject(aJson.get("districts"))
        filter.metros.items = readArrayFromObject(aJson.get("metro"))
        filter.categories.items = readArrayFromObject(aJson.get("categories"))
        return filter
    }

    private fun readArrayFromObject(jsonElement: JsonElement?): ArrayList<FilterItem> {
        val filterItems = ArrayList<FilterItem>()
        // элементы фильтра приходят объектом вида {id: название}
        if (jsonElement != null && !jsonElement.isJsonNull && !jsonElement.isJsonArray) {
            val aSettings = jsonElement.asJsonObject
            val keys = aSettings.keySet()
            for (key in keys) {
                filterItems.add(FilterItem(key, aSettings.get(key).asString, false))
            }
        }
        return filterItems
    }

}

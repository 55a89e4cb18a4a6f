/*
 * Builds the catalog query map from paging, sort and filter selections, an optional category and
 * search words, plus city, country and last location from Preferences. All entries are put during
 * construction.
 */
package ru.garnetix.migration.entity.retrofit.request

import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter
import ru.garnetix.preferences.Preferences

class CatalogRequest constructor(val limit: Int,
                                 val offset: Int,
                                 val filter: Filter = Filter(), val category: Category? = null,
                                 val query: String? = null,
                                 val cityId: Int = Preferences.getInstance().city.id)
    : HashMap<String, String?>() {

    init {
        put("city_id", cityId.toString())
        put("country", Preferences.getInstance().checkedCountryCode)
        // Only the first selected sort type is sent; if none is selected, the key maps to null.
        put("sort", filter.sortTypes.items.firstOrNull { it.selected }?.id)
        put("limit", limit.toString())
        put("offset", offset.toString())

        category?.let {
            put("categories[]", it.id.toString())
        }

        // Each selected item gets its own indexed key, so two selected districts give district[0]
        // and district[1].
        filter.districts.items.filter { it.selected }.forEachIndexed { i, filterable
            -> put("district[$i]", filterable.id)
        }

        filter.metros.items.filter { it.selected }.forEachIndexed { i, filterable
            -> put("metro[$i]", filterable.id)
        }
        // A type is sent only when an item with id "all" exists and is not selected.
        filter.types.items.firstOrNull { it.id == "all" }?.let {
            if (!it.selected) {
                put("type", filter.types.items.firstOrNull { it.selected }?.id)
            }
        }

        filter.categories.items.filter { it.selected }.forEachIndexed { i, filterable
            -> put("categories[$i]", filterable.id)
        }
        query?.let {
            if (!it.isNullOrEmpty()) {
                // Each space-separated word gets an indexed key, so "red car" gives query[0]=red
                // and query[1]=car.
                val words = it.split(" ")
                if (words.isNotEmpty()) {
                    words.forEachIndexed { i, s ->
                        put("query[$i]", s)
                    }
                }
            }
        }

        val lastGeoPoint = Preferences.getInstance().lastGeoPoint
        put("lat", lastGeoPoint.latitude.toString())
        put("lng", lastGeoPoint.longitude.toString())


    }
}

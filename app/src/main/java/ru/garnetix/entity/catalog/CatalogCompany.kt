/*
 * Holds one company's display fields for a catalog list, with distance and rating kept as
 * ready-made strings.
 */
package ru.garnetix.entity.catalog

import ru.garnetix.entity.core.RecyclerItem
import ru.garnetix.migration.entity.Image

data class CatalogCompany (
    val id: Int,
    val name: String,
    val image: Image?,
    val address: String,
    val rangeInMeters: String,
    val rating: String,
    val isFavorites: Boolean
) : RecyclerItem

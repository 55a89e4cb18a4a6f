/*
 * Converts a Company into a CatalogCompany, copying id, name, image and favorite flag and turning
 * address, distance and rating into strings.
 */
package ru.garnetix.entity.mappers

import ru.garnetix.entity.catalog.CatalogCompany
import ru.garnetix.migration.entity.Company

fun Company.toCatalogCompany(): CatalogCompany {
    return CatalogCompany(
        id = id,
        name = name,
        image = image,
        address = getAddressString(),
        rangeInMeters = getDistanceText(),
        rating = rating.toString(),
        isFavorites = isFavorites
    )
}

/*
 * Recycler row holding a catalog header name; equal when names match.
 */
package ru.garnetix.entity.catalog

import ru.garnetix.entity.core.RecyclerItem

data class CatalogHeader(val name: String) : RecyclerItem

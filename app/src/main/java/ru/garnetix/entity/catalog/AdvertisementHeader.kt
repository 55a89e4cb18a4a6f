/*
 * Recycler row holding header text; equality compares that text only.
 */
package ru.garnetix.entity.catalog

import ru.garnetix.entity.core.RecyclerItem

data class AdvertisementHeader(val text: String) : RecyclerItem

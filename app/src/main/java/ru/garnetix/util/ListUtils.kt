package ru.garnetix.util

import ru.garnetix.entity.core.RecyclerItem

/**
 * This list followed by other.
 */
fun List<RecyclerItem>.merge(other: List<RecyclerItem>): List<RecyclerItem> = this + other

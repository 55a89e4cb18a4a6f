package ru.garnetix.migration.entity

/**
 * Pairs a total count with a list of items. Nothing here requires the total to equal the list's
 * size.
 */
interface ShortList<T> {

    fun getTotal(): Int

    fun getShortList(): ArrayList<T>
}

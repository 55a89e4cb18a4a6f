/*
 * Declares a read-only contract for a type that exposes an Int total and an ArrayList of T.
 */
package ru.garnetix.migration.entity

interface ShortList<T> {

    val total: Int

    val shortList: ArrayList<T>
}

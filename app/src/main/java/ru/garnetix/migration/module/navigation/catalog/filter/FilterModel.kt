/*
 * Parcelable group of options; isEmpty and count report how many items are selected.
 */
package ru.garnetix.migration.module.navigation.catalog.filter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class FilterModel(val id: String, val multi: Boolean, val title: String, var items: ArrayList<out Filterable>) : Parcelable {

    fun isEmpty(): Boolean = items.all { !it.selected }

    /**
     * Call only when isEmpty() is false: with nothing selected, indexing the empty list throws.
     */
    fun getSingle(): String? {
        return items.filter { it.selected }[0].value
    }

    fun size() = items.size

    fun count(): String {
        return items.filter { it.selected }.size.toString()
    }

}

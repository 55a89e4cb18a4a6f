package ru.garnetix.migration.module.navigation.catalog.filter

import kotlinx.android.parcel.Parcelize

/**
 * One choice of a filter group: id is sent to the server, value is shown.
 */
@Parcelize
data class FilterItem(
    override var id: String,
    override var value: String,
    override var selected: Boolean
) : Filterable

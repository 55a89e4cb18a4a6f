package ru.garnetix.migration.module.navigation.catalog.filter

import android.os.Parcelable

/**
 * Parcelable selectable option; FilterModel counts selected ones and reads their value.
 */
interface Filterable : Parcelable {

    var id: String

    var value: String

    var selected: Boolean

}

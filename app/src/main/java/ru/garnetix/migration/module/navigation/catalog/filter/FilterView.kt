/*
 * Screen actions the view model triggers: open pickers or city choice, or return the applied
 * filter.
 */
package ru.garnetix.migration.module.navigation.catalog.filter

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Filter

interface FilterView : BaseView {

    fun showItems(filters: FilterModel)

    fun showDialog(filters: FilterModel)

    fun showChooseCity()

    fun applyFilter(value: Filter?)

}

/*
 * Actions the filter screen's view model handles: opening each option list, applying and clearing.
 */
package ru.garnetix.migration.module.navigation.catalog.filter

interface FilterVMInterface {

    fun onSortingClicked()

    fun onCityClicked()

    fun onMetrosClicked()

    fun onExecutorClicked()

    fun onDistrictClicked()

    fun onCategoriesClicked()

    fun onFilterApply()

    fun onFilterCleared()

}

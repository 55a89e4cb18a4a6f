/*
 * Declares the actions a catalog view model accepts: search, city, filter, location, permission,
 * favorite, company and map events.
 */
package ru.garnetix.migration.module.navigation.catalog

import android.location.Address

import ru.garnetix.migration.entity.Filter

interface CatalogVMInterface {

    fun clearSearch()
    /**
     * When load is left out, the reset is followed by a reload.
     */
    fun resetAndLoad(load: Boolean = true)

    fun onCityClicked()

    fun onFilterClicked()

    fun onFilterReceived(filter: Filter)

    fun onNewLocation(location: Address)

    fun onCompanyClicked(companyId: Int, name: String)

    fun onPermissionReceived()

    fun changeFavorite(companyId: Int)

    fun onMapClicked()
}

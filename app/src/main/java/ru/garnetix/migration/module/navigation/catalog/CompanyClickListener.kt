/*
 * Dashboard event callbacks for a company click and a favorite click, keyed by company id.
 */
package ru.garnetix.migration.module.navigation.catalog

import ru.garnetix.listener.dashboard.DashboardEvent

interface CompanyClickListener : DashboardEvent {
    fun onCompanyClicked(companyId: Int, name: String)
    fun onFavoriteClicked(companyId: Int)
}

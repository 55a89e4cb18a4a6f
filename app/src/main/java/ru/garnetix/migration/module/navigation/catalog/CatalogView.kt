/*
 * Declares the callbacks a catalog screen implements: opening company, filter, city and map
 * screens, updating paging and reloading from scratch.
 */
package ru.garnetix.migration.module.navigation.catalog

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter

interface CatalogView : BaseView {
    fun openCompany(companyId: Int, name: String?)

    fun updatePaging(count: Int)

    fun openFilter(filter: Filter, currentCategory: Category?)

    fun openCity()

    fun invalidate()

    fun openMap(filters: Filter)
}

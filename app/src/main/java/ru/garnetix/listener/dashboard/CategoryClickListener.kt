/*
 * Dashboard callback that receives the tapped category.
 */
package ru.garnetix.listener.dashboard

import ru.garnetix.migration.entity.Category

 interface CategoryClickListener : DashboardEvent {
    fun onCategoryClicked(category: Category)
}

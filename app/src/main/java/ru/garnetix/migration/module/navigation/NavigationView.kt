/*
 * Declares the calls NavigationViewModel makes back into its screen to show badges, select tabs,
 * and swap or reload fragments.
 */
package ru.garnetix.migration.module.navigation

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Badges

interface NavigationView : BaseView {
    fun setupBadge(badges: Badges)
    fun selectOtherItem(pos: Int)
    fun selectFragment(pos: Int, alreadySelected: Boolean)
    fun reSelectFragment(pos: Int)
    fun showSelectedTab(selectedItemId: Int)
}

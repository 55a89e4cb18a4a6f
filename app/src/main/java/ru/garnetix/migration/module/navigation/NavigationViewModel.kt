/*
 * Tracks the current bottom tab and turns tab requests into NavigationView calls. currentPage
 * comes from the start arguments, the create_mode flag or each changeFragment call, and init sends
 * it to the view as the selected tab.
 */
package ru.garnetix.migration.module.navigation

import android.os.Bundle

import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.Badges

class NavigationViewModel :
    BaseViewModel<NavigationView>(),
    NavigationViewModelInterface {

    var currentPage = R.id.nav_main

    /**
     * Set from the create_mode argument, and cleared after its first use in init.
     */
    var needShowMessage = false

    override fun readArgs(arguments: Bundle) {
        needShowMessage = arguments.getBoolean("create_mode")
    }

    override fun init() {
        if (needShowMessage) {
            // In create mode nav_more is forced once. Later calls to init show currentPage
            // instead.
            currentPage = R.id.nav_more
            view.showSelectedTab(currentPage)
            needShowMessage = false
        } else {
            view.showSelectedTab(currentPage)
        }
    }

    override fun changeFragment(id: Int) {
        // Compared before currentPage is overwritten. For example, with currentPage at nav_main,
        // changeFragment(nav_main) gives true.
        val alreadySelected = id == currentPage
        currentPage = id
        view.selectFragment(id, alreadySelected)
    }

    override fun reChangeFragment(id: Int) {
        view.reSelectFragment(id)
    }

    override fun onUpdateBadge(badges: Badges) {
        view.setupBadge(badges)
    }

    override fun readStartArgs(startArgs: Bundle?) {
        if (startArgs != null) {
            // currentPage is only overridden when the key exists, so a null or missing value keeps
            // the current page.
            if (startArgs.containsKey("navigation_item")) {
                currentPage = startArgs.getInt("navigation_item")
            }
        }
    }

    override fun onSelectOtherItem(itemCode: Int) {
        // An item code of 0 leaves currentPage unchanged but is still passed to the view.
        if (itemCode != 0) {
            currentPage = itemCode
        }
        view.selectOtherItem(itemCode)
    }

    companion object {

        /**
         * The three navigation types the fragment compares against its type string.
         */
        const val USUAL_APP = "USUAL_APP"
        const val BRAND_SINGLE = "BRAND_SINGLE"
        const val BRAND_MULTI = "BRAND_MULTI"

    }
}

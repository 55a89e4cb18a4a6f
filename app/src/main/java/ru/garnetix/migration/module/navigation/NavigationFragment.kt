/*
 * Hosts the content for the activity's shared bottom navigation bar. Menu taps reach
 * NavigationViewModel through selectNavItemById and reSelectNavItemById, and the view model calls
 * back through NavigationView to swap the child in R.id.fragment_container. The type string
 * chooses the menu resource, which items are visible, the default tab and which wrapper the main
 * tab shows. Badge counts come from BadgesHolder: the subscription starts in onCreate and ends in
 * onDestroy. Set type and call setStartArgs before onCreate, because the start tab and the child
 * arguments are read from them.
 */
package ru.garnetix.migration.module.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.navigation.NavigationBarView

import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.fragment.wrapper.DashboardWrapper
import ru.garnetix.fragment.wrapper.DiscountWrapper
import ru.garnetix.fragment.wrapper.EntriesWrapper
import ru.garnetix.migration.common.BadgedBottomNavigationView
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Badges
import ru.garnetix.migration.module.navigation.catalog.CatalogWrapper
import ru.garnetix.migration.module.navigation.more.container.MoreContainer
import ru.garnetix.migration.util.AppConstants
import ru.garnetix.migration.util.BadgesHolder
import ru.garnetix.util.PushManager

class NavigationFragment : BaseAppFragment(), NavigationView, NavigationBarView.OnItemSelectedListener,
    NavigationBarView.OnItemReselectedListener  {

    companion object {

        /**
         * The empty bundle keeps arguments non-null, so readArgs in onCreate always runs and
         * create_mode reads as false.
         */
        fun newInstance(): NavigationFragment {
            val arg = Bundle()
            val fragment = NavigationFragment()
            fragment.arguments = arg
            return fragment
        }

    }

    override val viewModel: NavigationViewModel by lazy {
        ViewModelProvider(this).get(NavigationViewModel::class.java)
    }

    private lateinit var bottomNav: BadgedBottomNavigationView

    /**
     * Read in onCreate and onCreateView, so it must be assigned before those run. It survives
     * recreation under the "type" key, and falls back to USUAL_APP when that key is missing.
     */
    var type: String = NavigationViewModel.USUAL_APP

    /**
     * Given to every child fragment as its arguments, except CompanyWrapper, which gets its own
     * bundle.
     */
    private var startArgs: Bundle? = null

    /**
     * Checks isAdded because the holder can call back after this fragment has left its activity.
     * The host is assumed to be a GarnetixActivity.
     */
    private val badgesCallback = object : BadgesHolder.BadgesCallback {
        // Finds the bar through the activity rather than bottomNav, which also works before
        // onCreateView has assigned bottomNav.
        override fun onCountChanged(badges: Badges) {
            if (isAdded && activity != null) {
                activity?.let {
                    (it as GarnetixActivity).findViewById<BadgedBottomNavigationView>(R.id.bottomNavigation)
                        ?.updateBadges(badges)
                }

            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Sends the holder's current counts through the view model back to setupBadge, so the bar
        // is refreshed on each resume.
        val badgesData = BadgesHolder.badgesData
        if (isAdded) {
            viewModel.onUpdateBadge(badgesData)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel.readStartArgs(startArgs)
        viewModel.currentPage = if (type == NavigationViewModel.BRAND_MULTI)
            R.id.nav_catalog
        else
            R.id.nav_main

        // Paired with unsubscribeProject in onDestroy. This keeps the callback registered through
        // view recreation.
        BadgesHolder.subscribeProject(badgesCallback)

        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, on the bundle set in newInstance.
        arguments?.let { viewModel.readArgs(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", type)
    }

    override fun onRestoreState(savedState: Bundle) {
        super.onRestoreState(savedState)
        type = savedState.getString("type") ?: NavigationViewModel.USUAL_APP
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_container, container, false)
        // The bar belongs to the host activity, not to the inflated layout.
        bottomNav = context.findViewById(R.id.bottomNavigation)

        // The menu is cleared first because inflateMenu adds items, and a second view creation
        // would otherwise duplicate them.
        bottomNav.menu.clear()
        bottomNav.inflateMenu(if (type == NavigationViewModel.BRAND_MULTI) R.menu.menu_navigation_multi else R.menu.menu_navigation_main)
        bottomNav.setOnItemSelectedListener(this)
        bottomNav.setOnItemReselectedListener(this)
        bottomNav.disableShiftMode()
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupNavigation()
    }

    private fun setupNavigation() {
        // For example, BRAND_SINGLE shows main and hides catalog and discounts. BRAND_MULTI hides
        // main and shows catalog and discounts. USUAL_APP shows all three.
        bottomNav.menu.findItem(R.id.nav_main)?.isVisible =
            type == NavigationViewModel.BRAND_SINGLE || type == NavigationViewModel.USUAL_APP
        bottomNav.menu.findItem(R.id.nav_catalog)?.isVisible =
            type == NavigationViewModel.BRAND_MULTI || type == NavigationViewModel.USUAL_APP
        bottomNav.menu.findItem(R.id.nav_certificates)?.isVisible = false
        bottomNav.menu.findItem(R.id.nav_discounts)?.isVisible =
            type != NavigationViewModel.BRAND_SINGLE

        // Drops old badges before applying the holder's current counts.
        bottomNav.clearBadge()
        setupBadge(BadgesHolder.badgesData)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Maps a request code to a tab that exists for this type. For example,
        // NAVIG_RC_OPEN_CATALOG with BRAND_SINGLE opens nav_main, because catalog is hidden there.
        when (requestCode) {
            AppConstants.NAVIG_RC_OPEN_DASHBOARD -> {
                when (type) {
                    NavigationViewModel.BRAND_MULTI -> selectNavItemById(R.id.nav_catalog)
                    NavigationViewModel.BRAND_SINGLE -> selectNavItemById(R.id.nav_main)
                    NavigationViewModel.USUAL_APP -> selectNavItemById(R.id.nav_main)
                }
            }
            AppConstants.NAVIG_RC_OPEN_CATALOG -> {
                when (type) {
                    NavigationViewModel.BRAND_MULTI -> selectNavItemById(R.id.nav_catalog)
                    NavigationViewModel.BRAND_SINGLE -> selectNavItemById(R.id.nav_main)
                    NavigationViewModel.USUAL_APP -> selectNavItemById(R.id.nav_catalog)
                }
            }
            AppConstants.NAVIG_RC_OPEN_ENTRIES -> selectNavItemById(R.id.nav_entries)
            AppConstants.NAVIG_RC_OPEN_MORE -> selectNavItemById(R.id.nav_more)
            AppConstants.NAVIG_RC_OPEN_DISCOUNT, AppConstants.NAVIG_RC_OPEN_DEALS -> selectNavItemById(R.id.nav_discounts)
        }
        // Push codes only move currentPage and do not swap the fragment. This when is separate
        // from the first, so a code matching both runs both.
        when (requestCode) {
            PushManager.TO_ENTRIES -> viewModel.currentPage = R.id.nav_entries
            PushManager.TO_DEALS -> viewModel.currentPage = R.id.nav_discounts
            PushManager.TO_MORE -> viewModel.currentPage = R.id.nav_more
            PushManager.TO_CATALOG -> viewModel.currentPage = R.id.nav_catalog
        }
        // After logout the menu visibility and badges are rebuilt.
        if (requestCode == BaseActivity.LOGOUT_CODE) {
            setupNavigation()
        }
    }


    fun push(requestCode: Int, resultCode: Int, data: Intent?) {
        sendResultToChilds(requestCode, resultCode, data)
    }

    override fun setupBadge(badges: Badges) {
        bottomNav.updateBadges(badges)
    }

    override fun selectOtherItem(pos: Int) {
        selectNavItemById(pos)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        selectNavItemById(item.itemId)
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        reSelectNavItemById(item.itemId)
    }

    override fun selectFragment(pos: Int, alreadySelected: Boolean) {
        // Checks the item so the bar's highlight matches. A new fragment is built on every call,
        // so a tab does not keep its state across switches.
        bottomNav.menu.findItem(pos)?.isChecked = true
        replaceFragmentWithoutStack(getFragment(pos) as BaseAppFragment)
    }

    override fun replaceFragmentWithoutStack(fragment: Fragment) {
        val fragmentTransaction = childFragmentManager.beginTransaction()

        // Every child gets startArgs, or an empty bundle when none were set.
        fragment.arguments = startArgs ?: Bundle()

        if (fragment is CompanyWrapper) {
            // CompanyWrapper instead takes the brand company's id and name from the host activity,
            // with 0 and an empty title when there is no brand company.
            fragment.arguments = Bundle().apply {
                putInt("bsID", (context as GarnetixActivity).brandCompany?.id ?: 0)
                putString("title", (context as GarnetixActivity).brandCompany?.companyName ?: "")
            }
        }

        // There is no back stack, so Back does not walk through tabs. commitAllowingStateLoss lets
        // the switch happen even after the state has been saved, at the risk of losing it on
        // restore.
        fragmentTransaction.replace(R.id.fragment_container, fragment, fragment::class.java.name)
            .commitAllowingStateLoss()
    }

    override fun reSelectFragment(pos: Int) {
        val fragment = childFragmentManager.findFragmentById(R.id.fragment_container)
        // With an empty container, a reselect behaves like a normal selection.
        if (fragment == null) {
            selectNavItemById(pos)
            return
        }
        // Otherwise it asks the current child to reload by sending NAVIG_RELOAD_FRAGMENT through
        // its onActivityResult.
        fragment.onActivityResult(AppConstants.NAVIG_RELOAD_FRAGMENT, Activity.RESULT_OK, null)
    }

    override fun showSelectedTab(selectedItemId: Int) {
        // Setting selectedItemId makes the bar perform that item's action, which reaches this
        // fragment's listeners and so the view model.
        bottomNav.selectedItemId = selectedItemId
    }

    private fun getFragment(pos: Int): Fragment {
        return when (pos) {
            R.id.nav_main -> {
                // The placeholder arguments here are replaced with the brand company's values in
                // replaceFragmentWithoutStack.
                if (type == NavigationViewModel.BRAND_SINGLE) CompanyWrapper.newInstance(
                    0,
                    ""
                ) else DashboardWrapper.newInstance()
            }
            R.id.nav_catalog -> CatalogWrapper.newInstance()
            R.id.nav_entries -> EntriesWrapper.newInstance(Bundle())
            R.id.nav_discounts -> DiscountWrapper.newInstance()
            R.id.nav_more -> MoreContainer.newInstance()
            else -> Fragment()
        }
    }

    /**
     * Also read by readStartArgs in onCreate, so it only affects the start tab when called
     * earlier.
     */
    fun setStartArgs(startArgs: Bundle?) {
        this.startArgs = startArgs
    }

    private fun selectNavItemById(i: Int) {
        viewModel.changeFragment(i)
    }

    private fun reSelectNavItemById(i: Int) {
        viewModel.reChangeFragment(i)
    }

    override fun onDestroy() {
        super.onDestroy()
        BadgesHolder.unsubscribeProject(badgesCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

/*
 * Shows the user's favourite companies and keeps them in step with results returned from other
 * screens. setModel stores the list, and onBindView attaches the lazily created adapter and hands
 * it that list. onActivityResult toggles one company and hands the list over again. Company taps
 * go to the first CompanyClickListener in events, if there is one.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.FavoritesAdapter
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.retrofit.response.CompanyShort
import ru.garnetix.migration.module.navigation.dashboard.DashboardFragment

class FavoritesWidget(context: Context): DashboardWidget<CompanyShort>(context) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View? {
        return inflater.inflate(R.layout.view_dashboard_favorites, container, true)
    }

    private val adapter by lazy { FavoritesAdapter() }

    override fun initCallbacks() {
        // With no company listener in events, the adapter is left without a click handler.
        getClickListener()?.let {
            adapter.setCompanyClick(it)
        }
    }

    private fun getClickListener(): CompanyClickListener? {
        events.onEach {
            if (it is CompanyClickListener) {
                return it
            }
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, data: Intent) {
        when (requestCode) {
            DashboardFragment.FAVORITE_CODE -> {
                // Removes the returned company if it is already listed, otherwise adds it
                val company = data.getParcelableExtra<Company>("beauty_shop")
                // A missing extra makes company null, nothing matches and the null branch does
                // nothing, so the list stays as it was. Example: favourites with ids 3 and 7 and a
                // returned id 7 become just 3; a returned id 9 gives 3, 7, 9.
                when(favorites.firstOrNull { company != null && it.id == company.id }) {
                    null -> company?.let { favorites.add(CompanyShort(it)) }
                    else -> favorites.removeIf { company != null && it.id == company.id }
                }
                // Reassigning items passes the changed list back to the adapter.
                adapter.items = favorites
            }
        }
    }

    override fun onBindView() {
        setupCount()
        getContainerView()?.findViewById<RecyclerView>(R.id.favorites)?.adapter = adapter
        getContainerView()?.findViewById<RecyclerView>(R.id.favorites)?.isNestedScrollingEnabled = false
        adapter.items = favorites
    }

    private var favorites: ArrayList<CompanyShort> = arrayListOf()

    override fun setModel(list: ArrayList<CompanyShort>) {
        favorites = list
    }

    override fun getTag(): String {
        return this::class.java.simpleName
    }

    override fun getTitle() = Garnetix.getStr(R.string.favorites)

    override fun getCount(): Int {
        return favorites.size
    }
}

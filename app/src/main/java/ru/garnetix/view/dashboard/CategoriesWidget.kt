/*
 * Shows dashboard categories in a list whose adapter is created lazily on first use. initCallbacks
 * passes the first CategoryClickListener found in events to the adapter. onBindView attaches the
 * adapter and gives it the list stored by setModel.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.CategoriesAdapter
import ru.garnetix.listener.dashboard.CategoryClickListener
import ru.garnetix.migration.entity.Category

class CategoriesWidget(context: Context): DashboardWidget<Category>(context) {

    private val adapter by lazy { CategoriesAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View? {
        return inflater.inflate(R.layout.view_dashboard_categories, container, true)
    }

    override fun initCallbacks() {
        adapter.setCategoryClick(getClickListener())
    }

    private fun getClickListener(): CategoryClickListener? {
        // Returns from getClickListener on the first match, so later category listeners are
        // ignored; null means no listener is present.
        events.onEach {
            if (it is CategoryClickListener) {
                return it
            }
        }
        return null
    }


    override fun onBindView() {
        setupCount()
        getContainerView()?.findViewById<RecyclerView>(R.id.categories)?.adapter = adapter
        getContainerView()?.findViewById<RecyclerView>(R.id.categories)?.isNestedScrollingEnabled = false
        adapter.setCategories(categoriesList)
    }

    private var categoriesList: ArrayList<Category> = arrayListOf()

    override fun setModel(list: ArrayList<Category>) {
        // Keeps the caller's list itself rather than a copy, and getCount reports its current
        // size.
        categoriesList = list
    }

    override fun getTag(): String{
        return this::class.java.simpleName
    }

    override fun getTitle() = Garnetix.getStr(R.string.categories_title)

    override fun getCount(): Int {
        return categoriesList.size
    }
}

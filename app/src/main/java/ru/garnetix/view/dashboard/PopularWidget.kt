/*
 * Shows companies as paged cards in a ViewPager. onCreateView inflates and styles the pager, and
 * setModel stores the list. onBindView attaches a lazily created adapter and feeds it the stored
 * list. initCallbacks passes the adapter the first company click listener in events, or null when
 * none is present.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.PopularsAdapter
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.entity.Company

class PopularWidget(context: Context) : DashboardWidget<Company>(context) {

    private val adapter: PopularsAdapter by lazy { PopularsAdapter() }
    private var populars = arrayListOf<Company>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // With a non-null container, inflate attaches the layout and returns the container, and
        // findViewById still reaches the pager through it.
        val view = inflater.inflate(R.layout.view_dashboard_popular, container)
        val popular = view.findViewById<ViewPager>(R.id.popular)

        // With clipping off, the 16dp side padding leaves neighbouring pages visible at the edges,
        // and pageMargin puts 8dp between pages.
        popular.clipToPadding = false
        val margin = Garnetix.getDimen(R.dimen.margin_16dp)
        popular.pageMargin = Garnetix.getDimen(R.dimen.margin_8dp)
        popular.setPadding(
                margin,
                0,
                margin,
                0)

        return view
    }

    override fun initCallbacks() {
        adapter.setCompanyClick(getClickListener())
    }

    override fun onBindView() {
        setupCount()
        val popular = containerView?.findViewById<ViewPager>(R.id.popular)
        popular?.adapter = adapter

        adapter.setItems(populars)
    }

    override fun setModel(list: ArrayList<Company>) {
        this.populars = list
        // The list is kept by reference, so clearing isVip also changes the caller's Company
        // objects.
        this.populars.forEach { it.isVip = false }
    }

    override fun getTag(): String = javaClass.simpleName

    override fun getTitle(): String = Garnetix.getStr(R.string.populars)

    override fun getCount(): Int = populars.size

    private fun getClickListener(): CompanyClickListener? = events.find { it is CompanyClickListener } as? CompanyClickListener
}

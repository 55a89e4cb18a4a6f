/*
 * Shows deals as a swipeable pager and reports taps and the more button to listeners in events.
 * setModel replaces the deals list, and every onBindView builds a fresh pager adapter from it, so
 * the deals and the global flag must be set before binding. Item taps report the tapped deal's id
 * with the tag "DealsWidget", and the more button reports only the tag.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import java.util.ArrayList

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.discount.DiscountPagerAdapter
import ru.garnetix.adapter.discount.DiscountsAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.migration.entity.Deal

class DealsWidget(context: Context) : DashboardWidget<Deal>(context), View.OnClickListener {

    private var discounts = arrayListOf<Deal>()
    private var discountAdapter: PagerAdapter? = null
    private var global: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View? {
        return inflater.inflate(R.layout.view_company_discounts, container, true)
    }

    private fun setupViewPager(view: View) {
        val pager = view.findViewById<ViewPager>(R.id.discounts_pager)
        // The global flag is read only here, when the adapter is constructed, so setGlobal after
        // binding has no effect on the pager until the next bind.
        discountAdapter = DiscountPagerAdapter(itemCLick, global).also { pager.adapter = it }
        // Keeps two pages on each side alive; with clipping turned off and an 8dp page margin,
        // neighbouring deals show beside the current one.
        pager.offscreenPageLimit = 2
        pager.pageMargin = Garnetix.getDimen(R.dimen.margin_8dp)
        pager.clipToPadding = false
        pager.clipChildren = false
    }

    /**
     * The getter builds a new listener on each access; the position indexes discounts when the tap
     * happens.
     */
    private val itemCLick: SimpleItemClickListener
        get() = SimpleItemClickListener { _, position ->
            for (dashboardEvent in events) {
                if (dashboardEvent is ItemClickListener) {
                    dashboardEvent.onItemClicked(discounts[position].id, getTag())
                }
            }
        }

    override fun onBindView() {
        val view = getContainerView()
        setupViewPager(view)
        getContainerView()
            .findViewById<View>(R.id.more_button)
            .visibility = if (discounts.size >= count) View.GONE else View.VISIBLE
        setupCount()
        // For a global widget the more button is shown regardless of the count check above.
        if (global) getContainerView().findViewById<View>(R.id.more_button).visibility =
            View.VISIBLE
        getContainerView().findViewById<View>(R.id.more_button).setOnClickListener(this)
        (discountAdapter as DiscountsAdapter?)!!.setDiscounts(discounts)
    }

    override fun initCallbacks() {
    }

    override fun onClick(view: View) {
        for (dashboardEvent in events) {
            if (dashboardEvent is MoreClickListener) dashboardEvent.onMoreClick(getTag())
        }
    }

    public override fun setModel(array: ArrayList<Deal>) {
        discounts = array
        invalidate()
    }

    override fun getTitle(): String {
        return Garnetix.getStr(R.string.discounts)
    }

    override fun getCount(): Int {
        return discounts.size
    }

    override fun getTag(): String {
        return "DealsWidget"
    }

    fun setGlobal() {
        global = true
    }
}

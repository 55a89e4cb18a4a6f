/*
 * Shows company deals in a horizontal pager with a more button and passes taps to the widget's
 * listeners. setModel appends a Deal for each JSON object and invalidates the view. onBindView
 * builds a new pager adapter on every bind, sets the more button and hands the list to the
 * adapter. A tap on an item reports that deal's id with the widget tag, and a tap on the more
 * button reports the tag alone.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.discount.DiscountPagerAdapter
import ru.garnetix.adapter.discount.DiscountsAdapter
import ru.garnetix.http.json.JSONArray
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.migration.entity.Deal

class DiscountsWidget(context: Context) : LegacyDashboardWidget(context), View.OnClickListener {

    private var discountAdapter: PagerAdapter? = null
    /**
     * Items are only ever appended, so repeated setModel calls add to the deals instead of
     * replacing them.
     */
    private val discounts = ArrayList<Deal>()
    private var global: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_company_discounts, container, true)
    }

    private fun setupViewPager(view: View) {
        val pager = view.findViewById<ViewPager>(R.id.discounts_pager)
        // The global flag goes to the adapter, and in onBindView it also forces the more button to
        // show.
        discountAdapter = DiscountPagerAdapter(createItemCLick(), global)
        pager.adapter = discountAdapter
        // Keeps two pages on each side of the current page built, so nearby cards are not
        // recreated while swiping.
        pager.offscreenPageLimit = 2
        pager.pageMargin = Garnetix.getDimen(R.dimen.margin_8dp)
        pager.clipToPadding = false
        pager.clipChildren = false
    }

    private fun createItemCLick(): SimpleItemClickListener {
        return SimpleItemClickListener { view, position ->
            for (event in events) {
                if (event is ItemClickListener) {
                    // The deal is read from the list by pager position when the tap happens.
                    event.onItemClicked(discounts[position].id, getTag())
                }
            }
        }
    }

    override fun onBindView() {
        setupViewPager(containerView)
        containerView.findViewById<View>(R.id.more_button).visibility = if (discounts.size < count) View.VISIBLE else View.GONE
        setupCount()
        if (global) {
            // When global is set, this overrides the size-based visibility chosen above.
            containerView.findViewById<View>(R.id.more_button).visibility = View.VISIBLE
        }
        containerView.findViewById<View>(R.id.more_button).setOnClickListener(this)
        (discountAdapter as DiscountsAdapter).setDiscounts(discounts)
    }

    override fun initCallbacks() {

    }

    override fun onClick(view: View) {
        for (event in events) {
            if (event is MoreClickListener) {
                event.onMoreClick(getTag())
            }
        }
    }

    override fun setModel(array: JSONArray) {
        val size = array.size()
        for (i in 0 until size) {
            discounts.add(Deal(array.getJSONObject(i)))
        }
        invalidate()
    }

    override fun getTitle(): String = Garnetix.getStr(R.string.discounts)

    override fun getCount(): Int {
        return discounts.size
    }

    override fun getTag(): String {
        return "DiscountsWidget"
    }
}

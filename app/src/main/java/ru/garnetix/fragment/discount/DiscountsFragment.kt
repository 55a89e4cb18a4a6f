/*
 * Shows a paged list of deals for the user's city, either all of them or only those of one
 * company, and opens a deal's screen on tap. Paging's load-more callback runs query, which fetches
 * the page at paging's current limit and offset. It appends that page both to the fragment's own
 * discounts list and to the adapter, then tells paging how many items came back. The two lists
 * must stay in the same order, because a tap is resolved by its position in discounts.
 * onReloadView resets paging and queries again.
 */
package ru.garnetix.fragment.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.discount.DiscountAdapter
import ru.garnetix.adapter.discount.DiscountCompanyListAdapter
import ru.garnetix.adapter.discount.DiscountsAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.Paging
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Deal
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper

class DiscountsFragment : BaseAppFragment(), ErrorView.ErrorListener {

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    /**
     * The adapter type depends on company, so this lazy must not be read before onCreate has set
     * company; a company of 0 picks the general list, any other value the company list.
     */
    private val adapter: DiscountsAdapter by lazy {
        if (company == 0) DiscountAdapter(createItemClickListener())
        else DiscountCompanyListAdapter(createItemClickListener())
    }
    /**
     * Deals loaded so far; it outlives the view, and click positions index into it.
     */
    private val discounts = ArrayList<Deal>()

    private var company = 0
    lateinit var paging: Paging

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.discounts))
        // An empty back stack in the grandparent's child manager means this screen is the first
        // one there, so the navigation icon is removed.
        if (parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount == 0) {
            setNavigationIcon(null)
        }
        AnalyticsHelper.sendView("Акции", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (parentFragment?.parentFragment?.childFragmentManager?.backStackEntryCount == 0) {
            setBottomNavigationEnabled(true)
        }
        // The limit and offset passed in are not used; query reads both from paging itself.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                query()
            }
        }
        // No arguments or no "bsID" gives 0, the unfiltered list.
        company = arguments?.getInt("bsID") ?: 0
        setHasOptionsMenu(true)
    }

    private fun createItemClickListener(): SimpleItemClickListener {
        return SimpleItemClickListener { v, position ->
            val argument = Bundle()
            argument.putInt("discount_id", discounts[position].id)
            parent.replaceFragment(DiscountFragment.newInstance(discounts[position].id))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_discounts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paging.bindRecyclerView(requireView().findViewById(R.id.discount_list))
        with(requireView().findViewById<RecyclerView>(R.id.discount_list)) {
            this.adapter = this@DiscountsFragment.adapter as RecyclerView.Adapter<*>
        }
        // After view recreation the kept deals only need rebinding; the first page is asked for by
        // paging.bindRecyclerView above.
        if (discounts.isNotEmpty()) adapter.setDiscounts(discounts)
    }

    private fun query()
    {
        // The progress bar is shown only while nothing is loaded yet; later pages load under the
        // list already on screen.
        if (discounts.isEmpty()) showProgressBar()
        viewModel.executeQuery(viewModel.repository.apiLoadDeals(
            limit = paging.limit,
            offset = paging.offset,
            city = Preferences.getInstance().city.id,
            company = company
        ),
            { response ->
                if (response.isError) viewModel.onPagingError(response.error, discounts.isEmpty())
                else {
                    hideProgressBar()
                    hideErrorView()
                    val new_items = response.data.list
                    discounts.addAll(new_items)
                    adapter.addDiscounts(new_items)
                    // Paging is told the size of the page only after its items are in both lists.
                    paging.updateState(new_items.size)
                    // The empty message appears only when no deal has been loaded at all, for
                    // example when the first page comes back empty.
                    if(discounts.isEmpty())view?.findViewById<RelativeLayout>(R.id.message)?.visibility =
                        View.VISIBLE
                }

            },
            {
                // A failed request takes the same path as a server error; the flag tells the view
                // model whether any deals are on screen yet.
                viewModel.onPagingError(it, discounts.isEmpty())
            }

        )
    }

    companion object {
        fun newInstance(company: Int = 0): DiscountsFragment {
            val arguments = Bundle().apply { putInt("bsID", company) }
            return DiscountsFragment().apply { this.arguments = arguments }
        }
    }

    override fun onReloadView() {
        // Paging starts over before the new request is sent.
        paging.reset()
        query()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

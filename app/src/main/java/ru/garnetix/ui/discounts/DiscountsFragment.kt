/*
 * Shows the user's personal discounts through a presenter. The presenter is created and attached
 * in onCreate and detached in onDestroy, so it lives across view recreation. The binding lives
 * only between onCreateView and onDestroyView. Once the view exists, the presenter's init is
 * called. The presenter answers through updateView, the empty-view calls and openCompanyFragment.
 */
package ru.garnetix.ui.discounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.databinding.FragmentSaleBinding
import ru.garnetix.entity.Discount
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.util.AnalyticsHelper

class DiscountsFragment : BaseMvpFragment(), DiscountsMvpView {
    companion object {
        @JvmStatic
        fun newInstance() = DiscountsFragment().apply { arguments = Bundle() }
    }

    private val mAdapter: DiscountsAdapter by lazy {
        // Only the tapped position goes to the presenter, which maps it back to a discount.
        DiscountsAdapter { view: View?, position: Int -> mPresenter?.onDiscountClicked(position) }
    }
    private var binding: FragmentSaleBinding? = null
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var mPresenter: DiscountsPresenter<DiscountsMvpView>? = null
    override fun onResume() {
        super.onResume()
        context.showToolbar()
        context.setCurrentTitle(getString(R.string.discounts_title))
        AnalyticsHelper.sendView("Скидки", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = DiscountsPresenter()
        mPresenter?.onAttach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSaleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvDiscounts?.setAdapter(mAdapter)
        mPresenter?.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetach()
    }

    override fun updateView(discounts: List<Discount>) {
        mAdapter.setItems(discounts)
    }

    override fun openCompanyFragment(discount: Discount) {
        // A discount's id is its company's id held as a string, so it is parsed to an Int for the
        // company screen.
        parent.replaceFragment(CompanyWrapper.newInstance(discount.id.toInt(), discount.name))
    }

    override fun showEmptyView() {
        binding?.tvEmpty?.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding?.tvEmpty?.visibility = View.GONE
    }


    override fun onDestroyView() {
        // Cleared so the fragment keeps no views after they are destroyed; the safe calls on
        // binding above then do nothing.
        binding = null
        super.onDestroyView()
    }
}

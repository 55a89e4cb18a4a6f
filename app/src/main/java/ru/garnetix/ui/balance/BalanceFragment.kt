/*
 * Shows the user's balances in a RecyclerView, with a presenter supplying data and handling taps.
 * The presenter is created and attached in onCreate and detached in onDestroy, so it outlives view
 * recreation, while init runs in every onViewCreated after the adapter is attached. The remaining
 * overrides are BalanceMvpView callbacks that fill the adapter, toggle the empty label or open an
 * operations screen for a balance.
 */
package ru.garnetix.ui.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.databinding.FragmentBalanceBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Balance
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.ui.operations.OperationsFragment
import ru.garnetix.util.AnalyticsHelper

class BalanceFragment : BaseMvpFragment(), BalanceMvpView {
	/**
	 * Lazy, so one adapter survives view recreation; the click lambda forwards only the item index
	 * to the presenter.
	 */
	private val mAdapter by lazy { BalanceAdapter { _, i -> mPresenter?.onBalanceClicked(i) } }

	private var binding: FragmentBalanceBinding? = null
	private var mPresenter: BalancePresenter<BalanceMvpView>? = null

	/**
	 * A fresh provider lookup on each read still returns the same fragment-scoped instance.
	 */
	override val viewModel: BlankViewModel
		get() = ViewModelProvider(this).get(BlankViewModel::class.java)

	override fun onResume() {
		super.onResume()
		context.run {
			showToolbar()
			setCurrentTitle(getString(R.string.balance_title))
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		mPresenter = BalancePresenter<BalanceMvpView>()
		mPresenter?.onAttach(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		AnalyticsHelper.sendView("Баланс", this)
		binding = FragmentBalanceBinding.inflate(inflater, container, false)
		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.rvBalance?.adapter = mAdapter
		mPresenter?.init()
	}

	override fun onDestroy() {
		super.onDestroy()
		mPresenter?.onDetach()
	}

	override fun updateView(balances: MutableList<Balance>) {
		mAdapter.setItems(balances)
	}

	override fun openBalanceFragment(balance: Balance) {
		// The currency ISO code is passed as null when the balance has no currency.
		parent.replaceFragment(
				OperationsFragment.newInstance(
						balance.id,
						balance.name,
						"balance",
						balance.currency?.iso
				)
		)
	}

	override fun showEmptyView() {
		binding?.tvEmpty?.visibility = View.VISIBLE
	}

	override fun hideEmptyView() {
		binding?.tvEmpty?.visibility = View.GONE
	}

	override fun onDestroyView() {
		// Clearing binding releases the view, and the binding?. calls above then do nothing until
		// the next onCreateView.
		binding = null
		super.onDestroyView()
	}

	companion object {

		fun newInstance(): BalanceFragment {
			val bundle = Bundle()

			val balanceFragment = BalanceFragment()
			balanceFragment.arguments = bundle
			return balanceFragment
		}
	}
}

/*
 * Shows a paged list of balance or bonus operations for one card, set up from Bundle arguments
 * that newInstance stores. onCreate builds the presenter, the adapter and the Paging helper, and
 * onViewCreated connects the adapter and Paging to the RecyclerView. The presenter sends results
 * back through updateView, updatePaging and the empty-view methods. The binding exists only
 * between onCreateView and onDestroyView, but the presenter stays attached until onDestroy, so
 * every callback reaches views through nullable calls.
 */
package ru.garnetix.ui.operations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.R
import ru.garnetix.databinding.FragmentOperationsBinding
import ru.garnetix.entity.Operation
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.Paging
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.util.AnalyticsHelper

class OperationsFragment : BaseMvpFragment(), OperationsMvpView {
    private var binding: FragmentOperationsBinding? = null
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }


    private var mPresenter: OperationsPresenter<OperationsMvpView>? = null
    private var mPaging: Paging? = null
    private var mAdapter: OperationsAdapter? = null

    override fun onResume() {
        super.onResume()
        context!!.showToolbar()
        AnalyticsHelper.sendView("Операции по балансу/бонусам", this)
        arguments?.let {
            val customTitle = it.getString(ARGUMENT_TITLE)
            // The custom title is applied only when it is non-empty; otherwise the current title
            // is left as it is.
            if (!customTitle.isNullOrEmpty()) {
                context!!.setCurrentTitle(customTitle)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter = OperationsPresenter()
        mPresenter?.onAttach(this)


        val iso = arguments?.getString(ARGUMENT_ISO)

        val cardId = arguments?.getString(ARGUMENT_ID)
        val type = arguments?.getString(ARGUMENT_TYPE)
        // The adapter is created even without a card id, so the list always gets an adapter, even
        // if it is never filled.
        mAdapter = OperationsAdapter(type, iso)

        // With no card id, init is never called and mPaging stays null, so bindRecyclerView and
        // updatePaging do nothing and no operations are loaded.
        if (!cardId.isNullOrEmpty()) {
            mPresenter?.init(cardId, type)
            mPaging = object : Paging() {
                // Paging chooses the limit and offset of the next page, and the presenter fetches
                // that window.
                override fun onLoadMore(limit: Int, offset: Int) {
                    mPresenter?.loadOperations(limit, offset)
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentOperationsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // A type of "bonus" selects the bonus empty text and any other non-empty type selects
            // the balance text. A null or empty type leaves the layout's default text.
            if (it.getString(ARGUMENT_TYPE)?.isNotEmpty() == true) {
                if (it.getString(ARGUMENT_TYPE) == "bonus") {
                    binding!!.tvEmpty.setText(R.string.bonuses_operations_empty)
                } else {
                    binding!!.tvEmpty.setText(R.string.balance_operations_empty)
                }
            }
        }

        binding?.rvOperations?.adapter = mAdapter
        mPaging?.bindRecyclerView(binding?.rvOperations)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here rather than in onDestroyView means callbacks can arrive with a null
        // binding, and the binding?. calls then do nothing.
        mPresenter?.onDetach()
    }




    override fun updateView(operations: List<Operation>) {
        mAdapter?.setItems(operations)
    }

    override fun updatePaging(size: Int) {
        mPaging?.updateState(size)
    }

    override fun showEmptyView() {
        binding?.tvEmpty?.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding?.tvEmpty?.visibility = View.GONE
    }


   override fun onDestroyView() {
        // The binding is cleared so the fragment does not hold the destroyed view tree between
        // onDestroyView and a later onCreateView.
        binding = null
        super.onDestroyView()
    }

    companion object {

        private const val ARGUMENT_ID = "ARGUMENT_ID"
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        private const val ARGUMENT_ISO = "ARGUMENT_ISO"
        private const val ARGUMENT_TYPE = "ARGUMENT_TYPE"

        /**
         * @param title - имя для отображения в заголовке
         */
        @JvmStatic
        fun newInstance(id: String?, title: String?, type: String?, iso: String?): OperationsFragment {
            // Null arguments are stored as they are, and onCreate treats a null or empty id as "do
            // not load".
            return OperationsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_ID, id)
                    putString(ARGUMENT_ISO, iso)
                    putString(ARGUMENT_TYPE, type)
                    putString(ARGUMENT_TITLE, title)
                }
            }
        }
    }
}

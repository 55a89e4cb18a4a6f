package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.ui.balance.BalanceFragment

/**
 * Hosts BalanceFragment in R.layout.fragment_container. The blank view model only satisfies
 * viewModel; the wrapper keeps no state of its own.
 */
class BalanceWrapper : BaseAppFragment() {
    private val viewModelLazy by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    override val viewModel: BlankViewModel get() = viewModelLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
        R.layout.fragment_container, container, false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation; after state restore the restored child is kept.
        // No arguments are passed to the balance screen.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(BalanceFragment.newInstance())
        }
    }


    companion object {
        fun newInstance(): BalanceWrapper {
            val args = Bundle()
            val fragment = BalanceWrapper()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

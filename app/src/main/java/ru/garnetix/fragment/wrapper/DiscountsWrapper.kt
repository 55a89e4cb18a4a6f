/*
 * Hosts the discounts screen in a container layout. On first creation it hands the child this
 * wrapper's own arguments bundle, so whatever keys were set on the wrapper reach the child
 * unchanged.
 */
package ru.garnetix.fragment.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.ui.discounts.DiscountsFragment

class DiscountsWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The child is added only on first creation; after state restore the restored child is kept.
        if (savedInstanceState == null) replaceFragmentWithoutStack(DiscountsFragment.newInstance().apply {
            // The child receives this wrapper's own arguments bundle, not a copy or a fresh
            // bundle.
            arguments = this@DiscountsWrapper.arguments
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The empty bundle means the child gets a non-null bundle without any keys.
         */
        fun newInstance() = DiscountsWrapper().apply {
            arguments = Bundle()
        }
    }
}

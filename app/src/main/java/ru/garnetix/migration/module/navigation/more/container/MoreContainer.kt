/*
 * Hosts the more screen inside a plain container layout and hands the container's own arguments to
 * the inner fragment it creates.
 */
package ru.garnetix.migration.module.navigation.more.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.module.navigation.more.MoreFragment

class MoreContainer : BaseAppFragment() {

    /**
     * Lazy, so the provider is first asked for the ViewModel when viewModel is read, scoped to
     * this fragment.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(MoreContainerViewModel::class.java) }

    companion object {
        /**
         * Always attaches a bundle, so arguments is non-null when it is passed to the inner
         * fragment, although it starts empty.
         */
        fun newInstance(): Fragment {
            val fragment: Fragment = MoreContainer()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, because after recreation the fragment manager restores the inner
        // fragment itself and placing it again would duplicate it.
        if (savedInstanceState == null) replaceFragmentWithoutStack(MoreFragment.newInstance(arguments))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

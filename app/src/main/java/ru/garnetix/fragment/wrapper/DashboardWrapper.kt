/*
 * Hosts the dashboard screen in the shared container and relays two kinds of activity result to a
 * DiscountFragment looked up by class. The dashboard child is built directly with no arguments and
 * installed only on first creation. viewModel resolves a fragment-scoped blank view model lazily.
 */
package ru.garnetix.fragment.wrapper

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.fragment.discount.DiscountFragment
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.module.navigation.dashboard.DashboardFragment
import ru.garnetix.util.GarnetixUtils

/**
 * Hosts DashboardFragment in R.layout.fragment_container, with a blank view model for
 * viewModel.
 */
class DashboardWrapper : BaseAppFragment() {
    private val viewModelLazy by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    override val viewModel: BlankViewModel get() = viewModelLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
        R.layout.fragment_container, container, false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) replaceFragmentWithoutStack(DashboardFragment())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request codes 231 and 22213 are handled; every other result is ignored here. 231 is
        // forwarded only when checkAuth passes on the child manager.
        if (requestCode == ServicesFragment.SERVICES_CODE) {
            if (!GarnetixUtils.checkAuth(childFragmentManager))
                return
            // If no DiscountFragment is found, the result is dropped; super.onActivityResult is
            // not called for any code.
            context.findFragmentByClass(DiscountFragment::class.java)
                ?.onActivityResult(requestCode, resultCode, data)
        }
        // This branch is not gated by checkAuth, so service info results reach the
        // DiscountFragment whether or not checkAuth would pass.
        if (requestCode == ServicesFragment.SERVICE_INFO) context.findFragmentByClass(DiscountFragment::class.java)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Returns a wrapper with an empty Bundle as arguments; onCreate never reads them.
         */
        fun newInstance(): DashboardWrapper {
            val args = Bundle()
            val fragment = DashboardWrapper()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

/*
 * Hosts DiscountsFragment in a container layout and passes it the bsID given to newInstance.
 * Results from the services screens are routed to the fragment tagged "DiscountFragment". The
 * services-list result is forwarded only when checkAuth passes, while the service-info result is
 * forwarded without that check. Any other request code is ignored.
 */
package ru.garnetix.fragment.wrapper

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.JvmStatic
import ru.garnetix.R
import ru.garnetix.fragment.discount.DiscountsFragment
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.module.auth.city.ChooseCityFragment
import ru.garnetix.util.GarnetixUtils

class DiscountWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
            ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bsID is passed on as 0. The child is added only on first creation; after state
        // restore the restored child is kept.
        if (savedInstanceState == null) replaceFragmentWithoutStack(DiscountsFragment.newInstance(arguments?.getInt("bsID")
                ?: 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ChooseCityFragment.Companion
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    /**
     * Only SERVICES_CODE and SERVICE_INFO are handled. Any other request code is dropped here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ServicesFragment.SERVICES_CODE -> {
                // If checkAuth returns false, the result is not forwarded.
                if (!GarnetixUtils.checkAuth(childFragmentManager)) return
                // If no fragment carries this tag, the result is dropped.
                val currentFragment = context.findFragmentByTag("DiscountFragment")
                        ?: return
                currentFragment.onActivityResult(requestCode, resultCode, data)
            }
            ServicesFragment.SERVICE_INFO -> {
                // Unlike SERVICES_CODE, this result is forwarded without the checkAuth check.
                val currentFragment = context.findFragmentByTag("DiscountFragment")
                        ?: return
                currentFragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(id: Int = 0) = DiscountWrapper().apply {
            val arguments = Bundle()
            arguments.putInt("bsID", id)
            this.arguments = arguments
        }
    }
}

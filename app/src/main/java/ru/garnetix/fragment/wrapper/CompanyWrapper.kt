/*
 * Hosts the company screen for one company id and title, taken from arguments or else from the
 * host activity's brand company. A CLEAR result only raises the clear flag, which onResume later
 * consumes to pop the child back stack. Service results are forwarded to the child found by its
 * class's simple name used as a tag.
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
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.fragment.CompanyFragmentV2
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.util.GarnetixUtils

class CompanyWrapper : BaseAppFragment() {
    private val viewModelLazy by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    override val viewModel: BlankViewModel get() = viewModelLazy

    /**
     * Set by a CLEAR result and reset in onResume; true means the child back stack should be
     * emptied on the next resume.
     */
    private var clear = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, the id comes from the host GarnetixActivity's brandCompany, or 0 if
        // there is none. The cast throws if another activity hosts this.
        val bsID: Int = if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without bsID gives id 0
            // instead of falling back to the activity.
            arguments!!.getInt("bsID")
        } else {
            (context as GarnetixActivity).brandCompany?.id ?: 0
        }

        // The activity fallback is also used when arguments exist but hold no title, so the cast
        // to GarnetixActivity can happen even with arguments.
        val title: String? = arguments?.getString("title")
            ?: (context as GarnetixActivity).brandCompany?.companyName


        if (savedInstanceState == null) replaceFragmentWithoutStack(
            CompanyFragmentV2.newInstance(bsID, title))

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CLEAR) {
            clear = true
        }
        if (requestCode == ServicesFragment.SERVICES_CODE) {
            context.findFragmentByTag(CompanyFragmentV2::class.java.simpleName)?.let { companyFragment ->
                if (!GarnetixUtils.checkAuth(childFragmentManager))
                    // The result is dropped without reaching the child when checkAuth fails.
                    return
                companyFragment.onActivityResult(requestCode, resultCode, data)
            }

        }
        if (requestCode == ServicesFragment.SERVICE_INFO) {
            context.findFragmentByTag(CompanyFragmentV2::class.java.simpleName)?.onActivityResult(requestCode, resultCode, data)
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(companyID: Int, companyName: String): CompanyWrapper {
            val args = Bundle()
            args.putInt("bsID", companyID)
            args.putString("title", companyName)
            val fragment = CompanyWrapper()
            fragment.arguments = args
            return fragment
        }

        const val CLEAR = 232
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (clear) {
            clear = false
            // Popping the first entry inclusively removes every stacked entry above the root
            // child, which was added without stack. That first entry's name must be non-null or
            // the !! throws.
            if (childFragmentManager.backStackEntryCount == 0) return
            val name = childFragmentManager.getBackStackEntryAt(0).name
            popBackStackInclusive(name!!)
        }
    }

}

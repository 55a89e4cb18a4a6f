/*
 * Hosts the certificate list: it inflates a bare container layout and, when created, puts a
 * CertificatesFragment into it.
 */
package ru.garnetix.ui.certificates.certificates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment

class CertificatesWrapper : BaseAppFragment() {

    companion object {
        fun newInstance(): CertificatesWrapper {
            val args = Bundle()
            val fragment = CertificatesWrapper()
            // The bundle is empty, but onCreate still forwards it to the child fragment.
            fragment.arguments = args
            return fragment
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(
            this
        ).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val CertFragment = CertificatesFragment.newInstance()
        // The child gets this wrapper's own argument bundle, so anything put on the wrapper
        // reaches CertificatesFragment.
        CertFragment.arguments = arguments
        // This runs on every onCreate, so each new wrapper instance puts in a fresh child through
        // the base helper.
        replaceFragmentWithoutStack(CertFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Lists certificate templates and opens a template's screen when a card is tapped. The presenter,
 * created and attached in onCreate and detached in onDestroy, is asked to init in onCreate and
 * again on every onResume, and calls back setData and showEmptyListNotification. The adapter is
 * rebuilt with its click listener in onViewCreated before being attached to the RecyclerView.
 */
package ru.garnetix.ui.certificates.certificates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.FragmentCertificatesBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.recycler.LayoutMarginDecoration
import ru.garnetix.model.CertificateCityTemplateForm
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.ui.certificates.template.CertificateTemplateFragment

class CertificatesFragment : BaseMvpFragment(), CertificatesMvpView {

    private var binding: FragmentCertificatesBinding? = null
    private var presenter: CertificatesMvpPresenter<CertificatesMvpView>? = null

    /**
     * Replaced by setListener in onViewCreated, so the instance the RecyclerView shows is the one
     * created there.
     */
    private var adapter: CertificatesAdapter = CertificatesAdapter()
    /**
     * Keeps the last non-null list so showEmptyListNotification can decide visibility.
     */
    private var certificatesList: List<CertificateCityTemplateForm> = emptyList()

    override val viewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = CertificatesPresenter()
        presenter?.onAttach(this)
        presenter?.init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        binding = FragmentCertificatesBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListener()
        binding?.rvCertificates?.adapter = adapter
        binding?.rvCertificates?.addItemDecoration(
            LayoutMarginDecoration(2, Garnetix.getDimen(R.dimen.margin_16dp))
        )
    }

    override fun onResume() {
        super.onResume()
        presenter?.init()
        context.setCurrentTitle(Garnetix.getStr(R.string.certificates))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDetach()
    }

    companion object {
        fun newInstance() = CertificatesFragment().apply { arguments = Bundle() }
    }

    /**
     * Builds a fresh adapter whose card tap replaces this screen with the template screen for the
     * card's company and template id.
     */
    private fun setListener() {
        adapter = CertificatesAdapter().also {
            it.setListener(object : CertificateCityTemplateItemClickListener {

                override fun onClickItem(item: CertificateCityTemplateForm) {
                    parent.replaceFragment(
                        CertificateTemplateFragment.newInstance(item.company, item.templateId)
                    )
                }

            })
        }
    }

    /**
     * A null list clears the adapter but keeps the previously stored certificatesList.
     */
    override fun setData(certificatesList: List<CertificateCityTemplateForm>?) {
        if (certificatesList != null)
            this.certificatesList = certificatesList

        adapter.setItems(certificatesList)
    }

    /**
     * Looks up tv_empty in the fragment's view rather than the binding, so it does nothing when no
     * view exists; visibility follows the stored list, not the adapter's contents.
     */
    override fun showEmptyListNotification() {
        view?.findViewById<TextView>(R.id.tv_empty)?.let {
            it.visibility = if (certificatesList.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun logout() {
        context.logout()
    }

}

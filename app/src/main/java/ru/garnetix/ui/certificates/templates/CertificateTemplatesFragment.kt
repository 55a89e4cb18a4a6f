/*
 * Lists the certificate templates of one company, which newInstance places in the arguments and
 * onCreate reads. onViewCreated attaches the adapter and requests templates through the view model
 * only when none are held yet. A view rebuilt from the back stack therefore reuses the list kept
 * in the fragment. Loaded templates get the company's currency before they are shown. A tap
 * replaces this screen with CertificateTemplateFragment for that company and template id.
 */
package ru.garnetix.ui.certificates.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.CompositeDisposable

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.entity.GetCertificatesTemplatesResponse
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Company
import ru.garnetix.model.CertificateTemplate
import ru.garnetix.ui.certificates.template.CertificateTemplateFragment

class CertificateTemplatesFragment : BaseAppFragment(),
    TemplateItemClickListener {

    /**
     * Null when no company argument was given, and then loadCertificates sends no request.
     */
    private var company: Company? = null
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Lives as long as the fragment, not its view, so it survives view recreation.
     */
    private var templatesList: List<CertificateTemplate> = arrayListOf()
    private var certificateTemplateAdapter = CertificateTemplatesAdapter(this)
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
        arguments?.let {
            company = it.getParcelable(BEAUTY_SHOP)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_certificates_templates, container, false)

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back when the user returns to this screen.
        context.setCurrentTitle(
            Garnetix.getStr(R.string.text_title_templates)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rv_templates).adapter =
            certificateTemplateAdapter
        certificateTemplateAdapter.setItems(templatesList)

        // An empty list, whether first display or an empty response, leads to a new request.
        if (templatesList.isEmpty()) {
            loadCertificates()
        } else {
            certificateTemplateAdapter.setItems(templatesList)
        }
    }

    /**
     * A template with a null id opens with id 0.
     */
    override fun onClickItem(item: CertificateTemplate) {
        parent.replaceFragment(
            CertificateTemplateFragment.newInstance(
                company,
                item.id ?: 0
            )
        )
    }

    private fun loadCertificates() {
        company?.let { company ->
            viewModel.executeQuery(
                RepositoryImpl.getInstance().getCertificateTemplates(company.id),
                { response: GetCertificatesTemplatesResponse ->
                    templatesList = response.data
                    // map is used only for its side effect of setting each template's currency,
                    // and its result is dropped.
                    templatesList.map { it.currency = company.currency }
                    certificateTemplateAdapter.setItems(templatesList)
                }, { error: Throwable ->
                    viewModel.onError(error)
                }
            )
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so clearing it removes the old
        // RecyclerView's link to the adapter.
        view?.findViewById<RecyclerView>(R.id.rv_templates)?.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable?.dispose()
    }

    companion object {

        /**
         * Bundle key under which newInstance stores the company.
         */
        private const val BEAUTY_SHOP = "beauty_shop"

        @JvmStatic
        fun newInstance(company: Company) = CertificateTemplatesFragment().apply {
            val fragmentData = Bundle()
            fragmentData.putParcelable(BEAUTY_SHOP, company)
            arguments = fragmentData
        }
    }
}

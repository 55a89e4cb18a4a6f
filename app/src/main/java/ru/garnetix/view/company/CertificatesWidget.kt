/*
 * Shows company certificate templates in a horizontal pager and passes taps to the widget's
 * registered listeners. setModel parses the JSON array with Gson and gives each template the
 * currency held at that moment, so setCurrency must be called first. onBindView builds a pager
 * adapter, decides whether the more button shows, and hands the list to the adapter. A tap on an
 * item reports the template's id, and a tap on the more button reports only the widget tag.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.certificate.CertificateCompanyPagerAdapter
import ru.garnetix.adapter.certificate.CertificatesAdapter
import ru.garnetix.http.json.JSONArray
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.migration.entity.Currency
import ru.garnetix.model.CertificateTemplate

class CertificatesWidget(context: Context) : LegacyDashboardWidget(context), View.OnClickListener {

    private var certificatesAdapter: PagerAdapter? = null
    private var certificates: List<CertificateTemplate> = ArrayList()
    private var currency: Currency? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
            inflater.inflate(R.layout.view_company_certificates, container, true)

    override fun onBindView() {
        // A new adapter is built on every bind. The cast that follows requires that adapter to
        // also implement CertificatesAdapter.
        setupViewPager(containerView)
        setupCount()
        // The more button shows only for four or more templates and is hidden for three or fewer.
        containerView.findViewById<View>(R.id.more_button).visibility = if (certificates.size > 3) View.VISIBLE else View.GONE
        containerView.findViewById<View>(R.id.more_button).setOnClickListener(this)
        (certificatesAdapter as CertificatesAdapter).setCertificates(certificates)
    }

    private fun setupViewPager(view: View) {
        val pager = view.findViewById<ViewPager>(R.id.certificates_pager)
        pager.pageMargin = Garnetix.getDimen(R.dimen.margin_8dp)
        pager.clipToPadding = false
        pager.clipChildren = false
        certificatesAdapter = CertificateCompanyPagerAdapter(createItemCLick())
        pager.adapter = certificatesAdapter
    }

    fun setCurrency(currency: Currency) {
        this.currency = currency
    }

    private fun createItemCLick(): SimpleItemClickListener {
        return SimpleItemClickListener { view, position ->
            for (event in events) {
                if (event is ItemClickListener) {
                    // The template is looked up when the tap happens, so the current list is used.
                    // A template with a null id fires no callback.
                    certificates[position].id?.let { event.onItemClicked(it, getTag()) }
                }
            }
        }
    }

    override fun initCallbacks() {

    }

    override fun onClick(v: View?) {
        for (event in events) {
            if (event is MoreClickListener) {
                event.onMoreClick(getTag())
            }
        }
    }

    override fun getTitle(): String = Garnetix.getStr(R.string.certificates)

    override fun setModel(array: JSONArray?) {
        val type = object : TypeToken<ArrayList<CertificateTemplate>>() {

        }.type
        certificates = Gson().fromJson(array.toString(), type)
        certificates.forEach {
            // Templates parsed here keep the currency set before this call, and a later
            // setCurrency does not reach them.
            it.currency = currency
        }
    }

    override fun getCount(): Int = certificates.size

    override fun getTag(): String {
        // The class's simple name is the tag listeners receive, telling them which widget raised
        // the event.
        return this.javaClass.simpleName
    }
}

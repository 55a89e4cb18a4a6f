/*
 * Shows short company records as a list in a dashboard card. setModel stores the list, and
 * onBindView puts a lazily created adapter on the RecyclerView and hands it that stored list.
 * initCallbacks passes the adapter the first company click listener found in events. Set the model
 * before binding, because binding reads the field only at that moment.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.NewCompaniesAdapter
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.migration.entity.retrofit.response.CompanyShort

class NewCompaniesWidget(context: Context) : DashboardWidget<CompanyShort>(context) {

    private var companies = arrayListOf<CompanyShort>()
    private val adapter: NewCompaniesAdapter by lazy { NewCompaniesAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // With attachToRoot true, inflate returns container itself, not the inflated layout.
        return inflater.inflate(R.layout.view_dashboard_new_companies, container, true)
    }

    override fun initCallbacks() {
        adapter.setCompanyClick(getClickListener())
    }

    override fun onBindView() {
        setupCount()
        // This local shadows the companies field, so the field is read below as this.companies.
        val companies = containerView?.findViewById<RecyclerView>(R.id.new_companies)
        companies?.adapter = adapter
        companies?.isNestedScrollingEnabled = false

        adapter.setItems(this.companies)
    }

    override fun setModel(list: ArrayList<CompanyShort>) {
        this.companies = list
    }

    override fun getTag(): String = javaClass.simpleName

    override fun getTitle(): String = Garnetix.getStr(R.string.new_companies)

    override fun getCount(): Int = companies.size

    private fun getClickListener(): CompanyClickListener? = events.find { it is CompanyClickListener } as? CompanyClickListener
}

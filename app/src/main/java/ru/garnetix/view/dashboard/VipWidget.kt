/*
 * Shows VIP short company records in a RecyclerView card. setModel stores the list, and onBindView
 * attaches a lazily created adapter and gives it that list. initCallbacks looks up two kinds of
 * listener in events, one for company clicks and one for entry clicks. Each lookup takes the first
 * matching item and yields null when there is none.
 */
package ru.garnetix.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.VipAdapter
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.listener.dashboard.EntryClickListener
import ru.garnetix.migration.entity.retrofit.response.CompanyShort

class VipWidget(context: Context) : DashboardWidget<CompanyShort>(context) {

    private val adapter: VipAdapter by lazy { VipAdapter() }
    private var vips = arrayListOf<CompanyShort>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_dashboard_vip, container, true)
    }

    override fun initCallbacks() {
        adapter.setCompanyClick(getClickListener())
        adapter.setEntryClick(getEntryListener())
    }

    override fun onBindView() {
        setupCount()
        // This local shadows the vips field, which is why the items are set from this.vips.
        val vips = containerView?.findViewById<RecyclerView>(R.id.vips)
        vips?.adapter = adapter
        vips?.isNestedScrollingEnabled = false

        adapter.setItems(this.vips)
    }

    override fun setModel(list: ArrayList<CompanyShort>) {
        this.vips = list
    }

    override fun getTag(): String = javaClass.simpleName

    override fun getTitle(): String = Garnetix.getStr(R.string.premium)

    /**
     * Reflects whichever list setModel stored last, and the initial empty list gives 0.
     */
    override fun getCount(): Int = vips.size

    private fun getClickListener(): CompanyClickListener? = events.find { it is CompanyClickListener } as? CompanyClickListener

    private fun getEntryListener(): EntryClickListener? = events.find { it is EntryClickListener } as? EntryClickListener
}

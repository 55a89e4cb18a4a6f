/*
 * Lists a company's group services with a more button and routes taps to the widget's listeners.
 * setModel appends a GroupService for each JSON object, and setCurrency stores the currency.
 * onBindView sets the title and the more button, then passes the currency and the list to the
 * adapter made in onCreateView. A tap on a service's record button and a tap elsewhere in its row
 * both call onItemClicked with the service id, but with different tags.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.http.json.JSONArray
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.migration.entity.Currency
import ru.garnetix.ui.groupService.adapter.WidgetGroupServiceAdapter
import ru.garnetix.ui.groupService.model.GroupService

class GroupServicesWidget(context: Context) : LegacyDashboardWidget(context), View.OnClickListener {

    private val groupServices = ArrayList<GroupService>()
    private var currency: Currency? = null
    private var widgetGroupServiceAdapter: WidgetGroupServiceAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val v = inflater.inflate(R.layout.view_company_group_services, container, true)
        // This local RecyclerView shadows the groupServices list field, which is why the click
        // handler below reaches the list through this.
        val groupServices = v.findViewById<RecyclerView>(net.garnetix.romanovna.R.id.groupServices)
        groupServices.isNestedScrollingEnabled = false
        widgetGroupServiceAdapter = WidgetGroupServiceAdapter({ view, position ->
            for (event in events) {
                if (event is ItemClickListener) {
                    // A tap on the record button is tagged group_service_clicked. This lets
                    // listeners tell it apart from a tap on any other view in the row, which sends
                    // the widget tag.
                    if (view.id == R.id.btnRecord) {
                        event.onItemClicked(this.groupServices[position].id.toInt(), "group_service_clicked")
                    } else {
                        event.onItemClicked(this.groupServices[position].id.toInt(), getTag())
                    }
                }
            }
        })
        groupServices.adapter = widgetGroupServiceAdapter
        return v
    }

    override fun onBindView() {
        val title = containerView.findViewById<TextView>(R.id.title)
        title.text = getTitle()
        containerView.findViewById<View>(R.id.more_button).visibility = if (groupServices.size < count) View.VISIBLE else View.GONE
        setupCount()
        // The adapter gets the currency before the list, so setCurrency must be called before
        // binding for the adapter to receive it.
        widgetGroupServiceAdapter!!.setCurrency(currency)
        widgetGroupServiceAdapter!!.setAll(groupServices)
        containerView.findViewById<View>(R.id.more_button).setOnClickListener(this)
    }

    override fun initCallbacks() {

    }

    override fun onClick(view: View) {
        for (event in events) {
            if (event is MoreClickListener) {
                event.onMoreClick(getTag())
            }
        }
    }

    override fun setModel(array: JSONArray) {
        val size = array.size()
        for (i in 0 until size) {
            groupServices.add(GroupService(array.getJSONObject(i)))
        }
    }

    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }

    /**
     * Uses the base title when one is set and falls back to the group services string otherwise.
     */
    override fun getTitle(): String = if (title == null) Garnetix.getStr(R.string.group_services) else { title }

    override fun getCount(): Int {
        return groupServices.size
    }

    override fun getTag(): String {
        return "GroupServicesWidget"
    }
}

/*
 * Shows a company's services in a dashboard container, with a "more" button. setModel parses each
 * JSON object into a Service and appends it. onCreateView inflates the layout and puts a
 * StickyServicesAdapter on the RecyclerView. onBindView sets the title and the visibility and
 * click handling of the more button, then gives the adapter the stored currency and the service
 * list. Service taps and more-button taps are sent, with this widget's tag, to the
 * ItemClickListener or MoreClickListener entries among the events.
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
import ru.garnetix.adapter.services.StickyServicesAdapter
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.http.json.JSONArray
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Service

class ServicesWidget(context: Context) : LegacyDashboardWidget(context), View.OnClickListener {
    private var adapter: StickyServicesAdapter? = null
    private var currency: Currency? = null
    private val services: ArrayList<Service> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.view_company_services, container, true)

        val servicesList = view.findViewById<RecyclerView>(net.garnetix.romanovna.R.id.services)
        servicesList.isNestedScrollingEnabled = false

        // Both callbacks do the same thing, sending the service id and this widget's tag to every
        // ItemClickListener. For listeners, tapping a service and tapping its info are therefore
        // the same.
        adapter = StickyServicesAdapter(object : ServicesFragment.OnServiceClickLister {
            override fun onServicesClicked(service: Service) {
                for (event in events) {
                    if (event is ItemClickListener) {
                        event.onItemClicked(service.id, getTag())
                    }
                }
            }

            override fun onInfoClicked(item: Service) {
                for (event in events) {
                    if (event is ItemClickListener) {
                        event.onItemClicked(item.id, getTag())
                    }
                }
            }
        })
        servicesList.adapter = adapter

        return view
    }

    override fun onBindView() {
        // The !! operator throws if containerView is null, so this must run only once the view
        // exists.
        containerView!!.findViewById<TextView>(R.id.title).text = getTitle()
        // The more button shows only while fewer services are loaded than count: for example, 5
        // loaded with count 12 shows it.
        containerView!!.findViewById<View>(R.id.more_button).visibility = if (services.size < count) View.VISIBLE else View.GONE
        setupCount()

        containerView!!.findViewById<View>(R.id.more_button).setOnClickListener(this)
        // For a currency to reach the adapter here, setCurrency must be called before onBindView.
        // A later call only updates the field.
        adapter?.setCurrency(currency)
        adapter?.setAll(services)
    }

    /**
     * Does not check the view id, so any view that uses this listener (here only more_button)
     * reports the tag to every MoreClickListener.
     */
    override fun onClick(view: View) {
        for (event in events) {
            if (event is MoreClickListener) {
                event.onMoreClick(getTag())
            }
        }
    }

    /**
     * Appends without clearing. An empty array leaves the list unchanged.
     */
    override fun setModel(array: JSONArray) {
        for (i in 0 until array.size()) {
            services.add(Service(array.getJSONObject(i), 0, ""))
        }
    }

    /**
     * Uses the services string resource when no title is set.
     */
    override fun getTitle(): String = title ?: Garnetix.getStr(R.string.services)

    /**
     * Gives the number of services loaded so far, not count, which the more-button check uses.
     */
    override fun getCount(): Int = services.size

    override fun initCallbacks() {}

    override fun getTag(): String = "ServicesWidget"

    fun setCurrency(currency: Currency?) {
        this.currency = currency
    }
}

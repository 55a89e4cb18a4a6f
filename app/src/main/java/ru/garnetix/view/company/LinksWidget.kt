/*
 * Shows a horizontal row of links in a dashboard container. setModel turns each JSON object into a
 * Link and appends it to the links list. onCreateView inflates the layout and sets up a
 * RecyclerView with a horizontal LinearLayoutManager and a LinksAdapter. onBindView gives the
 * adapter that same list. A tap looks up the link at the tapped position and passes its value to
 * every LinkClickListener among the events.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.LinksAdapter
import ru.garnetix.http.json.JSONArray
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.LinkClickListener
import ru.garnetix.model.Link

class LinksWidget(context: Context): LegacyDashboardWidget(context) {
    private var adapter: LinksAdapter? = null
    private val links: ArrayList<Link> = ArrayList()

    override fun getTag(): String = "LinksWidget"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.view_company_links, container, true)
        adapter = LinksAdapter(createItemClick())
        rootView.findViewById<RecyclerView>(R.id.links).apply {
            isNestedScrollingEnabled = false
            // The last argument, false, keeps the normal order, so the first link sits at the
            // start edge.
            layoutManager = LinearLayoutManager(this@LinksWidget.context, RecyclerView.HORIZONTAL, false)
            adapter = this@LinksWidget.adapter
        }

        return rootView
    }

    private fun createItemClick(): SimpleItemClickListener {
        return SimpleItemClickListener {_, position: Int ->
            for (event in events) {
                if (event is LinkClickListener){
                    // Indexes links directly, so the position has to fall inside the widget's
                    // list. This holds once onBindView has given the adapter this same list.
                    event.onLinkClicked(links[position].value)
                }
            }
        }
    }

    override fun onBindView() {
        setupCount()
        adapter?.links = links
    }

    /**
     * Appends without clearing, so calling it again adds to the links already loaded.
     */
    override fun setModel(array: JSONArray) {
        for (i in 0 until array.size()) {
            links.add(Link(array.getJSONObject(i)))
        }
    }

    override fun getTitle(): String = Garnetix.getStr(R.string.links)

    override fun initCallbacks() {}

    override fun getCount(): Int {
        return 0
    }
}

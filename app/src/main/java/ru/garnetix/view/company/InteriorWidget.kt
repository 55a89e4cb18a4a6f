/*
 * Shows an image album in a dashboard container. setModel turns each JSON object of the array into
 * an Image and appends it to imagesURLs. onCreateView inflates the layout into the container and
 * puts an AlbumAdapter on its RecyclerView. onBindView then hands that same list to the adapter,
 * so the list must be filled first for images to show. A tap on an item sends its position and the
 * whole list to every CollectionClickListener among the events.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.AlbumAdapter
import ru.garnetix.http.json.JSONArray
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.migration.entity.Image

class InteriorWidget(context: Context): LegacyDashboardWidget(context) {
    private var adapter: AlbumAdapter? = null
    private val imagesURLs: ArrayList<Image> = ArrayList()

    override fun getTag(): String = "InteriorWidget"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.view_company_interior, container, true)
        adapter = AlbumAdapter(createItemClick())

        rootView.findViewById<RecyclerView>(R.id.interior).apply {
            isNestedScrollingEnabled = false
            // Inside apply, a plain adapter would name the RecyclerView's own property, so the
            // widget's field needs the this@InteriorWidget label.
            adapter = this@InteriorWidget.adapter
        }

        return rootView
    }

    private fun createItemClick(): SimpleItemClickListener {
        return SimpleItemClickListener {_, position: Int ->
            for (event in events) {
                if (event is CollectionClickListener){
                    event.onCollectionClicked(position, imagesURLs)
                }
            }
        }
    }

    override fun onBindView() {
        setupCount()
        adapter?.setImagesURLs(imagesURLs)
    }

    /**
     * Appends and never clears, so two calls leave both arrays' images in the list. An empty array
     * adds nothing.
     */
    override fun setModel(array: JSONArray) {
        for (i in 0 until array.size()) {
            imagesURLs.add(Image(array.getJSONObject(i)))
        }
    }

    override fun getTitle(): String = Garnetix.getStr(R.string.interior)

    override fun initCallbacks() {}

    override fun getCount(): Int {
        return 0
    }
}

/*
 * Shows company example images in a non-scrolling RecyclerView and sends the user to the full
 * examples screen. setModel appends an Image for each JSON object. onBindView hands the list to
 * the adapter built in onCreateView. A tap on any image and a tap on the more button both call
 * onExamplesClick on every ExamplesClickListener.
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
import ru.garnetix.listener.dashboard.ExamplesClickListener
import ru.garnetix.migration.entity.Image

class ExamplesWidget(context: Context) : LegacyDashboardWidget(context), View.OnClickListener {

    private val imagesURLs = ArrayList<Image>()
    private var adapter: AlbumAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val v = inflater.inflate(R.layout.view_company_examples, container, true)
        adapter = AlbumAdapter(createItemClick())
        val recyclerView = v.findViewById<RecyclerView>(net.garnetix.romanovna.R.id.rvExamples)
        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
        v.findViewById<View>(R.id.more_button).setOnClickListener(this)
        return v
    }

    private fun createItemClick(): SimpleItemClickListener {
        // The tapped position is ignored, and every image leads to the same examples callback.
        return SimpleItemClickListener { view, position ->
            for (event in events) {
                if (event is ExamplesClickListener) {
                    event.onExamplesClick()
                }
            }
        }
    }

    override fun onBindView() {
        containerView.findViewById<View>(R.id.more_button).visibility = if (imagesURLs.size < count) View.VISIBLE else View.GONE
        setupCount()
        containerView.findViewById<View>(R.id.more_button).setOnClickListener(this)
        // onCreateView must run before binding, because this adapter is created there.
        adapter!!.setImagesURLs(imagesURLs)

    }

    override fun initCallbacks() {

    }

    override fun setModel(array: JSONArray) {
        val size = array.size()
        // Appends without clearing, so each call adds to the images already held.
        for (i in 0 until size) {
            imagesURLs.add(Image(array.getJSONObject(i)))
        }
    }

    override fun onClick(view: View) {
        for (event in events) {
            if (event is ExamplesClickListener) {
                event.onExamplesClick()
            }
        }
    }

    override fun getTitle(): String = Garnetix.getStr(R.string.examples)

    override fun getCount(): Int = count

    override fun getTag(): String {
        return "ExamplesWidget"
    }
}

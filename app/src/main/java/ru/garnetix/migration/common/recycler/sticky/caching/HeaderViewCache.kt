/*
 * Supplies ready-to-draw header views for the sticky header decoration, keyed by header id. On a
 * miss it asks the adapter for a new holder and binds it for the requested position. It then
 * measures the view against the RecyclerView, lays it out at the origin and stores it. Later
 * positions with the same id get the same view without rebinding, until invalidate empties the map
 * and every header is rebuilt on request.
 */
package ru.garnetix.migration.common.recycler.sticky.caching

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.common.recycler.sticky.util.OrientationProvider

/**
 * Creates, binds and measures one header view per header id and keeps it until invalidate().
 */
class HeaderViewCache(
    private val adapter: StickyRecyclerHeadersAdapter<*>,
    private val orientationProvider: OrientationProvider
) : HeaderProvider {

    /**
     * Keyed by header id, not by position, so one view serves the whole group.
     */
    private val headerViews = HashMap<Long, View>()

    override fun getHeader(recyclerView: RecyclerView, position: Int): View? {
        val headerId = adapter.getHeaderId(position)
        headerViews[headerId]?.let { return it }
        // A null holder yields no header and nothing is cached for the id, so the next call asks
        // the adapter again.
        val holder = adapter.onCreateHeaderViewHolder(recyclerView) ?: return null
        // Binding uses the position of whichever item first requested this id.
        adapter.onBindHeaderViewHolder(holder, position)
        val header = holder.itemView
        if (header.layoutParams == null) {
            // Measuring below reads layoutParams, so a header without them gets wrap_content in
            // both directions.
            header.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val widthSpec: Int
        val heightSpec: Int
        if (orientationProvider.getOrientation(recyclerView) == RecyclerView.VERTICAL) {
            // A vertical list fixes the header width to the list's width and lets the height grow
            // freely; a horizontal list swaps the two.
            widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY)
            heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.height, View.MeasureSpec.UNSPECIFIED)
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.UNSPECIFIED)
            heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.height, View.MeasureSpec.EXACTLY)
        }
        // getChildMeasureSpec subtracts the list's padding, so a match_parent header fills only
        // the padded width.
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
            recyclerView.paddingLeft + recyclerView.paddingRight, header.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
            recyclerView.paddingTop + recyclerView.paddingBottom, header.layoutParams.height)
        header.measure(childWidth, childHeight)
        // Laid out at 0,0; the decoration moves it into place by translating the canvas.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        headerViews[headerId] = header
        return header
    }

    override fun invalidate() {
        headerViews.clear()
    }
}

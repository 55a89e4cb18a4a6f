/*
 * Draws sticky section headers for a RecyclerView as an item decoration. getItemOffsets reserves
 * room above (or left of) each item that starts a header group, and onDrawOver paints the header
 * views into that room and also pins the first child's header. Both passes get their views from
 * one HeaderViewCache built with the same adapter and orientation provider, so the reserved space
 * and the drawn header have the same measured size for each header id. hasNewHeader decides where
 * groups start by comparing a position's header id with its neighbour's. invalidateHeaders drops
 * the cached views so changed header content is rebuilt on the next pass.
 */
package ru.garnetix.migration.common.recycler.sticky

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.migration.common.recycler.sticky.caching.HeaderProvider
import ru.garnetix.migration.common.recycler.sticky.caching.HeaderViewCache
import ru.garnetix.migration.common.recycler.sticky.util.LinearLayoutOrientationProvider
import ru.garnetix.migration.common.recycler.sticky.util.OrientationProvider

/**
 * Draws a header above the first item of each header group and keeps the current group's header
 * pinned to the top (or start) of the list until the next header pushes it away. A null adapter
 * draws nothing.
 */
class StickyRecyclerHeadersDecoration(
    private val adapter: StickyRecyclerHeadersAdapter<*>?
) : RecyclerView.ItemDecoration() {

    private val orientationProvider: OrientationProvider = LinearLayoutOrientationProvider()
    /**
     * Null when there is no adapter; every header lookup below then yields nothing, so no space is
     * reserved and nothing is drawn.
     */
    private val headerProvider: HeaderProvider? = adapter?.let { HeaderViewCache(it, orientationProvider) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Only the first item of a group gets extra space; all other items keep the offsets set by
        // super.
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(parent, position)) return
        val header = headerProvider?.getHeader(parent, position) ?: return
        if (orientationProvider.getOrientation(parent) == RecyclerView.VERTICAL) {
            // The header's measured height becomes the gap above the item, and onDrawOver later
            // paints the header into it; a horizontal list uses the width on the left instead.
            outRect.top = header.height
        } else {
            outRect.left = header.width
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // Nothing is drawn with no adapter or an empty list.
        if (adapter == null || (parent.adapter?.itemCount ?: 0) <= 0) return
        val vertical = orientationProvider.getOrientation(parent) == RecyclerView.VERTICAL
        for (i in 0 until parent.childCount) {
            val itemView = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(itemView)
            if (position == RecyclerView.NO_POSITION) continue
            // The first child on screen always gets its group's header drawn, even in the middle
            // of a group, and that header is the pinned one; a negative id means it has none.
            val sticky = i == 0 && adapter.getHeaderId(position) >= 0
            if (!sticky && !hasNewHeader(parent, position)) continue
            val header = headerProvider?.getHeader(parent, position) ?: continue
            var left: Int
            var top: Int
            if (vertical) {
                left = itemView.left
                top = itemView.top - header.height
                // The pinned header never rises above the top padding: an item at top 20 with a
                // 48px header gives -28, which is raised to a paddingTop of 0.
                if (sticky) top = maxOf(top, parent.paddingTop)
            } else {
                left = itemView.left - header.width
                top = itemView.top
                if (sticky) left = maxOf(left, parent.paddingLeft)
            }
            if (sticky) {
                // The next group's header pushes the pinned one out of the way.
                for (j in i + 1 until parent.childCount) {
                    val next = parent.getChildAt(j)
                    val nextPosition = parent.getChildAdapterPosition(next)
                    if (nextPosition == RecyclerView.NO_POSITION || !hasNewHeader(parent, nextPosition)) continue
                    val nextHeader = headerProvider?.getHeader(parent, nextPosition) ?: break
                    if (vertical) {
                        // Example: the next group's item is at top 60, and both headers are 48px,
                        // so 60 - 48 - 48 = -36. The pinned header slides up to end exactly where
                        // the next header begins.
                        top = minOf(top, next.top - nextHeader.height - header.height)
                    } else {
                        left = minOf(left, next.left - nextHeader.width - header.width)
                    }
                    // Only the nearest following group start matters.
                    break
                }
            }
            canvas.save()
            // Headers are clipped to the padded area so that a pushed-up header does not paint
            // over the padding.
            if (parent.clipToPadding) {
                canvas.clipRect(parent.paddingLeft, parent.paddingTop,
                    parent.width - parent.paddingRight, parent.height - parent.paddingBottom)
            }
            // The cache laid the header out at 0,0, so translating the canvas moves it into place.
            canvas.translate(left.toFloat(), top.toFloat())
            header.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * True for the first item of a header group; in a reversed layout the group starts at its
     * last position.
     */
    private fun hasNewHeader(parent: RecyclerView, position: Int): Boolean {
        val adapter = adapter ?: return false
        val headerId = adapter.getHeaderId(position)
        if (headerId < 0) return false
        // In a reversed layout the item before this one in group order is at position + 1.
        val previous = if (orientationProvider.isReverseLayout(parent)) position + 1 else position - 1
        val itemCount = parent.adapter?.itemCount ?: 0
        // Position 0, or the last position when reversed, always starts a group; elsewhere a
        // change of id does. Example: ids 1, 1, 2 give new headers at positions 0 and 2.
        return previous < 0 || previous >= itemCount || adapter.getHeaderId(previous) != headerId
    }

    /**
     * Call after header content changes; otherwise the cache keeps returning the old view for each
     * id.
     */
    fun invalidateHeaders() {
        headerProvider?.invalidate()
    }
}

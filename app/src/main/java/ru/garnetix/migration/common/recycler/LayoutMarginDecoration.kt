package ru.garnetix.migration.common.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing around the items of a list or grid with spanCount columns: margin at the outer
 * edges and between items.
 */
class LayoutMarginDecoration(private val spanCount: Int, private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = margin - column * margin / spanCount
        outRect.right = (column + 1) * margin / spanCount
        if (position < spanCount) outRect.top = margin
        outRect.bottom = margin
    }
}

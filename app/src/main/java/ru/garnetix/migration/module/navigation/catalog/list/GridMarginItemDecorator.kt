/*
 * Grid decoration that converts marginDp to pixels once and splits it between neighbouring cells,
 * so every gap, outer edges included, equals that margin.
 */
package ru.garnetix.migration.module.navigation.catalog.list

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of marginDp between the cells of a grid and at its outer edges.
 */
class GridMarginItemDecorator(context: Context, marginDp: Int) : RecyclerView.ItemDecoration() {

    private val margin = (marginDp * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        // spanIndex gives the cell's real column, which differs from position modulo spanCount
        // when items span several columns.
        val column = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: position % spanCount
        // Left and right parts of neighbours add up to the margin: with 3 columns and 30px, column
        // 0 gets 30/10, column 1 gets 20/20 and column 2 gets 10/30, so every gap is 30.
        outRect.left = margin - column * margin / spanCount
        outRect.right = (column + 1) * margin / spanCount
        // Only positions below spanCount get a top margin; every cell gets a bottom margin, which
        // also separates the rows.
        if (position < spanCount) outRect.top = margin
        outRect.bottom = margin
    }
}

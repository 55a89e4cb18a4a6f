/*
 * Reads orientation and reverse-layout direction from a RecyclerView's LinearLayoutManager, first
 * checking the layout manager type so any other or absent one fails fast.
 */
package ru.garnetix.migration.common.recycler.sticky.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutOrientationProvider : OrientationProvider {
    override fun getOrientation(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        // Throws IllegalStateException when the layout manager is null or not linear, so the cast
        // below cannot fail.
        throwIfNotLinearLayoutManager(layoutManager)
        val linearLayoutManager = layoutManager as LinearLayoutManager?
        return linearLayoutManager?.orientation ?: RecyclerView.HORIZONTAL
    }

    override fun isReverseLayout(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager
        throwIfNotLinearLayoutManager(layoutManager)
        val linearLayoutManager = layoutManager as LinearLayoutManager?
        return linearLayoutManager!!.reverseLayout
    }

    /**
     * check() also rejects null, because null is not an instance of LinearLayoutManager.
     */
    private fun throwIfNotLinearLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        check(layoutManager is LinearLayoutManager) { "StickyListHeadersDecoration can only be used with a LinearLayoutManager." }
    }
}

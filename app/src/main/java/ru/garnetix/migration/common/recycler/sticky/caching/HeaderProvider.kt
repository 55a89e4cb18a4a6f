/*
 * Returns a possibly null header view for an adapter position, and offers invalidate().
 */
package ru.garnetix.migration.common.recycler.sticky.caching

import android.view.View

import androidx.recyclerview.widget.RecyclerView

interface HeaderProvider {
    fun getHeader(recyclerView: RecyclerView, position: Int): View?
    fun invalidate()
}

package ru.garnetix.migration.common.recycler.sticky

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter side of the sticky headers: items with the same header id share one header, and a
 * negative id means the item has none.
 */
interface StickyRecyclerHeadersAdapter<VH : RecyclerView.ViewHolder?> {
    fun getHeaderId(position: Int): Long
    fun onCreateHeaderViewHolder(parent: ViewGroup): VH
    fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int)
}

/*
 * Invalidates the sticky header decoration whenever the observed adapter reports a full data
 * change.
 */
package ru.garnetix.fragment.chat

import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration

class HeadersDataObserver(private val headersDecor: StickyRecyclerHeadersDecoration) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        headersDecor.invalidateHeaders()
    }
}

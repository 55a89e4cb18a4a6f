/*
 * Delegation adapter for the catalog list that picks a delegate for each item: headers, the
 * advertisement note or company cards. The click callback goes only to the company delegate.
 */
package ru.garnetix.migration.module.navigation.catalog.list

import android.annotation.SuppressLint
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import ru.garnetix.entity.core.RecyclerItem
import ru.garnetix.migration.module.navigation.catalog.CompanyClickListener

/**
 * Catalog grid: section headers, the advertisement note and company cards.
 */
class ListAdapter(callback: CompanyClickListener) : ListDelegationAdapter<List<RecyclerItem>>(
    headerDelegate(),
    advertisementDelegate(),
    companyDelegate(callback)
) {

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(items: List<RecyclerItem>?) {
        super.setItems(items)
        // Each new list redraws every row, since no diff is computed.
        notifyDataSetChanged()
    }
}

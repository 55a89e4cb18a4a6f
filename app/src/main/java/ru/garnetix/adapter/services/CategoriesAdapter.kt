/*
 * Shows services grouped by category: each row is a category whose services render in their own
 * nested StickyServicesAdapter, and the sticky-header interface supplies a header per category
 * that shows its name. Row holders and header holders both read from the inherited items list by
 * position, so a row and its header share an index.
 */
package ru.garnetix.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.entity.Category

/**
 * The callback is not used by this class itself; it is handed to each nested services adapter so
 * clicks on services reach the caller.
 */
class CategoriesAdapter(
    val callback: ServicesFragment.OnServiceClickLister,
) : RecyclerArrayAdapter<Category, BaseViewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder?> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_category, parent, false)
        return CategoryHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Positions with the same id share one sticky header. A missing item or a null id yields 0,
     * which groups all such positions under one header.
     */
    override fun getHeaderId(position: Int): Long =
        getItem(position)?.let { getItem(position)?.id?.toLong() } ?: 0


    override fun onCreateHeaderViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_category_service, viewGroup, false)
        return ViewHolderHour(v)
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val appointment = getItem(i) ?: return
        val holder = viewHolder as ViewHolderHour
        val view: View = holder.containerView
        val textView = view.findViewById<TextView>(R.id.category)
        textView.text = appointment.name
    }

    inner class CategoryHolder(override val containerView: View) : BaseViewHolder(containerView) {

        /**
         * Each holder owns one nested adapter, created once and attached in init, then refilled on
         * every bind rather than recreated.
         */
        val adapter = StickyServicesAdapter(callback)

        init {
            containerView.findViewById<RecyclerView>(R.id.rvServices).adapter = adapter
        }

        override fun render(pos: Int) {
            // Every nested adapter receives the same selectedItems from this adapter, handed over
            // before its services list is replaced.
            adapter.setSelectedItems(selectedItems)
            adapter.setAll(items[pos].searchServices)
        }
    }

    inner class ViewHolderHour(override val containerView: View) : BaseViewHolder(containerView) {
        override fun render(pos: Int) {
            containerView.findViewById<TextView>(R.id.category).text = items[pos].name
        }
    }
}

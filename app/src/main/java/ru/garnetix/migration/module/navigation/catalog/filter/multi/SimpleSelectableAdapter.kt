/*
 * Binds Filterable items to rows that show each item's value and a selected or empty checkbox
 * icon. The constructor loads the model's items once through setAll, and later reloads come from
 * callers. Taps go to the row's holder, which passes the adapter position to the supplied listener
 * and then rebinds that row. It also implements the sticky header interface, but headers reuse the
 * row layout and receive no binding.
 */
package ru.garnetix.migration.module.navigation.catalog.filter.multi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.R
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.module.navigation.catalog.filter.FilterModel
import ru.garnetix.migration.module.navigation.catalog.filter.Filterable

class SimpleSelectableAdapter(
    private val callback: SimpleItemClickListener,
    filterModel: FilterModel
) :
    RecyclerArrayAdapter<Filterable, BaseViewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    init {
        setAll(filterModel.items)
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return StringViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_service_filter,
                parent,
                false
            )
        )
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return StringViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_service_filter,
                parent,
                false
            )
        )
    }


    @Override
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }


    override fun getHeaderId(position: Int): Long {
        // Returns -1 for every position, so all rows report the same header id.
        return -1L
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * Declared inner so it can reach the enclosing adapter's callback, getItem and
     * notifyItemChanged; the click listener is attached once per holder, not on each bind.
     */
    inner class StringViewHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The listener runs before notifyItemChanged, so any change it makes to the item is
            // already in place when render reads selected.
            callback.onItemClick(view, adapterPosition)
            notifyItemChanged(adapterPosition)
        }

        override fun render(pos: Int) {
            val item = getItem(pos)
            containerView.findViewById<TextView>(R.id.tvName).text = item.value
            // For example, an item whose selected is true gets ic_filter_selected, and any other
            // item gets ic_filter_empty.
            containerView.findViewById<ImageView>(R.id.ivCheckbox).setImageResource(
                if (item.selected)
                    R.drawable.ic_filter_selected
                else
                    R.drawable.ic_filter_empty

            )
        }
    }
}

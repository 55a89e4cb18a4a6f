/*
 * RecyclerView adapter that lists city names from SimpleItem values, with a separator shown above
 * every row except the first. setCities swaps in a new list and redraws everything. Taps are
 * passed to the listener together with the row position.
 */
package ru.garnetix.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.model.SimpleItem

class CityAdapter(
    val listener: SimpleItemClickListener,
    val context: AppCompatActivity
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Holds the list passed to setCities itself, not a copy of it.
     */
    private var cities: ArrayList<SimpleItem> = arrayListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_city, viewGroup, false)
        return ViewHolderCity(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        // Both branches give the list size, so an empty list yields 0.
        return if (cities.isEmpty()) 0 else cities.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCities(cities: ArrayList<SimpleItem>) {
        this.cities = cities
        notifyDataSetChanged()
    }

    /**
     * Every row shares one view type, which is the row layout id.
     */
    override fun getItemViewType(position: Int) = R.layout.list_item_city

    inner class ViewHolderCity(
        override val containerView: View
    ) : BaseViewHolder(containerView), View.OnClickListener {
        init {
            containerView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            listener.onItemClick(view, adapterPosition)
        }

        override fun render(pos: Int) {
            // Row 0 hides its separator, so lines appear only between cities.
            containerView.findViewById<View>(R.id.city_separator).visibility = if (pos != 0) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.city_name).text = cities[adapterPosition].value
        }
    }
}

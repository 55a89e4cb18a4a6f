/*
 * Shows dashboard categories as rows with a name and a background image loaded by Glide without
 * transformation, and reports taps to an optional listener with the tapped Category. setCategories
 * swaps the whole list and redraws. Holders read the list by their current adapter position, both
 * when binding and when clicked.
 */
package ru.garnetix.adapter.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.R
import ru.garnetix.listener.dashboard.CategoryClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Category
import ru.garnetix.view.RoundedImageView

class CategoriesAdapter : RecyclerView.Adapter<CategoriesAdapter.CategoryHolder>() {
    /**
     * Holds the very list passed to setCategories, not a copy of it.
     */
    private var categories = ArrayList<Category>()
    /**
     * Null until setCategoryClick is called; taps are dropped while it is null.
     */
    private var categoryClick: CategoryClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        return CategoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_dashboard_category, parent, false))
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.render(position)
    }

    fun setCategories(categories: ArrayList<Category>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun getItemCount() = categories.size

    fun setCategoryClick(listener: CategoryClickListener?) {
        categoryClick = listener
    }

    inner class CategoryHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            // Indexes by adapterPosition, the holder's current position, and not by the pos
            // argument.
            val cat = categories[adapterPosition]

            itemView.findViewById<TextView>(R.id.name).text = cat.name
            Glide.with(itemView)
                .load(cat.image)
                .apply(RequestOptions().apply(RequestOptions.noTransformation()))
                .into(itemView.findViewById<RoundedImageView>(R.id.ivBackground))
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // NO_POSITION (-1) is returned when the holder's item has been removed or the layout
            // is being recomputed. Indexing the list with it would throw.
            if (position == RecyclerView.NO_POSITION) return
            categoryClick?.onCategoryClicked(categories[position])
        }
    }
}

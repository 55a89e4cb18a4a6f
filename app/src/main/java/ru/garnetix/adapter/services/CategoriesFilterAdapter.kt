/*
 * Draws a row of category chips where one position is highlighted as selected; tapping a chip
 * moves the selection and reports the tapped position to the listener. Assigning either items or
 * selection triggers a full rebind. For each position, render compares it with selection to pick
 * accent colors or theme-dependent gray ones.
 */
package ru.garnetix.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Category
import ru.garnetix.preferences.Preferences

class CategoriesFilterAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    var items: ArrayList<Category> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Starts at 0, so the first category is highlighted before any tap. A value outside the list
     * highlights nothing.
     */
    var selection: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        CategoryFilterHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_category_filter, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)
    override fun getItemCount(): Int = items.size

    inner class CategoryFilterHolder(override val containerView: View) :
        BaseViewHolder(containerView) {

        init {
            containerView.setOnClickListener {
                // adapterPosition is -1 (NO_POSITION) when the holder has no current position,
                // which would clear the highlight. Assigning here already requests a rebind, so
                // the listener is called after the new selection is stored.
                selection = adapterPosition
                callback.onItemClick(it, selection)
                notifyDataSetChanged()
            }
        }

        override fun render(pos: Int) {
            containerView.findViewById<CardView>(R.id.cvCategory).setCardBackgroundColor(
                Garnetix.getClr(
                    if (selection == pos) Preferences.getInstance().colorAccent else
                        if (Preferences.getInstance().isDarkTheme) R.color.gray_05_dark else R.color.gray_05_light
                )
            )
            // A selected chip gets white text on the accent background. An unselected chip gets
            // gray_01 text on a gray_05 background, in the dark or light variant depending on the
            // theme.
            containerView.findViewById<TextView>(R.id.tvCategory).setTextColor(
                Garnetix.getClr(
                    if (selection == pos) R.color.white else
                        if (Preferences.getInstance().isDarkTheme) R.color.gray_01_dark else R.color.gray_01_light
                )
            )
            containerView.findViewById<TextView>(R.id.tvCategory).text =
                items[pos].name
        }
    }
}

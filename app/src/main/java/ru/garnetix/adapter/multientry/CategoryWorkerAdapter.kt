/*
 * Shows workers as selectable cards grouped under sticky category headers, with each card's colors
 * and info icon following its selection state and the theme. Item storage, getItem and isSelected
 * come from RecyclerArrayAdapter. Each row is a ViewHolderWorker whose render reads its worker
 * back from items by position. getHeaderId gives consecutive workers with the same category the
 * same key, so they share one header built by onCreateHeaderViewHolder and filled by
 * onBindHeaderViewHolder. Taps on a card, its info icon or a header all go to the one listener
 * with the holder's adapter position.
 */
package ru.garnetix.adapter.multientry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.model.Worker
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.FormatUtils

class CategoryWorkerAdapter(
        private val listener: SimpleItemClickListener
): RecyclerArrayAdapter<Worker, BaseViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderWorker(LayoutInflater.from(parent.context).inflate(R.layout.list_item_worker_edit, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Workers whose category strings are equal get equal ids, and that is what groups them under
     * one header. A null category maps to 0, and a position with no item maps to -1. Example: a
     * category whose hashCode is -42 yields header id 42.
     */
    override fun getHeaderId(i: Int): Long {
        return if (getItem(i) == null)
            -1
        else
            Math.abs(items[i].category?.hashCode() ?: 0).toLong()
    }

    override fun onCreateHeaderViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolderCategory(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_worker_category, viewGroup, false))
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // The header text comes from the worker at position i. If there is no item there, the
        // header view is left as it was.
        val worker = getItem(i) ?: return
        (viewHolder as ViewHolderCategory).category.text = worker.category
    }

    /**
     * The whole card and the info icon both report clicks through onClick, so the listener can
     * tell them apart only by the view passed in.
     */
    inner class ViewHolderWorker(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val cardView: CardView = itemView.findViewById(R.id.card_view)

        init {
            containerView.setOnClickListener(this)
            containerView.findViewById<ImageView>(R.id.info_icon).setOnClickListener(this)
        }

        override fun onClick(v: View) {
            listener.onItemClick(v, adapterPosition)
        }

        override fun render(pos: Int) {
            val worker = items[pos]

            containerView.findViewById<TextView>(R.id.worker_category).text = worker.category
            containerView.findViewById<TextView>(R.id.worker_name).text = worker.username

            setupSelection(worker)
            setupWorkerIcon(worker)
        }

        /**
         * Selection is looked up in the base adapter by worker id, not by position. In the dark
         * theme, selected cards use the accent color from Preferences and unselected cards a dark
         * gray, and the name stays white in both cases. In the light theme, selected cards use the
         * accent with white text, while unselected cards are white with a black name and a light
         * gray category.
         */
        private fun setupSelection(worker: Worker) {
            val allowSelection = isSelected(worker.id)
            if (Preferences.getInstance().isDarkTheme) {
                cardView.setCardBackgroundColor(Garnetix.getClr(if (allowSelection) Preferences.getInstance().colorAccent else R.color.gray_06_dark))

                containerView.findViewById<TextView>(R.id.worker_name).setTextColor(Garnetix.getClr(R.color.white))
                containerView.findViewById<TextView>(R.id.worker_category).setTextColor(if (allowSelection) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.gray_02_dark))
            } else {
                cardView.setCardBackgroundColor(if (allowSelection) Garnetix.getClr(Preferences.getInstance().colorAccent) else Garnetix.getClr(R.color.white))

                containerView.findViewById<TextView>(R.id.worker_name).setTextColor(if (allowSelection) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.black))
                containerView.findViewById<TextView>(R.id.worker_category).setTextColor(if (allowSelection) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.gray_02_light))
            }

            // The checked info drawable doubles as the selection marker in both themes.
            containerView.findViewById<ImageView>(R.id.info_icon).setImageResource(if (allowSelection) R.drawable.discount_info_checked else R.drawable.discount_info)
        }

        private fun setupWorkerIcon(worker: Worker) {
            // With no image, two letters from the username are shown on a background derived from
            // the worker id, so a given worker always gets the same color. With an image, the
            // initials are hidden and the icon is shown.
            if (worker.image == null) {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.worker_short_name).text = FormatUtils.getShortName(worker.username, 2)
                containerView.findViewById<TextView>(R.id.worker_short_name).background = ColorUtils.createFixedBackground(worker.id)

            } else {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.VISIBLE
            }

            // The load runs in both branches, even when the image is null, so any earlier Glide
            // request on this recycled ImageView is replaced and cannot finish into the wrong row.
            Glide.with(containerView).asDrawable().apply(RequestOptions.circleCropTransform()).load(worker.image).into(containerView.findViewById<ImageView>(R.id.worker_icon))
        }
    }

    /**
     * Header holders forward clicks to the same listener as worker rows, using the header's
     * adapter position.
     */
    inner class ViewHolderCategory(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val category: TextView = itemView.findViewById(R.id.category)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            listener.onItemClick(v, adapterPosition)
        }
    }

}

/*
 * Shows a list of image-only rows, one per Link, and reports taps to a SimpleItemClickListener
 * with the tapped view and its position. Assigning links replaces the whole list and redraws every
 * row.
 */
package ru.garnetix.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.model.Link

class LinksAdapter(
        private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter stores the given list itself, not a copy, and calls notifyDataSetChanged on each
     * assignment.
     */
    var links: ArrayList<Link> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.list_item_link, parent, false)
        return ViewHolderLink(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = links.size

    inner class ViewHolderLink(
            override val containerView: View
    ) : BaseViewHolder(containerView) {

        val image: ImageView = itemView.findViewById(R.id.image)

        init {
            // The position is read when the tap happens, not when the row was bound.
            itemView.setOnClickListener {
                listener.onItemClick(it, adapterPosition)
            }
        }

        override fun render(pos: Int) {
            val link = links[pos]

            // imageID is used as a drawable resource id.
            image.setImageResource(link.imageID)
        }
    }
}

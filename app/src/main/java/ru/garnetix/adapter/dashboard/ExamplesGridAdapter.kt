/*
 * Adapter for a photo grid of examples. setItems keeps the given list, and addItems and clear
 * change that same list in place before redrawing. Each holder listens on its whole cell and
 * reports taps with the position at tap time. render loads the photo with cropping and rounded
 * corners.
 */
package ru.garnetix.adapter.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.model.Example

/**
 * Grid of example photos; a tap reports the cell and its position.
 */
class ExamplesGridAdapter(private val listener: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Shared with the caller after setItems, so addItems also grows the caller's list.
     */
    private var items = ArrayList<Example>()

    fun setItems(items: ArrayList<Example>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun addItems(items: ArrayList<Example>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = ExampleHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.gridview_item_individual_works, parent, false)
    )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    inner class ExampleHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            listener.onItemClick(view, adapterPosition)
        }

        override fun render(pos: Int) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already-cropped
            // image. The radius is the margin_12dp dimension in whole pixels.
            Glide.with(containerView)
                .load(items[pos].image)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp))))
                .into(containerView.findViewById<ImageView>(R.id.example))
        }
    }
}

/*
 * RecyclerView adapter for a grid of album images: setImagesURLs keeps the big URL of each
 * ImageAdapter item, and each row loads its URL with Glide, center-cropped and with rounded
 * corners. Taps go to the listener together with the row position.
 */
package ru.garnetix.adapter

import android.annotation.SuppressLint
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
import ru.garnetix.migration.entity.ImageAdapter

class AlbumAdapter(
    private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Holds one URL per image, in the order given to setImagesURLs; entries are nullable.
     */
    private var imagesURLs = arrayListOf<String?>()

    @SuppressLint("NotifyDataSetChanged")
    fun setImagesURLs(imagesURLList: ArrayList<out ImageAdapter>) {
        // A new list replaces the old one and then the whole grid is redrawn, so an empty input
        // empties the grid.
        this.imagesURLs = ArrayList()
        imagesURLList.forEach { image ->
            imagesURLs.add(image.big)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolderAlbum(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.gridview_item_individual_works, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = imagesURLs.size

    inner class ViewHolderAlbum(override val containerView: View) : BaseViewHolder(
        containerView
    ), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // adapterPosition is the holder's current position, which RecyclerView reports as
            // NO_POSITION (-1) when it cannot be determined.
            listener.onItemClick(view, adapterPosition)
        }

        override fun render(pos: Int) {
            // Cropping runs before rounding, so the corners are cut from the cropped bitmap; the
            // radius comes from the margin_12dp dimension.
            Glide
                .with(containerView)
                .load(imagesURLs[pos])
                .apply(
                    RequestOptions()
                        .transforms(
                            CenterCrop(),
                            RoundedCorners(
                                Garnetix.getDimen(
                                    R.dimen.margin_12dp
                                )
                            )
                        )
                )
                .into(
                    containerView.findViewById<ImageView>(
                        R.id.example
                    )
                )
        }
    }
}

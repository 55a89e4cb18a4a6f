/*
 * Shows reviews as pages of a RecyclerPagerAdapter, each page bound by a ReviewHolder inflated
 * from list_item_review_1. It binds the same review fields as the list adapter's rows but has no
 * invite row, headers or answer block. The whole card, the delete button and the complaint button
 * all report to one SimpleItemClickListener. The album click handler is set separately through
 * setAlbumClick and is read only when a holder first creates its image adapter, so it has to be
 * set before pages render to reach them.
 */
package ru.garnetix.adapter.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.migration.common.RatingBarSvg
import ru.garnetix.migration.common.pager.RecyclerPagerAdapter
import ru.garnetix.model.Review
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class ReviewPagerAdapter(
    private val listener: SimpleItemClickListener
) : RecyclerPagerAdapter<Review, ReviewPagerAdapter.ReviewHolder>() {

    /**
     * Stays null until setAlbumClick; each holder's lazy imagesAdapter receives whatever value
     * this holds at the moment it is first used.
     */
    private var albumClick: CollectionClickListener? = null

    fun setAlbumClick(collectionClickListener: CollectionClickListener?) {
        albumClick = collectionClickListener
    }

    /**
     * Removes by list index, so an out-of-range reviewPos throws IndexOutOfBoundsException; the
     * full notify rebinds every page so positions after the removed one line up again.
     */
    fun remove(reviewPos: Int) {
        getItems().removeAt(reviewPos)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewHolder {
        return ReviewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_review_1,
                parent,
                false)
        )
    }

    override fun onBindViewHolder(holder: ReviewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Does nothing, so a change notification for a single holder triggers no rebinding here;
     * content updates go through notifyDataSetChanged, as in remove.
     */
    override fun onNotifyItemChanged(viewHolder: ReviewHolder) {
    }

    inner class ReviewHolder(override val containerView: View)
        : RecyclerPagerAdapter<Review, ReviewHolder>.ViewHolder(containerView)
        , View.OnClickListener {

        init {
            containerView.findViewById<TextView>(R.id.iv_delete).setOnClickListener(this)
            containerView.findViewById<TextView>(R.id.btnComplaint).setOnClickListener(this)
            // Registering the card container makes a tap anywhere on the page reach the listener,
            // which gets the card view or the button view and can tell them apart by id.
            itemView.findViewById<View>(R.id.ll_review_layout).setOnClickListener(this)
            containerView.findViewById<RatingBarSvg>(R.id.review_rating).setIsIndicator(true)
        }

        /**
         * Lazy, so albumClick is read at first render rather than at holder construction; once
         * created, the instance stays with this holder and later setAlbumClick calls do not reach
         * it.
         */
        private val imagesAdapter by lazy { ReviewImagesAdapter(albumClick) }

        override fun onClick(view: View) {
            listener.onItemClick(view, adapterPosition)
        }

        override fun render(position: Int) {
            val current = getItems()[position]
            // The first access here creates the lazy adapter; later renders reattach the same
            // instance.
            containerView.findViewById<RecyclerView>(R.id.rv_images).adapter = imagesAdapter
            containerView.findViewById<TextView>(R.id.iv_delete).visibility =
                if (current.isMyReview) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.review_text).text = current.reviewText
            containerView.findViewById<RatingBarSvg>(R.id.review_rating).rating = current.rating
            containerView.findViewById<TextView>(R.id.reviewer_name).text = current.reviewerName
            containerView.findViewById<TextView>(R.id.review_date).text = DateUtil.createUiDate(current.date)
            // The complaint button is hidden for the user's own review and whenever
            // Garnetix.isBrand() is false.
            containerView.findViewById<TextView>(R.id.btnComplaint).visibility =
                if (current.isMyReview || !Garnetix.isBrand()) View.GONE else View.VISIBLE
            setupImages(current)
            setupIcon(current)
        }

        /**
         * In the no-image case, clearing the Glide request and the drawable keeps a load started
         * for a previous review on this recycled holder from landing later and removes its old
         * picture.
         */
        private fun setupIcon(current: Review) {
            if (current.image == null) {
                containerView.findViewById<TextView>(R.id.worker_short_name).background =
                    ColorUtils.createFixedBackground(current.id)
                containerView.findViewById<TextView>(R.id.worker_short_name).text = createShortName(current)
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.VISIBLE
                Glide.with(containerView).clear(containerView.findViewById<ImageView>(R.id.worker_icon))
                containerView.findViewById<ImageView>(R.id.worker_icon).setImageDrawable(null)
            } else {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.GONE
                Glide.with(containerView)
                    .asDrawable().apply(RequestOptions.circleCropTransform())
                    .load(current.image)
                    .into(containerView.findViewById<ImageView>(R.id.worker_icon))
            }
        }

        private fun createShortName(review: Review): String {
            return FormatUtils.getShortName(review.reviewerName, 2)
        }

        /**
         * A null list hides the strip; any non-null list, even an empty one, is shown and handed
         * to this holder's imagesAdapter.
         */
        private fun setupImages(current: Review) {
            if (current.images == null) {
                containerView.findViewById<RecyclerView>(R.id.rv_images).visibility = View.GONE
            } else {
                containerView.findViewById<RecyclerView>(R.id.rv_images).visibility = View.VISIBLE
                imagesAdapter.setImages(current.images)
            }
        }
    }
}

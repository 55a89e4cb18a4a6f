/*
 * Shows a company's reviews in a RecyclerView with sticky section headers, splitting the list into
 * the first row and everything after it. The first row is either the user's own review or, when
 * setMyReview receives null, an inserted blank Review that getItemViewType may turn into an invite
 * card. Items arrive through setItems or addItems, each followed by a full notifyDataSetChanged,
 * and setMyReview then prepends the leading row. Clicks from both holder types go to one
 * SimpleItemClickListener with the adapter position, while image taps inside a review go to the
 * CollectionClickListener through ReviewImagesAdapter.
 */
package ru.garnetix.adapter.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.LoadingAdapter
import ru.garnetix.adapter.RecyclerArrayAdapter
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.common.RatingBarSvg
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.model.Review
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class ReviewAdapter(
    private val listener: SimpleItemClickListener,
    private val albumClick: CollectionClickListener
) : RecyclerArrayAdapter<Review, BaseViewHolder>(), LoadingAdapter<Review>, StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    // A placeholder review with id 0 at the top is shown as the invite item
    override fun getItemViewType(pos: Int): Int {
        // Both checks are needed: a real review at position 0 with a non-zero id keeps the normal
        // review layout, and a zero-id item further down is never shown as the invite. The layout
        // resource id doubles as the view type, so onCreateViewHolder compares against it
        // directly.
        return if (pos == 0 && items[0]?.id == 0) {
            R.layout.list_item_invite
        } else {
            R.layout.list_item_review
        }
    }

    override fun addItems(items: ArrayList<Review>) {
        addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Each call inserts one more row at index 0 without removing an earlier one, so calling it
     * twice leaves two leading rows and shifts every other review down by one. Header logic only
     * looks at position 0, so the second inserted row would fall under the other-reviews header.
     */
    fun setMyReview(myReview: Review?) {
        if (myReview == null) {
            items.add(0, Review())
        } else {
            items.add(0, myReview)
        }
        notifyDataSetChanged()
    }

    override fun setItems(items: ArrayList<Review>) {
        setAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == R.layout.list_item_invite) {
            InviteHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_invite, parent,
                false))
        } else {
            ViewHolderReview(LayoutInflater.from(parent.context).inflate(R.layout.list_item_review, parent,
                false))
        }
    }

    /**
     * At position 0 only the review holder is rendered; an InviteHolder there is left as inflated,
     * since its render does nothing and its button needs no data.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (position == 0) {
            if (holder is ViewHolderReview) {
                holder.render(position)
            }
        } else {
            holder.render(position)
        }
    }

    private fun createShortName(review: Review): String {
        return FormatUtils.getShortName(review.reviewerName, 2)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_header,
            parent,
            false))
    }

    /**
     * The cast assumes holders come from onCreateHeaderViewHolder; any other holder type throws
     * ClassCastException. Position 0 gets the my-review title and every other position the
     * other-reviews title, matching getHeaderId.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.apply {
            (holder as HeaderHolder).header.text =
                if (position == 0) Garnetix.getStr(R.string.my_review) else Garnetix.getStr(R.string.other_reviews)
        }
    }

    /**
     * The sticky-header adapter groups rows by this id, so position 0 gets its own header and all
     * later rows share a second one; two distinct string resource ids serve as the two header ids.
     */
    override fun getHeaderId(position: Int): Long =
        if (position == 0) R.string.my_review.toLong() else R.string.other_reviews.toLong()

    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header: TextView = itemView.findViewById(R.id.header)
    }

    inner class InviteHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        init {
            containerView.findViewById<TextView>(R.id.invite_button).setOnClickListener(this)
        }

        override fun render(pos: Int) {

        }

        /**
         * The listener gets the clicked view and position; adapterPosition can be
         * RecyclerView.NO_POSITION (-1) while the row is being removed.
         */
        override fun onClick(view: View) {
            listener.onItemClick(view, adapterPosition)
        }
    }

    inner class ViewHolderReview(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {

        init {
            containerView.findViewById<TextView>(R.id.iv_delete).setOnClickListener(this)
            containerView.findViewById<TextView>(R.id.btnComplaint).setOnClickListener(this)
            containerView.findViewById<RatingBarSvg>(R.id.review_rating).setIsIndicator(true)
        }

        /**
         * One image adapter per holder, created once and attached to rv_images; later binds only
         * swap its images, so it is reused when the holder is recycled for another review.
         */
        private val imagesAdapter = ReviewImagesAdapter(albumClick).also {
            containerView.findViewById<RecyclerView>(R.id.rv_images).adapter = it
        }

        /**
         * The delete and complaint buttons share this handler; the listener can tell them apart by
         * the view's id.
         */
        override fun onClick(view: View) {
            listener.onItemClick(view, adapterPosition)
        }

        /**
         * Visibility of the delete, complaint, image and answer views is set in both cases because
         * holders are recycled and would otherwise keep the previous review's state. Delete shows
         * only for the user's own review.
         */
        override fun render(pos: Int) {
            val current = items[pos]
            containerView.findViewById<TextView>(R.id.iv_delete).visibility =
                if (current.isMyReview) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.review_text).text = current.reviewText
            containerView.findViewById<RatingBarSvg>(R.id.review_rating).rating = current.rating
            containerView.findViewById<TextView>(R.id.reviewer_name).text = current.reviewerName
            containerView.findViewById<TextView>(R.id.review_date).text = DateUtil.createUiDate(current.date)
            // The complaint button appears only for other users' reviews, and only when
            // Garnetix.isBrand() is true.
            containerView.findViewById<TextView>(R.id.btnComplaint).visibility =
                if (current.isMyReview || !Garnetix.isBrand()) View.GONE else View.VISIBLE
            setupImages(current)
            setupAnswer(current)
            setupIcon(current)
        }

        /**
         * A null image list hides the strip and returns without touching the adapter; any non-null
         * list, even an empty one, shows the strip and is handed to imagesAdapter.
         */
        private fun setupImages(current: Review) {
            if (current.images == null) {
                containerView.findViewById<RecyclerView>(R.id.rv_images).visibility = View.GONE
                return
            }
            containerView.findViewById<RecyclerView>(R.id.rv_images).visibility = View.VISIBLE
            imagesAdapter.setImages(current.images)
        }

        /**
         * The answer block appears whenever answerText is non-null, so an empty string still shows
         * it; answerDateText is displayed as given.
         */
        private fun setupAnswer(current: Review) {
            if (current.answerText == null) {
                containerView.findViewById<RelativeLayout>(R.id.rl_answer).visibility = View.GONE
            } else {
                containerView.findViewById<RelativeLayout>(R.id.rl_answer).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.review_answer_date).text = current.answerDateText
                containerView.findViewById<TextView>(R.id.answer_text).text = current.answerText
            }
        }

        /**
         * Without an image, a short name built from the reviewer name (with 2 passed to
         * FormatUtils.getShortName) on a background built from the review id stands in for the
         * avatar; with an image, that badge is hidden and Glide loads the image circle-cropped
         * into worker_icon.
         */
        private fun setupIcon(current: Review) {
            if (current.image == null) {
                containerView.findViewById<TextView>(R.id.worker_short_name).background =
                    ColorUtils.createFixedBackground(current.id)
                containerView.findViewById<TextView>(R.id.worker_short_name).text = createShortName(current)
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.VISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.GONE
                Glide.with(itemView)
                    .asDrawable().apply(RequestOptions.circleCropTransform())
                    .load(current.image)
                    .into(containerView.findViewById<ImageView>(R.id.worker_icon))
            }
        }

    }
}

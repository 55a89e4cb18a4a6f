/*
 * Shows a company's reviews as a paged carousel, with a rating summary, add, complaint and "more"
 * buttons. setModel loads the reviews and gives the current count to the Rating. onCreateView
 * wires up the pager and buttons, and onBindView fills the views and gives the adapter its items.
 * onActivityResult applies a deleted or added review to the list, the rating and count, then
 * refreshes the views. Clicks are sorted by view id and sent to the listeners among the events
 * whose type matches.
 */
package ru.garnetix.view.company

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.review.ReviewPagerAdapter
import ru.garnetix.fragment.review.AddReviewFragment
import ru.garnetix.fragment.review.ReviewsFragment
import ru.garnetix.http.json.JSONArray
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.listener.company.ReviewClickListener
import ru.garnetix.model.Rating
import ru.garnetix.model.Review

class ReviewsWidget(context: Context): LegacyDashboardWidget(context), View.OnClickListener {

    private var adapter: ReviewPagerAdapter? = null
    private val reviews: ArrayList<Review> = ArrayList()
    /**
     * Starts with value 0 and count 0. setModel sets its count, setRating sets its value, and the
     * result handlers add or remove single ratings.
     */
    private val rating: Rating = Rating(0f, 0)

    private var ratingBar: RatingBar? = null
    private var ratingText: TextView? = null

    override fun getTag(): String = "ReviewsWidget"

    override fun getTitle(): String = Garnetix.getStr(R.string.reviews)

    override fun getCount(): Int = count

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.view_company_reviews, container, true)
        val pager = rootView.findViewById<ViewPager>(R.id.reviews_pager)
        rootView.findViewById<View>(R.id.add_review).setOnClickListener(this)
        rootView.findViewById<View>(R.id.add_complaint).setOnClickListener(this)
        adapter = ReviewPagerAdapter(createItemClick())
        pager.adapter = adapter
        ratingBar = rootView.findViewById(net.garnetix.romanovna.R.id.rating_bar)
        ratingText =  rootView.findViewById(net.garnetix.romanovna.R.id.rating)

        // With clipToPadding off and 16dp of padding on each side, the pages next to the current
        // one show inside that padding. pageMargin puts a 4dp gap between pages.
        pager.clipToPadding = false
        val gravity = Garnetix.getDimen(R.dimen.margin_16dp)
        pager.pageMargin = Garnetix.getDimen(R.dimen.margin_4dp)
        pager.setPadding(gravity, 0, gravity, 0)
        return rootView
    }

    private fun createItemClick(): SimpleItemClickListener {
        // One listener serves all item views and tells them apart by view id. Each
        // ReviewClickListener gets at most one matching call per tap, and a view with none of the
        // three ids does nothing.
        return SimpleItemClickListener {view: View, position: Int->
            for (event in events) {
                if (event is ReviewClickListener){
                    if (view.id == R.id.ll_review_layout) {
                        event.onItemClicked(position)
                    }
                    if (view.id == net.garnetix.romanovna.R.id.iv_delete) {
                        event.onDeleteClicked(reviews[position])
                    }
                    if (view.id == net.garnetix.romanovna.R.id.btnComplaint) {
                        event.onComplaintClicked(reviews[position])
                    }
                }
            }
        }
    }

    /**
     * Returns the first CollectionClickListener among the events. If there is none, it returns
     * null, and the adapter is given null.
     */
    private fun getAlbumClick(): CollectionClickListener? {
        for (event in events){
            if (event is CollectionClickListener){
                return event
            }
        }
        return null
    }

    override fun onBindView() {
        // The album listener, rating, visibility and count are set up before the reviews reach the
        // adapter.
        adapter?.setAlbumClick(getAlbumClick())
        setupRating()
        setupVisibility()
        setupCount()
        containerView.findViewById<View>(R.id.more_button).setOnClickListener(this)
        adapter?.setItems(reviews)
    }

    private fun setupVisibility() {
        // The pager and rating area are hidden while there are no reviews. The more button shows
        // only when fewer reviews are loaded than count: for example, 3 loaded with count 10 shows
        // it.
        containerView.findViewById<View>(R.id.reviews_pager).visibility = if (reviews.isEmpty()) View.GONE else View.VISIBLE
        containerView.findViewById<View>(R.id.rating_area).visibility = if (reviews.isEmpty()) View.GONE else View.VISIBLE
        containerView.findViewById<View>(R.id.more_button)
                .visibility = if(reviews.size < count) View.VISIBLE else View.GONE
    }

    private fun setupRating() {
        ratingBar?.rating = rating.getValue()
        ratingText?.text = rating.getFormatRating()
    }

    override fun onActivityResult(requestCode: Int, data: Intent) {
        // 8: a review was deleted, 88: a review was added
        if (requestCode == ReviewsFragment.DELETE_REVIEW)  onDeleteCodeReceived(data)
        if (requestCode == AddReviewFragment.ADD_REVIEW_CODE)     onAddCodeReceived(data)

        setupVisibility()
        setupRating()
        setupCount()
    }

    /**
     * Matches by id against the returned review. If there is no "review" extra, nothing matches
     * and the list, rating and count stay as they were. The rating is removed and count lowered
     * only when a match was found.
     */
    private fun onDeleteCodeReceived(data: Intent) {
        val review = data.getParcelableExtra<Review>("review")
        val deleted =  reviews.firstOrNull {
            (review != null && it.getId() == review.getId())
        }

        if (deleted != null) {
            reviews.remove(deleted)
            adapter?.setItems(reviews)
            if (review != null) {
                rating.removeRating(review.getRating())
            }
            count--
            requestLayout()
        }
    }

    /**
     * Each user keeps one review in the list. Any earlier review of the user's own is removed,
     * with its rating and one from count, before the new one goes in front. Replacing one
     * therefore keeps count the same (5 → 4 → 5), while a first review raises it by one.
     */
    private fun onAddCodeReceived(data: Intent) {
        val review = data.getParcelableExtra<Review>("review")
        if (review != null) {
            val removed = reviews.firstOrNull { it.isMyReview() }
            if (removed != null) {
                reviews.remove(removed)
                rating.removeRating(removed.getRating())
                count--
            }

            reviews.add(0, review)
            adapter?.setItems(reviews)
            rating.addRating(review.getRating())
            count++
            requestLayout()
        }
    }

    /**
     * A more_button click reports this widget's tag. The ReviewClickListener pass below also runs
     * for that click, but its else branch ignores it.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.more_button) {
            for (event in events) {
                if (event is MoreClickListener) {
                    event.onMoreClick(getTag())
                }
            }
        }
        events.filterIsInstance<ReviewClickListener>()
                .forEach { listener ->
                    when (view.id) {
                        R.id.add_review -> listener.addReview()
                        R.id.add_complaint -> listener.addComplaint()
                        else -> { }
                    }
                }
    }

    /**
     * Appends each parsed review. The Rating gets whatever count holds at this moment, not
     * reviews.size, so a count set after this call does not reach it.
     */
    override fun setModel(array: JSONArray) {
        for (i in 0 until array.size()) {
            reviews.add(Review(array.getJSONObject(i)))
        }
        rating.setCount(count)
    }

    override fun initCallbacks() {}

    /**
     * Sets only the rating's value. Its count comes from setModel.
     */
    fun setRating(rating: Float) {
        this.rating.setValue(rating)
    }
}

/*
 * Shows a company's reviews in a paged list with sticky headers, and lets the user open photo
 * albums, add, report or delete reviews. onCreate builds a Paging object with this fragment as its
 * callback. onViewCreated wires the adapter and header decoration, reads the company id, re-shows
 * any reviews already loaded, then binds paging to the list. Paging calls onNextPartNeed, whose
 * response listener appends each page to the reviews list and to the adapter and reports the page
 * size back. The reviews and myReviews lists are the state that every add and delete path keeps in
 * step with the adapter.
 */
package ru.garnetix.fragment.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.review.ReviewAdapter
import ru.garnetix.dialog.DeleteDialog
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.fragment.chat.HeadersDataObserver
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.CollectionClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.ImageAdapter
import ru.garnetix.model.Review
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.migration.common.Paging

class ReviewsFragment : BaseAppFragment(), Paging.PagingCallback {

    /**
     * Adapter position of the item whose delete dialog was opened last. Position 0 means the
     * user's own review; any other position p maps to reviews[p - 1].
     */
    private var clicked: Int = 0
    private val blankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }
    override val viewModel: BlankViewModel get() = blankViewModel

    private val reviewAdapter: ReviewAdapter by lazy { ReviewAdapter(createReviewClickListener(), createAlbumClick()) }
    /**
     * Every review loaded so far, in server order. The click handlers index it with position - 1,
     * so adapter positions run one ahead of this list.
     */
    private val reviews = ArrayList<Review>()
    /**
     * The current user's reviews. Only the first one is passed to the adapter through setMyReview.
     */
    private var myReviews = ArrayList<Review>()
    /**
     * Read from the "bsID" argument, and 0 when that argument is absent.
     */
    private var companyID: Int = 0
    private var paging: Paging? = null
    /**
     * Kept so that onDestroyView can unregister it. The lazy adapter lives as long as the
     * fragment, which is longer than the view.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.reviews))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Все отзывы", this)
        // Created once per fragment instance and bound to the RecyclerView later, in
        // onViewCreated.
        paging = Paging(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_reviews, container, false)
    }

    private fun createAlbumClick(): CollectionClickListener {
        return object : CollectionClickListener {
            override fun onCollectionClicked(position: Int, collection: ArrayList<out ImageAdapter>) {
                // Opens the album at the tapped image's index within the collection.
                parent.replaceFragment(AlbumFragment.newInstance(position, collection))
            }
        }
    }

    private fun createReviewClickListener(): SimpleItemClickListener {
        return SimpleItemClickListener { view, position ->
            when (view.id) {
                net.garnetix.romanovna.R.id.invite_button -> {
                    // When checkAuth returns false the tap does nothing more.
                    if (!GarnetixUtils.checkAuth(childFragmentManager)) return@SimpleItemClickListener
                    parent.replaceFragment(AddReviewFragment.newInstance(companyID))
                }
                net.garnetix.romanovna.R.id.btnComplaint -> {
                    if (!GarnetixUtils.checkAuth(childFragmentManager)) return@SimpleItemClickListener
                    // position - 1 skips the own-review slot at adapter position 0.
                    val dialog = ComplaintBottomDialog.newInstance(reviews[position - 1], companyID)
                    dialog.show(childFragmentManager)
                }
                else -> {
                    // Any other view id is a delete request. The position is stored so that the
                    // DELETE_RESULT branch in onActivityResult can find the review after the
                    // dialog closes.
                    clicked = position
                    val dialog = DeleteDialog()
                    dialog.setHeader(Garnetix.getStr(R.string.attention))
                    dialog.setMessage(Garnetix.getStr(R.string.hint_delete_review))
                    dialog.show(childFragmentManager, "DeleteDialog")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvReviews).adapter = reviewAdapter
        val decoration = StickyRecyclerHeadersDecoration(reviewAdapter)
        requireView().findViewById<RecyclerView>(R.id.rvReviews).addItemDecoration(decoration)
        // The observer gets adapter change events so the sticky header decoration can follow
        // changes to the data.
        headersObserver = HeadersDataObserver(decoration).also { reviewAdapter.registerAdapterDataObserver(it) }

        companyID = arguments?.getInt("bsID") ?: 0

        // On the first creation both lists are empty and this does nothing. When the view is
        // recreated it refills the adapter from reviews loaded earlier.
        initContent()
        paging?.bindRecyclerView(requireView().findViewById(R.id.rvReviews))
    }

    override fun onDestroyView() {
        headersObserver?.let { reviewAdapter.unregisterAdapterDataObserver(it) }
        headersObserver = null
        super.onDestroyView()
    }

    private fun setupEmptyVisibility() {
        // view is null once the view has been destroyed, and then the safe calls make this a
        // no-op.
        val errorView: TextView? = view?.findViewById(R.id.no_reviews)
        errorView?.visibility = if (reviews.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onNextPartNeed(limit: Int, offset: Int) {
        // limit and offset are supplied by Paging.
        val query = Queries.getReviews(companyID, limit, offset)
        val listener: HttpResponseListener = createReviewsResponse()
        OkHttpQuery(query, listener, view).execute()
    }

    private fun initContent() {
        if (reviews.isNotEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.reviews_area).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvReviews).visibility = View.VISIBLE
            reviewAdapter.setItems(reviews)
            reviewAdapter.setMyReview(if (myReviews.isNotEmpty()) myReviews[0] else null)
        }
    }

    private fun createReviewsResponse(): HttpResponseListener {
        return object : HttpResponseListener {

            override fun onAnswerReceived(json: JSONObject) {
                // The response can arrive after the fragment has been detached, and in that case
                // it is dropped.
                if (!isAdded) return
                val data = JSON(json.getJSONObject("data"))
                // This local list holds only this page. The field of the same name is reached
                // through this@ReviewsFragment.
                val reviews = ArrayList<Review>()
                val reviewsJSON = data.getArray("reviews")
                // When the "reviews" array is missing, Paging is told the page had zero items and
                // the empty message is shown.
                if (reviewsJSON == null) {
                    paging?.updateState(reviews.size)
                    val errorView: TextView? = view?.findViewById(R.id.no_reviews)
                    errorView?.visibility = View.VISIBLE
                    return
                }

                val count = reviewsJSON.size()
                for (i in 0 until count)
                    reviews.add(Review(reviewsJSON.getJSONObject(i)))

                this@ReviewsFragment.reviews.addAll(reviews)
                setupEmptyVisibility()
                if (data.contains("myReviews"))
                    parseMyReviews(data)

                reviewAdapter.addItems(reviews)
                // offset is read before updateState below, so this block runs for the first page
                // only. It shows the user's own review and scrolls to the "position" argument, or
                // to 0 when that argument is absent.
                if (paging?.offset == 0) {
                    val position = arguments?.getInt("position") ?: 0
                    reviewAdapter.setMyReview(if (myReviews.isNotEmpty()) myReviews[0] else null)
                    view?.findViewById<RecyclerView>(R.id.rvReviews)?.scrollToPosition(position)
                }
                // Reports how many reviews this page contained.
                paging?.updateState(reviews.size)
            }

            override fun onError(error: String, code: Int) {
                // On a failed request the error view is shown and the list is left unchanged.
                val errorView = view?.findViewById<View>(net.garnetix.romanovna.R.id.error_view)
                errorView?.visibility = View.VISIBLE
            }
        }
    }

    private fun parseMyReviews(data: JSON) {
        // The list is replaced, not appended to, each time a page carries "myReviews".
        myReviews = ArrayList()
        // The caller checks contains("myReviews") first, which is what the non-null assertion
        // relies on.
        val myReviewsJSON = data.getArray("myReviews")!!
        val count1 = myReviewsJSON.size()
        for (i in 0 until count1)
            myReviews.add(Review(myReviewsJSON.getJSONObject(i)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A review deleted elsewhere arrives by request code. It is removed from reviews and
            // the adapter by its id.
            DELETE_REVIEW -> {
                val review = data!!.getParcelableExtra<Review>("review")!!
                deleteReview(review.id)
                setupEmptyVisibility()
            }
            AddReviewFragment.ADD_REVIEW_CODE -> {
                val review: Review? = data?.getParcelableExtra<Review>("review")
                if (review != null) {
                    // A new review goes to the front of both lists, and then the adapter is reset
                    // as a whole.
                    reviews.add(0, review)
                    myReviews.add(0, review)
                    reviewAdapter.setItems(reviews)
                    reviewAdapter.setMyReview(if (myReviews.isNotEmpty()) myReviews[0] else null)
                    setupEmptyVisibility()
                }
            }
            DeleteDialog.DELETE_RESULT -> {
                // Example: clicked = 3 selects reviews[2], and clicked = 0 selects myReviews[0].
                val review = if (clicked == 0) myReviews[0] else reviews[clicked - 1]
                val query = Queries.removeReview(review.id)
                // This form of OkHttpQuery takes a context and a progress message.
                OkHttpQuery(
                    query, context,
                    createDeleteReviewResponse(review), null, getString(R.string.removing_review)
                ).execute()
            }
        }
    }

    private fun createDeleteReviewResponse(review: Review): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // Removal is by id from both lists, because an added review is inserted into both.
                removeFrom(review, myReviews)
                removeFrom(review, reviews)
                reviewAdapter.setItems(reviews)
                reviewAdapter.setMyReview(if (myReviews.isNotEmpty()) myReviews[0] else null)

                val intent = Intent()
                intent.putExtra("review", review)
                intent.putExtra("bsID", arguments!!.getInt("bsID"))
                // Passes the deleted review and the company id to the host context's
                // onActivityResult under DELETE_REVIEW.
                context!!.onActivityResult(DELETE_REVIEW, Activity.RESULT_OK, intent)
            }

            override fun onError(error: String, code: Int) = Garnetix.showToast(error)
        }
    }

    /**
     * Removes the first review with a matching id, and does nothing when the id is not found.
     */
    private fun removeFrom(review: Review, reviewsArray: ArrayList<Review>) {
        val removedIndex = findReviewByID(reviewsArray, review.id)
        if (removedIndex != -1)
            reviewsArray.removeAt(removedIndex)
    }

    /**
     * The same index is removed from the adapter and from reviews. A full refresh follows whether
     * or not anything was found.
     */
    fun deleteReview(deletedID: Int) {
        val removedIndex = findReviewByID(reviews, deletedID)
        if (removedIndex != -1) {
            reviewAdapter.remove(removedIndex)
            reviews.removeAt(removedIndex)
        }
        reviewAdapter.notifyDataSetChanged()
    }


    /**
     * Linear scan that returns the index of the first matching id, or -1 when no review matches.
     */
    private fun findReviewByID(reviewList: List<Review>, reviewID: Int): Int {
        for (i in reviewList.indices)
            if (reviewList[i].id == reviewID)
                return i
        return -1
    }

    companion object {

        /**
         * Request code used both for incoming deletions and for the result sent to the host.
         */
        const val DELETE_REVIEW = 8

        /**
         * Puts "bsID" and "position" into the arguments, which this fragment reads. company.image
         * must not be null, because the non-null assertion throws otherwise.
         */
        @JvmStatic
        fun newInstance(company: Company, position: Int): ReviewsFragment {
            val reviewsFragment = ReviewsFragment()
            val args = Bundle()
            args.putInt("bsID", company.id)
            args.putString("name", company.name)
            args.putInt("position", position)
            args.putString("name", company.name)
            args.putString("address", company.getCategoriesString())
            args.putString("image", company.image!!.big)
            reviewsFragment.arguments = args
            return reviewsFragment
        }
    }
}

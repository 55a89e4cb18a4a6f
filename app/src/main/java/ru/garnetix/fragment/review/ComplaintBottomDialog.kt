/*
 * Shows a bottom sheet that asks whether the complaint targets the review itself or its author.
 * Each button closes this sheet, then opens AddComplaintBottomDialog with the same review and
 * company id, marked as "review" or "user". The new dialog is shown through the parent fragment's
 * child fragment manager.
 */
package ru.garnetix.fragment.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import kotlinx.android.synthetic.main.dialog_complaint.view.*

import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.model.Review

class ComplaintBottomDialog : BaseBottomDialog() {
    override var isToolbar = false
    override val title = ""

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)
            .get(BlankViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        inflater.inflate(R.layout.dialog_complaint, container, false)

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The review argument is required: newInstance always sets it, and the !! throws if the
        // dialog is created without it.
        val review = arguments?.getParcelable<Review>("review")!!
        val company = arguments?.getInt("bsID") ?: 0

        requireView().btnReview.setOnClickListener {
            closeDialog()
            // When there is no parent fragment, the sheet closes and no complaint dialog is shown.
            parentFragment?.childFragmentManager?.let {
                AddComplaintBottomDialog.newInstance(review, "review", company)
                    .show(it)
            }
        }
        requireView().btnUser.setOnClickListener {
            closeDialog()
            parentFragment?.childFragmentManager?.let {
                AddComplaintBottomDialog.newInstance(review, "user", company)
                    .show(it)
            }
        }
    }

    override fun closeDialog(code: Int) {

    }

    companion object {

        fun newInstance(review: Review, companyId: Int): ComplaintBottomDialog {
            val args = Bundle()
            args.putParcelable("review", review)
            args.putInt("bsID", companyId)
            val fragment = ComplaintBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }

}

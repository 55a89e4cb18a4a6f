/*
 * Shows a bottom sheet where the user writes a complaint about a review and sends it to the
 * server. newInstance packs the review, a type string and a company id into the fragment
 * arguments, and onViewCreated reads them back. A live counter shows how many of 600 characters
 * remain. On send, texts under five characters are rejected; otherwise apiComplaint runs through
 * the view model's executeQuery. A clean response closes the dialog, while error results and
 * failures both go to the view model's onError.
 */
package ru.garnetix.fragment.review

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.model.Review
import ru.garnetix.util.AnalyticsHelper

class AddComplaintBottomDialog : BaseBottomDialog() {
    companion object {
        private const val BSID = "bsID"
        const val REVIEW = "review"
        const val USER = "user"
        const val COMPANY = "company"
        private const val TYPE = "type"
        /**
         * companyId is stored under the BSID key and later passed as the last argument of
         * apiComplaint.
         */
        fun newInstance(review: Review, type: String, companyId: Int): AddComplaintBottomDialog {
            val args = Bundle()
            args.putParcelable(REVIEW, review)
            args.putInt(BSID, companyId)
            args.putString(TYPE, type)
            val fragment = AddComplaintBottomDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override val title = ""
    override fun closeDialog(code: Int) {}
    override var isToolbar = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Жалоба на контент", this)
        return inflater.inflate(R.layout.dialog_complaint_add, container, false)
    }

    /**
     * This limit only feeds the counter; nothing here stops typing past it, so 605 characters
     * shows -5.
     */
    private val MAX_LENGTH = 600

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // With no arguments at all, type falls back to "review" and bsId to 0.
        val type = arguments?.getString(TYPE) ?: "review"
        // The !! throws if no review was supplied, so the dialog must be built through
        // newInstance.
        val review: Review = arguments?.getParcelable(REVIEW)!!
        val bsId = arguments?.getInt(BSID) ?: 0
        // The full count is set up front because onTextChanged fires only on edits.
        requireView().findViewById<TextView>(R.id.remain).text = getString(R.string.remain_symbols, MAX_LENGTH.toString())
        requireView().findViewById<EditText>(R.id.complaint_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextView>(R.id.remain).text = getString(R.string.remain_symbols, (MAX_LENGTH - s.length).toString())
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.btnSend).setOnClickListener {
            // This counts raw length, so five spaces pass the check.
            if (requireView().findViewById<EditText>(R.id.complaint_text).text.length < 5) {
                showMessage(Garnetix.getStr(R.string.must_be_over_symbols, "5"))
            } else {
                viewModel.executeQuery(
                    viewModel.repository.apiComplaint(
                        requireView().findViewById<EditText>(R.id.complaint_text).text.toString(), review.id,
                        "sample.salon", type, bsId
                    ),
                    {
                        // A delivered result can still carry an error flag, so it is checked
                        // before closing.
                        if (it.isError) viewModel.onError(it.error)
                        else closeDialog()
                    },
                    {
                        viewModel.onError(it)
                    })
            }

        }
    }
}

/*
 * A bottom sheet where the user writes a complaint about a company and sends it through the view
 * model's repository. newInstance stores the company id in the arguments. onViewCreated reads the
 * id back, clears the text field, starts a remaining-characters counter and wires the send button.
 * sendClick checks the length, sends the text, then dismisses on success or hands errors to the
 * view model.
 */
package ru.garnetix.fragment.review

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.JvmStatic

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.entity.Company
import ru.garnetix.util.AnalyticsHelper

/** Пожаловаться на компанию */
class ComplaintFragment : BaseBottomDialog() {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    override var isToolbar: Boolean = false
    override val title: String = ""
    /**
     * Stays 0 when the arguments lack the "bsID" key.
     */
    private var companyId = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsHelper.sendView("Отправить жалобу", this)
        return inflater.inflate(R.layout.fragment_complaint, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogThemeGray)
        dialog.setOnShowListener {
            val bottomSheetDialog = dialog as BottomSheetDialog
            // The cast throws if the sheet container is not found.
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                        as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Applies the stored sheet state each time the dialog is shown, then reads back the
            // state the behavior actually holds.
            behavior.state = currentState
            currentState = behavior.state
        }
        return dialog
    }

    private fun setupEditText() {
        // Used only to compute the counter text, so typing 605 characters shows -5.
        val mLimit = 600
        requireView().findViewById<TextView>(R.id.remain).text =
            getString(R.string.remain_symbols, mLimit.toString())

        requireView().findViewById<EditText>(R.id.complaint_text).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Recomputed from the whole text length on every change, so 120 characters shows 480.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextView>(R.id.remain).text =
                    getString(R.string.remain_symbols, (mLimit - s.length).toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        companyId = arguments?.getInt("bsID") ?: 0
        // Clearing happens before setupEditText attaches the watcher, so the counter starts at the
        // full 600 set there.
        requireView().findViewById<EditText>(R.id.complaint_text).setText("")
        setupEditText()

        requireView().findViewById<TextView>(R.id.send_button).setOnClickListener {
            sendClick()
        }
    }

    private fun sendClick() {
        // Counts raw characters, spaces included: "abcd" is rejected, "abcde" is sent.
        if (requireView().findViewById<EditText>(R.id.complaint_text).text.length < 5) {
            showMessage(Garnetix.getStr(R.string.must_be_over_symbols, "5"))
            return
        }
        // An error flag in the response and a failed call both go to onError; only a clean
        // response closes the sheet.
        viewModel.executeQuery(viewModel.repository.apiComplaint(
            requireView().findViewById<EditText>(R.id.complaint_text).text.toString(),
            0,"example.user", "company", companyId ),
            { response ->
            if (response.isError) viewModel.onError(response.error) else dismiss()
        }, { viewModel.onError(it) })
    }

    override fun onPause() {
        super.onPause()
        // The safe cast passes null when the fragment has no context.
        Garnetix.hideKeyboard(context as Activity?)
    }

    /**
     * The code argument is ignored; every call closes the sheet.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(company: Company): ComplaintFragment {
            val args = Bundle()
            // Same key that onViewCreated reads.
            args.putInt("bsID", company.id)
            val fragment = ComplaintFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

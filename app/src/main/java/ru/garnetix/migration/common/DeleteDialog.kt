/*
 * Confirmation dialog fragment for a delete action. It shows a header and a message, and on the
 * positive button it reports the confirmation two ways: through the parent fragment's
 * onActivityResult and through a fragment result on the activity's fragment manager. Text comes
 * from fields set by the caller, or else from arguments built by newInstance. It survives
 * recreation through onSaveInstanceState and restore.
 */
package ru.garnetix.migration.common

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseDialog

class DeleteDialog : BaseDialog(), View.OnClickListener {
    /**
     * Set directly before showing to override the arguments; onCreate only reads the arguments
     * while these are null.
     */
    var message: String? = null
    var header: String? = null
    /**
     * Request code passed to the parent fragment; 0 selects DELETE_RESULT.
     */
    var customCode = 0
    private var dialogView: View? = null
    /**
     * Fragment result key; empty falls back to DELETE_SIGNAL. It is re-read from the arguments in
     * onCreate, so it is not written to the saved state.
     */
    var customSignal: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (header == null) {
            header = arguments?.getString("title")
        }
        if (message == null) {
            message = arguments?.getString("message")
        }
        customSignal = arguments?.getString("DELETE") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(requireActivity())
        dialogView = layoutInflater.inflate(R.layout.dialog_header_message, null)
        val builder = AlertDialog.Builder(requireActivity())
            .setView(dialogView)
        // Saved values replace those set in onCreate before they are put into the views.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        }
        dialogView?.findViewById<TextView>(R.id.header)?.text = header
        dialogView?.findViewById<TextView?>(com.bumptech.glide.R.id.message)?.text = message
        setupDialogButtons()
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        // A transparent window background lets the inflated layout's own background form the
        // visible dialog shape.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return alertDialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("message", message)
        outState.putString("text", header)
        // The header is saved under "text", a key distinct from the "title" argument; restore
        // reads the same key.
        outState.putInt("CODE", customCode)
    }

    fun restore(savedState: Bundle) {
        message = savedState.getString("message")
        header = savedState.getString("text")
        customCode = savedState.getInt("CODE")
    }

    private fun setupDialogButtons() {
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener(this)
        val positiveButton = dialogView?.findViewById<Button>(R.id.positive_button)
        positiveButton?.text = getString(R.string.yes)
        positiveButton?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.cancel_button) dismissAllowingStateLoss()
        if (view.id == R.id.positive_button) {
            // Example: customCode 0 sends 777 and customCode 5 sends 5, always with RESULT_OK and
            // no data.
            parentFragment?.onActivityResult(
                if (customCode == 0) DELETE_RESULT else customCode, RESULT_OK,
                null
            )
            // A null signal from newInstance reads back as null, becomes an empty string, and so
            // selects DELETE_SIGNAL.
            requireActivity().supportFragmentManager.setFragmentResult(customSignal.ifEmpty { DELETE_SIGNAL }, Bundle())
            // Allows dismissal even after the host's state has been saved, where a plain dismiss
            // would throw.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val DELETE_RESULT = 777
        const val DELETE_SIGNAL: String = "DELETE_SIGNAL"

        /**
         * Title and signal may be null; message is required.
         */
        fun newInstance(title: String? = null, message: String, signal: String? = null): DeleteDialog {
            val args = Bundle()
            args.putString("title", title)
            args.putString("message", message)
            args.putString("DELETE", signal)
            val fragment = DeleteDialog()
            fragment.arguments = args
            return fragment
        }
    }
}

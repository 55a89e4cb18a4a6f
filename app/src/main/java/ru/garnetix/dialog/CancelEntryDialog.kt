/*
 * Confirms cancelling an entry, with the header and message text supplied through setHeader and
 * setMessage before the dialog is shown. Confirming calls the parent fragment's onActivityResult
 * directly with AbsEntries.DELETE_CODE and RESULT_OK, and both buttons then close the dialog. The
 * texts are saved in onSaveInstanceState and read back in onCreateDialog, so a recreated dialog
 * still shows them even though the setters are not called again.
 */
package ru.garnetix.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.garnetix.R
import ru.garnetix.fragment.entry.AbsEntries

class CancelEntryDialog : DialogFragment(), View.OnClickListener {

    private var message: String? = null
    private var header: String? = null
    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A saved null value leaves the field unchanged, and with no saved state the values from
        // the setters are kept.
        savedInstanceState?.getString("message")?.let { message = it }
        savedInstanceState?.getString("header")?.let { header = it }
        val inflater = LayoutInflater.from(activity)
        dialogView = inflater.inflate(R.layout.dialog_call, null)
        val builder = AlertDialog.Builder(activity).setView(dialogView)

        setupDialogButtons()

        val header = dialogView?.findViewById<TextView>(R.id.header)
        // The local header shadows the field, hence this.header.
        header?.text = this.header

        val dialogMessage = dialogView?.findViewById<TextView>(R.id.message)
        dialogMessage?.text = message

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog

    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setHeader(header: String?) {
        this.header = header
    }

    private fun setupDialogButtons() {
        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener(this)
        val positiveButton = dialogView
            ?.findViewById<Button>(R.id.positive_button)
        positiveButton?.text = getString(R.string.ok)
        positiveButton?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.positive_button) {
            // Without a parent fragment nothing is reported and the dialog just closes.
            parentFragment?.onActivityResult(AbsEntries.DELETE_CODE, Activity.RESULT_OK, null)
        }
        dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("message", message)
        outState.putString("header", header)
    }
}

/*
 * Shows a yes/cancel confirmation and reports a confirmed choice to the parent fragment through
 * onActivityResult. Callers set the header, message and an optional request code through the
 * setters. onSaveInstanceState stores those three values and onCreateDialog reads them back, so
 * they survive recreation of the dialog.
 */
package ru.garnetix.dialog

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

import androidx.fragment.app.DialogFragment

import ru.garnetix.R

class DeleteDialog : DialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Request code reported when no custom code was set, because 0 means unset.
         */
        const val DELETE_RESULT = 777
    }

    private var dialogView: View? = null

    private var customCode = 0

    private var header: String? = null
    private var message: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.getString("header")?.let { header = it }
        savedInstanceState?.getString("message")?.let { message = it }
        // When a saved Bundle is present, customCode is always replaced, by 0 if the key is
        // absent.
        savedInstanceState?.getInt("customCode")?.let { customCode = it }

        dialogView = LayoutInflater.from(activity)?.inflate(R.layout.dialog_call, null)
        val dialogBuilder = AlertDialog.Builder(activity).setView(dialogView)
        (dialogView?.findViewById<View>(R.id.header) as TextView).text = header
        (dialogView?.findViewById<View>(R.id.message) as TextView).text = message
        setupDialogButtons()

        return dialogBuilder.create().also {
            // A transparent window background lets the inflated layout supply the visible
            // background.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setCanceledOnTouchOutside(true)
        }

    }

    fun setCustomCode(customCode: Int) {
        this.customCode = customCode
    }

    private fun setupDialogButtons() {

        dialogView?.findViewById<View>(R.id.cancel_button)?.setOnClickListener(this)

        dialogView?.findViewById<Button>(R.id.positive_button)?.apply {
            text = getString(R.string.yes)
            setOnClickListener(this@DeleteDialog)
        }

    }

    override fun onClick(view: View) {

        if (view.id == R.id.cancel_button) {
            dismissAllowingStateLoss()
        }

        if (view.id == R.id.positive_button) {
            // Nothing is delivered when the dialog has no parent fragment. Example: customCode 0
            // sends 777 and customCode 5 sends 5, each with RESULT_OK and null data.
            parentFragment?.onActivityResult(
                    if (customCode == 0) DELETE_RESULT else customCode,
                    RESULT_OK,
                    null)
            dismissAllowingStateLoss()
        }

    }

    /**
     * Header and message are read only in onCreateDialog, so setting them after the dialog is
     * created does not change the shown text.
     */
    fun setMessage(message: String?) {
        this.message = message
    }

    fun setHeader(header: String?) {
        this.header = header
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("header", header)
        outState.putString("message", message)
        outState.putInt("customCode", customCode)
    }

}

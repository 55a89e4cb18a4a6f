/*
 * Edits a text and returns it to the parent fragment. The text field starts with the "description"
 * argument, and the title and message come from customTitle and customMessage. The single button
 * sends the current text back with DESCRIPTION_CODE and closes the dialog.
 */
package ru.garnetix.dialog.entry

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import ru.garnetix.databinding.DialogDescriptionBinding

/**
 * Edits the "description" argument and returns it to the parent fragment with code 21312 under
 * the extra "description". Set customTitle and customMessage before show().
 */
class DescriptionDialog : DialogFragment() {

    /**
     * customTitle and customMessage are read only once, in onCreateDialog, so changes made after
     * the dialog is built are not shown.
     */
    var customTitle: String? = null
    var customMessage: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogDescriptionBinding.inflate(LayoutInflater.from(activity))
        binding.title.text = customTitle
        binding.message.text = customMessage
        // A missing argument leaves the field empty.
        binding.descriptionText.setText(arguments?.getString("description"))
        binding.dialogButton.setOnClickListener {
            // The text is sent exactly as typed, including an empty string when the field was
            // cleared.
            val data = Intent().putExtra("description", binding.descriptionText.text.toString())
            // The result goes straight to the parent fragment's onActivityResult; with no parent
            // fragment, nothing is delivered, and closing the dialog any other way sends nothing.
            parentFragment?.onActivityResult(DESCRIPTION_CODE, Activity.RESULT_OK, data)
            dismiss()
        }
        return AlertDialog.Builder(activity).setView(binding.root).create().also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        const val DESCRIPTION_CODE = 21312
    }
}

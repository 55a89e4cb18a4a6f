/*
 * Shows a phone number in a dialog and, on the positive button, opens the dialer with that number.
 * The number lives in the phone field. onSaveInstanceState writes it under "phone", and
 * onCreateDialog reads it back, so a recreated dialog keeps it. The cancel button simply
 * dismisses.
 */
package ru.garnetix.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import ru.garnetix.R
import ru.garnetix.databinding.DialogCallBinding

/**
 * Shows the phone set by setPhone (call it before show()) and dials it on the positive button.
 */
class CallDialog : DialogFragment() {

    private var phone: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A saved value replaces the field only when it is non-null; on first creation the value
        // from setPhone is kept.
        savedInstanceState?.getString("phone")?.let { phone = it }
        val binding = DialogCallBinding.inflate(LayoutInflater.from(activity))
        binding.header.text = getString(R.string.phone)
        // The text is set once here, so calling setPhone after the dialog is built does not change
        // what is shown.
        binding.message.text = phone
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.positiveButton.setOnClickListener {
            // phone is read when the button is clicked, not when the dialog is built; ACTION_DIAL
            // opens the dialer with the number filled in rather than placing the call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            dismiss()
        }
        return AlertDialog.Builder(activity).setView(binding.root).create().also {
            // The transparent window background lets the layout's own background show instead of
            // the default dialog frame.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun setPhone(phone: String) {
        this.phone = phone
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("phone", phone)
    }
}

package ru.garnetix.dialog.entry

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import ru.garnetix.databinding.DialogAttentionEntryBinding

/**
 * Asks whether to leave the booking in progress. OK closes the hosting activity; the wizard then
 * cancels its reservations as it is destroyed.
 */
class EntryAttentionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAttentionEntryBinding.inflate(LayoutInflater.from(activity))
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.okButton.setOnClickListener {
            dismiss()
            activity?.finish()
        }
        return AlertDialog.Builder(activity).setView(binding.root).create().also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}

package ru.garnetix.dialog.entry

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import ru.garnetix.databinding.DialogTimeUpdateBinding

/**
 * Tells that the chosen time was taken (server code 606). The update button asks the parent
 * fragment to redraw its times with code 1231.
 */
class UpdateTimeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogTimeUpdateBinding.inflate(LayoutInflater.from(activity))
        binding.updateButton.setOnClickListener {
            parentFragment?.onActivityResult(UPDATE_CODE, Activity.RESULT_OK, null)
            dismiss()
        }
        return AlertDialog.Builder(activity).setView(binding.root).create().also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        const val UPDATE_CODE = 1231
    }
}

/*
 * Builds a two-button confirmation from the argument bundle. Only the positive button reports
 * back, through the parent fragment's onActivityResult, so the dialog has to be shown through a
 * fragment's child fragment manager; otherwise parentFragment is null and the confirmation is
 * dropped.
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
import ru.garnetix.R
import ru.garnetix.databinding.DialogCallBinding

/**
 * Confirms moving an entry to the worker, date and time in the arguments ("master_id", "worker",
 * "date", "time"). Confirmation returns them to the parent fragment with code 32123.
 */
class MoveDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the dialog was created without a bundle.
        val args = requireArguments()
        val binding = DialogCallBinding.inflate(LayoutInflater.from(activity))
        binding.header.text = getString(R.string.move)
        // A missing worker, date or time is interpolated as the text null.
        binding.message.text = "${args.getString("worker")}\n${args.getString("date")} ${args.getString("time")}"
        binding.positiveButton.setText(R.string.ok)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.positiveButton.setOnClickListener {
            val data = Intent()
                .putExtra("master_id", args.getInt("master_id"))
                .putExtra("date", args.getString("date"))
                .putExtra("time", args.getString("time"))
            // The worker name is not sent back; getInt gives 0 if master_id was never put.
            parentFragment?.onActivityResult(MOVE_CODE, Activity.RESULT_OK, data)
            dismiss()
        }
        // The transparent window lets the inflated layout draw its own shape instead of the
        // default dialog frame.
        return AlertDialog.Builder(activity).setView(binding.root).create().also {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        const val MOVE_CODE = 32123
    }
}

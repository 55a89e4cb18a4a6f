/*
 * Confirmation dialog that shows the phone number from its arguments in a formatted message.
 * Cancel only closes it. The install button calls onActivityResult on the parent fragment with
 * ACCEPT_CODE and RESULT_OK, then closes the dialog. With no parent fragment, nothing is reported.
 */
package ru.garnetix.migration.module.auth

import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.DialogAcceptSmsBinding
import ru.garnetix.migration.common.core.BaseDialog
import ru.garnetix.util.FormatUtils

/**
 * Asks to confirm the "phone" argument before a code is sent to it. Confirming reports
 * ACCEPT_CODE (777) to the parent fragment.
 */
class SmsAcceptDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAcceptSmsBinding.inflate(LayoutInflater.from(requireActivity()))
        binding.message.text = Garnetix.getStr(R.string.accept_sms_message,
            FormatUtils.getUIPhone(arguments?.getString("phone")))
        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.installButton.setOnClickListener {
            parentFragment?.onActivityResult(ACCEPT_CODE, RESULT_OK, null)
            dismissAllowingStateLoss()
        }
        return AlertDialog.Builder(requireActivity()).setView(binding.root).create().also {
            // The transparent window background lets the inflated layout's own shape show.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        const val ACCEPT_CODE = 777
    }
}

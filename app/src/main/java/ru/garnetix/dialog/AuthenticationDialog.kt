/*
 * Tells the user that authentication is needed, reusing the dialog_call layout with its own button
 * labels. The authenticate button starts LoginActivity from the host activity with request code 1,
 * so the login result goes to that activity rather than to this fragment, and then it closes the
 * dialog. The later button only closes it.
 */
package ru.garnetix.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.garnetix.R
import ru.garnetix.activity.LoginActivity

class AuthenticationDialog : DialogFragment() {

    private var dialogView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        dialogView = inflater.inflate(R.layout.dialog_call, null)
        val builder = AlertDialog.Builder(activity).setView(dialogView)

        // dialogView must already be inflated, because setupButtons looks up its buttons there.
        setupButtons()
        val dialog = builder.create()
        val label = dialogView?.findViewById<TextView>(R.id.message)
        label?.setText(R.string.need_authentication)

        setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // A transparent window background lets the layout's own background show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    private fun setupButtons() {
        val positiveButton = dialogView?.findViewById<Button>(R.id.positive_button)
        positiveButton?.setText(R.string.authenticate)
        positiveButton?.setOnClickListener {
            activity?.startActivityForResult(Intent(activity, LoginActivity::class.java), 1)
            dismiss()
        }

        val negativeButton = dialogView?.findViewById<Button>(R.id.cancel_button)
        negativeButton?.setText(getString(R.string.later))
        negativeButton?.setOnClickListener { dismiss() }
    }
}

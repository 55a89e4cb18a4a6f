/*
 * Shows a notice that an entry was added to the calendar. A Close button dismisses it, and an Open
 * button views the system calendar at the current time. The dialog can also be closed with Back or
 * a touch outside it.
 */
package ru.garnetix.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment

import ru.garnetix.R

class EntryAddedToCalendarDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_entry_added_to_calendar, null)
        val dialogBuilder = AlertDialog.Builder(activity).setView(dialogView)

        setupDialogView(dialogView)

        return dialogBuilder.create().apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

    }

    private fun setupDialogView(dialogView: View) {

        dialogView.findViewById<View>(R.id.btnClose).setOnClickListener({ dismiss() })

        dialogView.findViewById<View>(R.id.btnOpen).setOnClickListener({

            // creates calendars URI
            val builder = CalendarContract.CONTENT_URI.buildUpon()
            // Builds a URI of the form CONTENT_URI/time/<millis>, which CalendarContract defines
            // for ACTION_VIEW to open the calendar at that instant; here the instant is now.
            builder.appendPath("time")
            ContentUris.appendId(builder, System.currentTimeMillis())

            // fires intent
            val intent = Intent(Intent.ACTION_VIEW).setData(builder.build())
            startActivity(intent)

            dismiss()

        })

    }

}

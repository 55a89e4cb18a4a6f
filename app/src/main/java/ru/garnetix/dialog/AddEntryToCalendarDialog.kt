/*
 * Asks to add a booked entry, passed as a Parcelable Entry under the "entry" argument, to the
 * device calendar. Pressing OK first makes sure a Google account name is stored in Preferences,
 * and launches the account picker if none is. Then addEventToCalendar requests READ_CALENDAR and
 * WRITE_CALENDAR one at a time, and each picker or permission result calls addEventToCalendar
 * again until both are granted. Once they are, the event is written through CalendarHelper, a
 * confirmation dialog is shown and this dialog closes. A cancelled picker or a refused permission
 * closes it without adding anything.
 */
package ru.garnetix.dialog

import android.accounts.AccountManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.gms.common.AccountPicker
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseActivity
import ru.garnetix.migration.entity.Entry
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.CalendarHelper
import ru.garnetix.util.PermissionUtils

class AddEntryToCalendarDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity).inflate(R.layout.dialog_add_entry_to_calendar, null)
        val builder = AlertDialog.Builder(activity)
            .setView(inflater)

        setListeners(inflater)

        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        return builder.create()
    }

    private fun setListeners(inflater: View) {
        inflater.findViewById<View>(R.id.ok).setOnClickListener {
            // TextUtils.isEmpty treats both null and "" as no account, so the picker runs before
            // any calendar write.
            if (TextUtils.isEmpty(Preferences.getInstance().accountName)) {
                pickUserAccount()
            } else {
                addEventToCalendar()
            }
        }

        inflater.findViewById<View>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code is handled here. On success the chosen name is stored, so
        // later OK presses skip the picker.
        if (requestCode == ACCOUNT_PICKER) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                val preferences = Preferences.getInstance()
                preferences.accountName = data!!.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                addEventToCalendar()
            } else {
                dismiss()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each code is the one used when asking for the permission checked in its branch:
        // READ_CALENDAR is requested with WRITE_CALENDAR's code and vice versa. On grant,
        // addEventToCalendar checks both permissions again and may still ask for the second one.
        if (requestCode == READ_CALENDAR) {
            if (!PermissionUtils.isGranted(context, android.Manifest.permission.WRITE_CALENDAR)) {
                dismiss()
            } else {
                addEventToCalendar()
            }
        }
        if (requestCode == WRITE_CALENDAR) {
            if (!PermissionUtils.isGranted(context, android.Manifest.permission.READ_CALENDAR)) {
                dismiss()
            } else {
                addEventToCalendar()
            }
        }
    }

    private fun addEventToCalendar() {
        // When a permission is missing, a request has just been made, so the dialog stays open to
        // receive the result instead of dismissing.
        if (checkCalendarPermissions()) {
            if (context != null && arguments != null && arguments!!.containsKey("entry")) {
                val entry = requireArguments().getParcelable<Entry>("entry")
                if (entry != null) {
                    // The company name becomes the event title, and without one no event is
                    // written. The description is the service name, a blank line, the worker name,
                    // then the summed costs and the currency. For example, services costing 500
                    // and 300 with abbreviation RUB give "800.0 RUB", and with no currency the
                    // text is "800.0 " with a trailing space.
                    entry.company?.companyName?.let {
                        CalendarHelper.addEvent(
                            entry.id,
                            it,
                            entry.getServiceName() + "\n\n"
                                + entry.workerName + "\n"
                                + entry.services.sumOf { it.cost.toDouble() } + " "
                                + (entry.company?.currency?.abbr ?: ""),
                            entry.getMillisStart(),
                            entry.getMillisEnd()
                        )
                    }

                    val dialog = EntryAddedToCalendarDialog()
                    context.let { activity ->
                        activity?.supportFragmentManager?.let { dialog.show(it, "EntryAddedToCalendarDialog") }
                    }
                }
            }
            dismiss()
        }
    }

    /**
     * Narrows the context to the host BaseActivity so PermissionUtils and supportFragmentManager
     * can use it. It is null when no activity is attached.
     */
    override fun getContext(): BaseActivity? {
        return activity as BaseActivity?
    }

    private fun checkCalendarPermissions(): Boolean {
        if (!PermissionUtils.isGranted(context, android.Manifest.permission.READ_CALENDAR)) {
            PermissionUtils.requestPermission(
                context,
                WRITE_CALENDAR,
                android.Manifest.permission.READ_CALENDAR,
                Garnetix.getStr(R.string.calendar_permission)
            )
            return false
        } else if (!PermissionUtils.isGranted(context, android.Manifest.permission.WRITE_CALENDAR)) {
            PermissionUtils.requestPermission(
                context,
                READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR,
                Garnetix.getStr(R.string.calendar_permission)
            )
            return false
        }
        return true
    }

    private fun pickUserAccount() {
        val accountPicker: Intent =
            AccountPicker.newChooseAccountIntent(
                AccountPicker.AccountChooserOptions.Builder()
                    .setAllowableAccountsTypes(listOf("com.google"))
                    .build()
            )
        startActivityForResult(accountPicker, ACCOUNT_PICKER)

    }

    /**
     * Request codes shared by the picker and permission callbacks. They must stay distinct for the
     * branches above to tell results apart.
     */
    companion object {

        private const val WRITE_CALENDAR = 409

        private const val READ_CALENDAR = 410

        private const val ACCOUNT_PICKER = 411
    }
}

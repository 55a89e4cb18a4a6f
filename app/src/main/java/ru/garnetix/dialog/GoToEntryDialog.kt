/*
 * Shows a dialog after entries are booked or moved, offering either to open the entries screen or
 * to copy the entries into the device calendar. The two factories store either a list of entries
 * or a single moved entry, plus the company, in the arguments, and onCreate reads them back into
 * fields. The calendar button first makes sure an account name is stored, launching the account
 * picker if none is. The picker result and each permission result come back through the callbacks
 * and re-enter changeCalendar. That method updates the event when movedEntry is set and adds
 * events otherwise.
 */
package ru.garnetix.dialog

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.AccountPicker
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.databinding.DialogGotoEntryBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAlertDialog
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Entry
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.CalendarHelper
import ru.garnetix.util.PermissionUtils

class GoToEntryDialog : BaseAlertDialog() {

    /**
     * Assigned in onCreateDialog before setupDialogView touches any view, so reading it earlier
     * throws.
     */
    lateinit var binding: DialogGotoEntryBinding

    /******************************************************************************************************/
    // ViewModel
    private val blankViewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }
    /**
     * Created lazily on first access through a ViewModelProvider scoped to this fragment.
     */
    override val viewModel: BlankViewModel get() = blankViewModel

    /**********************************************************************************************************/
    var entries = ArrayList<Entry>()
    var company: Company? = null
    var movedEntry: Entry? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no "entries" key this falls back to an empty list, so the add loop
        // then runs zero times.
        entries = arguments?.getParcelableArrayList("entries") ?: ArrayList<Entry>()
        company = arguments?.getParcelable("beauty_shop")
        // Non-null only when the single-entry factory was used, and changeCalendar branches on
        // exactly this.
        movedEntry = arguments?.getParcelable("entry")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogGotoEntryBinding.inflate(LayoutInflater.from(context))
        LayoutInflater.from(activity).inflate(R.layout.dialog_goto_entry, null)
        val builder =  AlertDialog.Builder(activity).setView(binding.root)
        setupDialogView()

        var dialog = builder.create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog = builder.create()
        return dialog
    }

    private fun setupDialogView() {
        binding.positiveButton.setOnClickListener {
            (activity as? GarnetixActivity)?.gotoEntries()
            dismiss()
        }
        binding.cancelButton.setOnClickListener { closeDialog() }

        binding.btnAddEventToCalendar.setOnClickListener {
            // isEmpty treats both null and an empty name as having no account, which sends the
            // user to the picker.
            if (TextUtils.isEmpty(Preferences.getInstance().accountName)) pickUserAccount()
            else changeCalendar()
        }
    }

    /**
     * Рекция на выбор аккаунта для записи в каендарь
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //--------------
        if (requestCode == ACCOUNT_PICKER) {
            // Аккаунт был выбран
            if (resultCode == Activity.RESULT_OK) {
                // The "authAccount" extra carries the chosen account name, and saving it lets
                // later clicks skip the picker.
                Preferences.getInstance().setAccountName(data?.getStringExtra("authAccount"))
                changeCalendar()
            }
            // аккаунт не выбран)
            else dismiss()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //--------------
        if (requestCode == WRITE_CALENDAR) {
            //разрешение не получено
            if (!PermissionUtils.isGranted(context as AppCompatActivity, (Manifest.permission.WRITE_CALENDAR)))  dismiss()
            else changeCalendar()
        }
        if (requestCode == READ_CALENDAR) {
            //разрешение не получено
            if (!PermissionUtils.isGranted(context as AppCompatActivity, (Manifest.permission.READ_CALENDAR)))  dismiss()
            else changeCalendar()
        }
    }

    /**************************************************************************************/
    /**
     * Обновление записи в каендаре
     */
    private fun changeCalendar() {
        // For example, a dialog built with newInstance(entry) updates that one event, while
        // newInstance(list) adds one event per entry.
        if (movedEntry != null) updateEventInCalendar()
        else addEventToCalendar()
    }
    private fun updateEventInCalendar() {
        if (checkCalendarPermissions()) {
            // The description is the service name, a blank line, the worker name, then the summed
            // service costs as a Double, so costs 500 and 300 give "800.0" followed by the
            // currency abbreviation.
            movedEntry?.let { entry ->
                CalendarHelper.updateEvent(entry.id, company?.name ?: "",
                        entry.getServiceName() + "\n\n" + entry.workerName + "\n" + entry.services.sumOf { it.cost.toDouble() } + " " + (company?.currency?.abbr ?: "") + "  ",
                        entry.getMillisStart(), entry.getMillisEnd())
                // The confirmation is shown only inside let, that is, only when an entry was
                // actually updated.
                EntryAddedToCalendarDialog().show((context as AppCompatActivity).supportFragmentManager, "EntryAddedToCalendarDialog")
            }
            // Reached only when both permissions are held; otherwise the dialog stays open until
            // the permission callback arrives.
            dismiss()
        }
    }
    private fun addEventToCalendar() {
        if (checkCalendarPermissions()) {
            // The key exists only when the list factory was used, even if that list is empty.
            if (arguments?.containsKey("entries") == true) {
                // Without braces only the next line is looped, so the confirmation below shows
                // once, even for an empty list.
                for (entry in entries)
                CalendarHelper.addEvent(entry.id, company?.name ?: "", entry.getServiceName() + "\n\n" + entry.workerName + "\n" + entry.services.sumOf { it.cost.toDouble() } + " " + (company?.currency?.abbr ?: "") + "  ", entry.getMillisStart(), entry.getMillisEnd())
                EntryAddedToCalendarDialog().show((context as AppCompatActivity).supportFragmentManager, "EntryAddedToCalendarDialog")
            }
            dismiss()
        }
    }

    /**
     * Проверка разрешений
     */
    private fun checkCalendarPermissions(): Boolean {
        // READ is checked first, and WRITE is requested only on a later pass once READ is granted,
        // so a fresh install sees two prompts in turn.
        if (!PermissionUtils.isGranted(context as AppCompatActivity, (Manifest.permission.READ_CALENDAR))) {
            val message = Garnetix.getStr(R.string.calendar_permission)
            PermissionUtils.requestPermission(context as AppCompatActivity, READ_CALENDAR, Manifest.permission.READ_CALENDAR, message)
            return false
        }

        if (!PermissionUtils.isGranted(context as AppCompatActivity, (Manifest.permission.WRITE_CALENDAR))) {
            val message = Garnetix.getStr(R.string.calendar_permission)
            PermissionUtils.requestPermission(context as AppCompatActivity, WRITE_CALENDAR, Manifest.permission.WRITE_CALENDAR, message)
            return false
        }

        return true
    }

    /**
     * выбор аккаунта Google для записи в каендарь
     */
    private fun pickUserAccount() {
        // The chooser offers only accounts of the two listed types.
        val intent = AccountPicker.newChooseAccountIntent(AccountPicker.AccountChooserOptions.Builder()
                .setAllowableAccountsTypes(listOf("com.google", "com.huawei")).build())
        try {
            // The chosen account comes back through onActivityResult under ACCOUNT_PICKER.
            startActivityForResult(intent, ACCOUNT_PICKER)
        } catch (anfe: ActivityNotFoundException) {
            // With no activity able to handle the chooser intent, the flow ends by closing the
            // dialog.
            dismiss()
        }
    }



    override fun closeDialog(code: Int) {
    }

    /**************************************************************************************/
    companion object {
        /**
         * Even the default empty list is written under "entries", so addEventToCalendar still
         * finds the key.
         */
        fun newInstance(entries: ArrayList<Entry> = ArrayList<Entry>(), company: Company? = null): GoToEntryDialog {
            val args = Bundle()
            val fragment = GoToEntryDialog()
            args.putParcelableArrayList("entries", entries)
            args.putParcelable("beauty_shop", company)
            fragment.arguments = args
            return fragment
        }

        /**
         * No "entries" key is written here, so entries stays empty and movedEntry drives the flow.
         */
        fun newInstance(entry: Entry, company: Company? = null): GoToEntryDialog {
            val args = Bundle()
            args.putParcelable("entry", entry)
            args.putParcelable("beauty_shop", company)
            val fragment = GoToEntryDialog()
            fragment.arguments = args
            return fragment
        }

        //-----------------------------------------------
        private const val READ_CALENDAR = 409
        /**
         * These request codes route the callbacks above, so each must stay distinct from the
         * others.
         */
        private const val WRITE_CALENDAR = 410
        private const val ACCOUNT_PICKER = 411
    }

}

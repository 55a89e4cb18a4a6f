/*
 * Base fragment for a list of entries. It keeps `entries` and mirrors every change into a lazily
 * built `EntryAdapter`. Each adapter callback first stores the tapped row in `clickedPosition`. It
 * then either hands off to an abstract hook or starts `EntryActivity` in retry or move mode.
 * `onActivityResult` inserts, replaces or removes entries by id and keeps the list sorted by start
 * time. The bindings are valid only between `onCreateView` and `onDestroyView`.
 */
package ru.garnetix.fragment.entry

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.EntryAdapter
import ru.garnetix.databinding.FragmentEntriesBinding
import ru.garnetix.databinding.MessageEmptyEntriesBinding
import ru.garnetix.dialog.CallDialog
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.util.AppConstants
import ru.garnetix.util.CalendarHelper
import ru.garnetix.util.CreateDialogUtil
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.PermissionUtils

abstract class AbsEntries : BaseAppFragment(), View.OnClickListener {

    /**
     * Backing list for the adapter; each change below is followed by
     * `adapter.setEntries(entries)`.
     */
    protected var entries = ArrayList<Entry>()
    protected var binding: FragmentEntriesBinding? = null
    protected var messageEmptyEntriesBinding: MessageEmptyEntriesBinding? = null

    /**
     * Index of the last tapped row. `deleteItem`, `digitPhone`, `runMove`, `runRepeat` and the
     * `DELETE_CODE` result read it later, so it can point at a different entry if the list changed
     * in between.
     */
    protected var clickedPosition = 0

    abstract fun update()

    protected abstract fun cancelEntry(entry: Entry?)

    protected abstract fun itemClick(position: Int)

    protected abstract fun openChat(args: Bundle?)

    protected abstract fun openCompanyFragment(entry: Entry?)

    /**
     * Built on first access, so `createEntryClick` runs only once per fragment.
     */
    protected val adapter: EntryAdapter by lazy {
        EntryAdapter(createEntryClick())
    }

    /**
     * The calendar event is removed only when both calendar permissions are granted, but the list
     * row is removed either way. The empty message is dereferenced with `!!`, so this must run
     * while the view exists. This method only ever makes that message visible.
     */
    fun deleteItem() {
        if (PermissionUtils.isGranted(
                context,
                Manifest.permission.READ_CALENDAR
            ) &&
            PermissionUtils.isGranted(
                context, Manifest.permission.WRITE_CALENDAR
            )
        ) {
            CalendarHelper.deleteEvent(entries[clickedPosition].id)
        }
        entries.removeAt(clickedPosition)
        adapter.setEntries(entries)

        if (entries.isEmpty()) messageEmptyEntriesBinding!!.root.visibility = View.VISIBLE
    }


    /**
     * Every callback records the position before acting, because the helpers it reaches read
     * `clickedPosition` rather than taking an index.
     */
    private fun createEntryClick(): EntryAdapter.OnItemClickListener {
        return object : EntryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                clickedPosition = position
                itemClick(position)
            }

            override fun onChatClick(position: Int) {
                clickedPosition = position
                // Nothing happens when the entry has no company; the dialog's result bundle is
                // forwarded to `openChat`.
                entries[clickedPosition].company?.let { company ->
                    val utils = CreateDialogUtil(company)
                    utils.createDialog()
                    utils.setDialogListener { resultBundle -> openChat(resultBundle) }
                }
            }

            override fun onPhoneClick(position: Int) {
                clickedPosition = position
                // No call dialog is shown when `digitPhone` yields null.
                val phone = digitPhone
                if (phone != null) {
                    CallDialog().apply { setPhone(phone) }
                        .show(childFragmentManager, "CallDialog")

                }
            }

            override fun onMoveClick(position: Int) {
                clickedPosition = position
                runMove()
            }

            override fun onRetryClick(position: Int) {
                clickedPosition = position
                runRepeat()
            }

            override fun onCancelClick(position: Int) {
                clickedPosition = position
                cancelEntry(entries[position])
            }

            override fun onCompanyClick(position: Int) {
                clickedPosition = position
                openCompanyFragment(entries[position])
            }
        }

    }

    // Only an empty phone list yields no number; a missing list falls back to an empty string.
    private val digitPhone: String?
        get() {
            if (entries[clickedPosition].company != null) {
                if (entries[clickedPosition].company?.phones?.isEmpty() != true) {
                    // Only the first phone is used, reduced to its digits by
                    // `FormatUtils.getDigits`.
                    val phone = entries[clickedPosition].company?.phones?.get(0) ?: ""
                    return FormatUtils.getDigits(phone)
                }
            }
            return null
        }

    /**
     * Each request code is checked on its own. `INSERT` and `UPDATE` return early on null data.
     * `DELETE_CODE` ignores the data and deletes the entry at `clickedPosition`.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == INSERT) {
            if (data == null) return
            val entry: Entry = data.getParcelableExtra("entry") ?: return

            addEntryToNeededPosition(entry)
        }
        if (requestCode == DELETE) data?.getParcelableExtra<Entry>("entry")?.let { removeEntry(it.id) }
        if (requestCode == DELETE_CODE) {
            val entry = entries[clickedPosition]
            runDeleting(entry)
        }
        if (requestCode == UPDATE) {
            if (data == null) return
            val parcelableExtra: Entry? = data.getParcelableExtra("entry")
            if (parcelableExtra != null) {
                // Removing first is required, because `addEntryToNeededPosition` skips any id
                // already in the list. For example, an updated entry with id 7 replaces the old id
                // 7 and is then re-sorted.
                removeEntry(parcelableExtra.id)
                addEntryToNeededPosition(parcelableExtra)
            }
        }
    }

    /**
     * Duplicate ids are ignored. The sort direction depends on whether this instance is a
     * `FutureEntries`.
     */
    protected fun addEntryToNeededPosition(entry: Entry) {
        if (alreadyContains(entry.id)) return
        entries.add(entry)
        sortByDateOther(entries, this is FutureEntries)
        adapter.setEntries(entries)
    }

    private fun alreadyContains(id: Long): Boolean {
        for (item in entries) if (item.id == id) return true
        return false
    }

    /**
     * With `desc` true the earlier start comes first; for example, starts 100 and 200 give 100,
     * 200. With false they give 200, 100. A null list is left untouched.
     */
    protected fun sortByDateOther(other: ArrayList<Entry>?, desc: Boolean) {
        other?.sortWith { dialog, comparingDialog ->
            return@sortWith if (desc) dialog.getMillisStart().compareTo(comparingDialog.getMillisStart())
            else comparingDialog.getMillisStart().compareTo(dialog.getMillisStart())
        }
    }

    /**
     * Only the first entry with a matching id is removed, and the loop stops right after. The
     * adapter is refreshed even when nothing matched.
     */
    private fun removeEntry(entryID: Long) {
        for (i in 0 until entries.size) {
            val entry = entries[i]
            if (entry.id == entryID) {
                entries.remove(entry)
                break
            }
        }
        adapter.setEntries(entries)
    }

    /**
     * The title and navigation icon are reset each time the fragment becomes visible.
     */
    override fun onResume() {
        super.onResume()
        setNavigationIcon(null)
        context.setCurrentTitle(Garnetix.getStr(R.string.my_entries))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomNavigationEnabled(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEntriesBinding.inflate(inflater, container, false)
        // The empty-entries message is a nested part of the fragment's own binding.
        messageEmptyEntriesBinding = binding?.noEntries
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks on the catalog button arrive in `onClick` below.
        messageEmptyEntriesBinding!!.catalogButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The catalog is opened through the host activity's `fromPush` with an empty bundle. It is
        // skipped only when there is no activity.
        if (v.id == R.id.catalog_button) {
            (activity as GarnetixActivity?)?.fromPush(AppConstants.NAVIG_RC_OPEN_CATALOG, Bundle())

        }
    }

    /**
     * Deletion is delegated to the parent `EntriesFragment`; nothing happens when there is no
     * parent fragment.
     */
    fun runDeleting(entry: Entry) {
        parentEntries?.delete(entry.id)
    }

    fun runRepeat() {
        val entry = entries[clickedPosition]
        startRetryEntry(entry)
    }

    fun runMove() {
        val entry = entries[clickedPosition]
        startMoveEntry(entry)
    }

    /**
     * The retry intent carries the worker, services and company but no entry id. It is started
     * from the activity, so its result (2002) goes to the activity.
     */
    fun startRetryEntry(entry: Entry) {
        val workerID: Int = entry.workerID
        val intent = Intent(context, EntryActivity::class.java)
        intent.putExtra("master_id", workerID)
        intent.putParcelableArrayListExtra("services", entry.services)
        intent.putExtra("beauty_shop", entry.company)
        intent.putExtra("create_mode", EntryActivity.RETRY_MODE)
        activity?.startActivityForResult(intent, 2002)
    }

    fun startMoveEntry(entry: Entry) {
        val workerID: Int = entry.workerID
        val intent = Intent(context, EntryActivity::class.java)
        // Unlike retry, move passes the entry id so the existing entry is targeted; its request
        // code is 1220.
        intent.putExtra("entry_id", entry.id)
        intent.putExtra("master_id", workerID)
        intent.putParcelableArrayListExtra("services", entry.services)
        intent.putExtra("beauty_shop", entry.company)
        intent.putExtra("create_mode", EntryActivity.MOVE_MODE)
        activity?.startActivityForResult(intent, 1220)
    }

    fun clear() {
        // The adapter is not refreshed here.
        entries.clear()
    }

    val parentEntries: EntriesFragment?
        get() = parentFragment as EntriesFragment?

    override fun onDestroyView() {
        // Both bindings are cleared so the fragment does not hold a destroyed view.
        binding = null
        messageEmptyEntriesBinding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Request codes matched in `onActivityResult`.
         */
        const val INSERT = 113
        const val UPDATE = 112
        const val DELETE = 114
        const val DELETE_CODE = 333
    }
}

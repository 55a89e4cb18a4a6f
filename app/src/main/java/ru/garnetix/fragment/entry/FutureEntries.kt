/*
 * Shows the user's upcoming appointments in a paged list and handles actions on them. Paging calls
 * query(), which requests one page at paging.limit and paging.offset, appends it to both entries
 * and the adapter, and reports the page size back to paging. An HTTP error with code
 * USER_NOT_AUTHORIZED logs the user out and switches the parent EntriesFragment to its auth
 * layout. Other failures go to the view model's paging error handler. Results from other screens
 * either insert new entries or replace an updated one by id, and update() restarts loading with
 * fresh paging state.
 */
package ru.garnetix.fragment.entry

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import retrofit2.HttpException
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.AddEntryToCalendarDialog
import ru.garnetix.dialog.CancelEntryDialog
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.retrofit.response.AppointmentsResponse
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.DateUtil
import ru.garnetix.migration.common.Paging

class FutureEntries : AbsEntries(), ErrorView.ErrorListener {

    /**
     * Created in onCreate, so it exists before onViewCreated binds it and before query() reads
     * limit and offset from it.
     */
    private lateinit var paging: Paging

    private val viewModelDelegate = lazy {  ViewModelProvider(this).get(BlankViewModel::class.java) }
    override val viewModel by viewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Записи", this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback's page and limit arguments are ignored; query() reads limit and offset from
        // paging itself.
        paging = Paging { pg, limit -> query() }
    }

    fun query() {
        // The spinner appears only for the first page; later pages load beneath the items already
        // shown.
        if (entries.isEmpty()) {
            showProgressBar()
        }

        viewModel.executeQuery(
            viewModel.repository.apiLoadAppointments(paging.limit, paging.offset),
            {
                if (!it.isError) {
                    hideErrorView()
                    hideProgressBar()

                    val data = (it as AppointmentsResponse).data
                    val appointmentList = data.list!!
                    entries.addAll(appointmentList)
                    // The page's item count goes back to paging, which supplies limit and offset
                    // for the next query().
                    paging.updateState(appointmentList.size)
                    adapter.addItems(appointmentList)
                    // Evaluated after the append, so the empty message shows only when no entries
                    // have been loaded at all.
                    messageEmptyEntriesBinding?.root?.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
                } else viewModel.onPagingError(it.error, entries.isEmpty())
            },
            {
                // errorBody().string() reads the body stream once, so the text is kept here for
                // the JSON parse below.
                val response = (it as? HttpException)?.response()
                val errorMessage = response?.errorBody()?.string()
                if (it is HttpException) {
                    try {
                        val error = Gson().fromJson(errorMessage, ErrorResponse::class.java)
                        // The match is case-sensitive; any other code, or a body that fails to
                        // parse as ErrorResponse, falls through to onPagingError.
                        if (error.error.code.equals("USER_NOT_AUTHORIZED", ignoreCase = false)) {
                            // The parent is cast to EntriesFragment for the auth layout; if there
                            // is no parent, only the logout happens.
                            context!!.logout()
                            (parentFragment as EntriesFragment?)?.showAuthLayout()
                        } else {
                            viewModel.onPagingError(it, entries.isEmpty())
                        }
                    } catch (e: Exception) {
                        viewModel.onPagingError(it, entries.isEmpty())
                    }
                } else {
                    viewModel.onPagingError(it, entries.isEmpty())
                }
            })
    }

    override fun cancelEntry(entry: Entry?) {
        entry?.let {
            CancelEntryDialog().apply {
                setHeader(Garnetix.getStr(R.string.attention))
                // The message fills in the company name and the entry's start time formatted by
                // DateUtil; a null entry shows no dialog.
                setMessage(Garnetix.getStr(R.string.cancel_entry_message, it.company?.name, DateUtil.createUIDate(it.getMillisStart())))
            }.show(childFragmentManager, "CancelEntryDialog")
        }
    }

    override fun openChat(args: Bundle?) {
        args?.let {
            // Navigation goes through the grandparent fragment; nothing happens if either level is
            // missing.
            parent?.parent?.replaceFragment(ChatWrapper.newInstance(it))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is reattached on every view creation; entries lives on the fragment, so
        // items loaded before a view rebuild are handed back to the adapter below.
        requireView().findViewById<RecyclerView>(R.id.future_visit_list).adapter = adapter
        adapter.setPast(false)
        // Without authentication the list stays unbound from paging and cached entries are not
        // shown.
        if (Preferences.getInstance().isUserAuthenticated) {
            paging.bindRecyclerView(requireView().findViewById(R.id.future_visit_list))
            if (entries.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.future_visit_list).visibility = View.VISIBLE
                adapter.setEntries(entries)
            }
        }
    }

    private fun onUpdateCodeReceived(data: Intent?) {
        data ?: return
        val entryToUpdate = data.getParcelableExtra<Entry>("entry") ?: return

        // Example: with entry ids 4, 7, 9 and an update for 7, the old 7 is dropped, the new one
        // appended, and the list re-sorted by date before the adapter is refilled.
        entries.removeIf { entry -> entry.id == entryToUpdate.id }
        entries.add(entryToUpdate)
        sortByDateOther(entries, true)
        adapter.setEntries(entries)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == EntriesFragment.ENTRIES_CODE) {
            // Results that arrive after the fragment is detached are ignored.
            if (!isAdded) return

            // Each entry under the super extra is placed by addEntryToNeededPosition; a missing
            // extra adds nothing.
            var list = data?.getParcelableArrayListExtra<Entry>("super") ?: arrayListOf()
            list.forEach { addEntryToNeededPosition(it) }
        }
        // This request code carries a single changed entry, handled by onUpdateCodeReceived.
        if (requestCode == 1220) {
            onUpdateCodeReceived(data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun itemClick(position: Int) {
        // position indexes entries directly, so the adapter's items must stay in the same order as
        // entries.
        AddEntryToCalendarDialog().apply { arguments = Bundle().apply { putParcelable("entry", entries[position]) } }
            .show(childFragmentManager, "AddEntryToCalendarDialog")
    }

    override fun update() {
        // Paging is reset and both lists emptied before load(), so the reload does not append to
        // the old pages.
        paging.reset()
        entries.clear()
        adapter.clear()
        adapter.notifyDataSetChanged()
        paging.load()
    }

    override
    fun openCompanyFragment(entry: Entry?) {
        entry?.company?.let {
            parent?.parent?.replaceFragment(CompanyWrapper.newInstance(it.id, it.companyName))
        }
    }

    override fun onReloadView() {
        // The error view's retry runs a full reload rather than fetching only the failed page.
        update()
    }
}

/*
 * Shows the archive of past appointments with the same paging flow as the upcoming list,
 * requesting pages through RepositoryImpl with an extra argument of 1. Deleting goes through
 * DeleteDialog, whose result reaches onActivityResult. There, DELETE_RESULT clears the whole
 * archive over OkHttpQuery, and REMOVE_ENTRY hides the single entry at clickedPosition through the
 * repository. Both paths change entries, the adapter and the empty-list message only after the
 * server answers. Tapping an item does nothing here.
 */
package ru.garnetix.fragment.entry

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.DeleteDialog
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.error.ApiError
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.retrofit.response.AppointmentsResponse
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.migration.common.Paging

class PastEntries : AbsEntries(), ErrorView.ErrorListener {
    /**
     * Created in onCreate, before onViewCreated binds it to the list.
     */
    private lateinit var paging: Paging

    private val viewModelDelegate = lazy {  ViewModelProvider(this).get(BlankViewModel::class.java) }
    override val viewModel by viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent from onCreate, so the screen view is reported once per fragment creation, not on
        // each view rebuild.
        AnalyticsHelper.sendView("Архив", this)
        // The callback arguments are ignored; query() reads limit and offset from paging.
        paging = Paging { p, lim -> query() }
    }

    fun query() {
        // Unlike the upcoming list, no progress bar is shown, and every failure goes to
        // onPagingError without checking for an unauthorized response.
        viewModel.executeQuery(
            RepositoryImpl.getInstance().apiLoadAppointments(paging.limit, paging.offset, 1),
            {
                if (!it.isError) {
                    hideErrorView()
                    hideProgressBar()

                    val data = (it as AppointmentsResponse).data
                    val appointmentList = data.list!!
                    entries.addAll(appointmentList)
                    // The page's item count goes back to paging for the next request's limit and
                    // offset.
                    paging.updateState(appointmentList.size)
                    adapter.addItems(appointmentList)
                    // Checked after the append, so the message shows only when nothing has been
                    // loaded.
                    messageEmptyEntriesBinding?.root?.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
                } else viewModel.onPagingError(it.error, entries.isEmpty())
            },
            {
                viewModel.onPagingError(it, entries.isEmpty())
            })
    }

    /**
     * Unlike cancelEntry, no custom code is set; onActivityResult treats DELETE_RESULT as the
     * clear-archive confirmation.
     */
    fun showClearDialog() {
        DeleteDialog().apply {
            setHeader(Garnetix.getStr(R.string.attention))
            setMessage(Garnetix.getStr(R.string.hint_clear_archive))
        }.show(childFragmentManager, "DeleteDialog")
    }

    private fun createClearArchiveListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // A successful clear empties the local copy and the adapter, so the check below
                // always shows the empty message.
                entries.clear()
                adapter.clear()
                messageEmptyEntriesBinding?.root?.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onError(error: String, code: Int) {
                // Only the message text reaches the view model; the code argument is not passed
                // on.
                viewModel.onError(ApiError(message = error))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The context is the host BaseActivity, so this fragment must be hosted by one. The
        // clearing message is shown while the query runs.
        if (requestCode == DeleteDialog.DELETE_RESULT) {
            OkHttpQuery(
                Queries.clearArchive(),
                context,
                createClearArchiveListener(),
                null,
                Garnetix.getStr(R.string.clearing_archive)
            ).execute()
        }

        if (requestCode == REMOVE_ENTRY) {
            // clickedPosition is read twice, for the id sent to apiHideEntry and for removeAt
            // after success, so it must still point at the same entry when the reply arrives.
            viewModel.executeQuery(
                RepositoryImpl.getInstance().apiHideEntry(entries[clickedPosition].id),
                {
                    if (!it.isError) {
                        entries.removeAt(clickedPosition)
                        adapter.setEntries(entries)
                        // Only turns the message on; it is hidden again by a later non-empty page
                        // load.
                        if (entries.isEmpty()) messageEmptyEntriesBinding!!.root.visibility = View.VISIBLE
                    } else
                        viewModel.onError(it.error)
                },
                {
                    viewModel.onError(it)
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.future_visit_list).adapter = adapter
        // true marks these rows as archive entries, where the upcoming list passes false.
        adapter.setPast(true)

        // Without authentication the list is not bound to paging and cached entries are not shown.
        if (Preferences.getInstance().isUserAuthenticated) {
            paging.bindRecyclerView(requireView().findViewById(R.id.future_visit_list))
            if (entries.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.future_visit_list).visibility = View.VISIBLE
                adapter.setEntries(entries)
            }
        }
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

    override fun openChat(args: Bundle?) {
        args?.let {
            parent?.parent?.replaceFragment(ChatWrapper.newInstance(it))
        }
    }

    companion object {
        /**
         * Request code given to DeleteDialog in cancelEntry so its result is told apart from the
         * clear-archive confirmation.
         */
        private const val REMOVE_ENTRY = 21335
    }

    /**
     * The entry to hide is resolved later from clickedPosition when REMOVE_ENTRY comes back to
     * onActivityResult.
     */
    override fun cancelEntry(entry: Entry?) {
        DeleteDialog().apply {
            setCustomCode(REMOVE_ENTRY)
            setHeader(Garnetix.getStr(R.string.attention))
            setMessage(Garnetix.getStr(R.string.hint_delete_entry_archive))
        }.show(childFragmentManager, "DeleteDialog")
    }

    override fun onReloadView() {
        // Retry from the error view reloads the archive from the start.
        update()
    }

    override fun itemClick(position: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Lets the user give each entry of a multi-entry booking its own time and keeps the server
 * reservations in step with those choices. The list adapter reports time picks, adds and deletes
 * through a TimeChooseListener. These lead to reserve, edit or cancel requests to the company's
 * reservation endpoints. Successful replies write reservation ids, times and the payment URL into
 * the CreateEntryWrapper found two fragment levels up, then refresh the adapter. A position from
 * the adapter is always an index into the wrapper's entries. The toolbar's next item moves on only
 * when the wrapper reports that every entry time is valid.
 */
package ru.garnetix.fragment.multientry

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONObject
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.DiffTimeAdapter
import ru.garnetix.databinding.FragmentEntryOneTimeBinding
import ru.garnetix.dialog.ErrorDialog
import ru.garnetix.dialog.entry.ChooseWorkerDialog
import ru.garnetix.dialog.entry.UpdateTimeDialog
import ru.garnetix.entity.ReservationResponse
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.POST
import ru.garnetix.http.Queries
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.TimeChooseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Entry
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GsonUnmarshaller

/**
 * Also listens for toolbar menu clicks; it registers itself on the activity toolbar in
 * onCreateOptionsMenu.
 */
class DiffTimeSliderFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    
    companion object {
        /**
         * Request code checked in onActivityResult, where the result's "entries" extra is added as
         * copies.
         */
        const val ADD_COPY_CODE = 123312
    }

    /**
     * Lazy, so the adapter is built on first use in onViewCreated, when childFragmentManager is
     * available.
     */
    private val adapter: DiffTimeAdapter by lazy {
        DiffTimeAdapter(createAddClickListener(), childFragmentManager)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the !! accesses below rely on that
     * window.
     */
    private var binding : FragmentEntryOneTimeBinding? = null

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.choose_time))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        AnalyticsHelper.sendView("Выбор времени: разное", this)
    }

    private fun createAddClickListener(): TimeChooseListener {
        return object : TimeChooseListener {
            override fun onTimeChoose(date: String, time: String, position: Int) {
                timeChoose(date, time, position)
            }

            /**
             * Header clicks are deliberately ignored here.
             */
            override fun onHeaderClicked(position: Int) {
            }

            override fun onAddClicked(adapterPosition: Int) {
                addClicked()
            }

            override fun onDeleteClicked(position: Int) {
                deleteClicked(position)
            }
        }
    }

    private fun deleteClicked(position: Int) {
        // The cancel has to run before removeEntry, because cancelReservation reads
        // wrapper.entries at this same position. Reversing the order would cancel the following
        // entry or index past the end.
        cancelReservation(position)
        wrapper?.removeEntry(position)
        // The whole visibility array is rebuilt because removal shifts the positions of every
        // later entry.
        adapter.createVisibilityArray()
        adapter.notifyDataSetChanged()
    }

    private fun addClicked() {

        // With exactly one source entry, that entry is copied straight away. Otherwise the user
        // first picks a worker in ChooseWorkerDialog, which receives the worker list and all
        // sources.
        if (wrapper?.sources?.size == 1){
            val entriesForCopy = wrapper?.sources ?: arrayListOf()
            addCopies(entriesForCopy)
        } else {
            val dialog = ChooseWorkerDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList("worker_list", context.workerList)
            bundle.putParcelableArrayList("entries", wrapper?.sources)
            dialog.arguments = bundle
            dialog.show(childFragmentManager, "ChooseWorkerDialog")
        }
    }

    // An entry without an id is reserved anew, otherwise its reservation is edited
    private fun timeChoose(date: String, time: String, position: Int) {
        // An id of 0 marks an entry not yet reserved. For example, id 0 leads to reserveTime,
        // while id 42 leads to editReservation(42, ...).
        val id = wrapper?.entries?.get(position)?.id ?: 0L
        if (id == 0L) reserveTime(wrapper?.entries!![position], date, time, position)
        else editReservation(id, date, time, position)
    }

    private fun reserveTime(entry: Entry, date: String, time: String, position: Int) {
        val url = Queries.megaReservation(context.companyId)

        OkHttpQuery(url, context, createReservationListener(date, time, position),
                POST.diffTimeReservationParams(entry, date, time, context.companyId, context.discountID),
                Garnetix.getStr(R.string.time_reservation))
                .execute()

    }

    private fun createReservationListener(date: String, time: String, position: Int): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // The reply carries both the acquiring URL, stored on the wrapper, and the record
                // list of reserved ids.
                val resp = GsonUnmarshaller.unmarshal(ReservationResponse::class.java, jsonObject.toString())
                wrapper?.setAcquiringUrl(resp.data.acquiring)
                val listIDs = resp.data.record
                saveIDs(listIDs, date, time, position)
            }

            override fun onError(error: String, code: Int) {
                processReservationError(error, code)
            }
        }
    }

    private fun saveIDs(reservedIDs: List<Long>, date: String, time: String, position: Int) {

        // Only the first reserved id is kept for this position, so the record list must hold at
        // least one id. The date and time are stored only after the server has confirmed the
        // reservation.
        val l = ArrayList(reservedIDs)
        wrapper?.setReserveID(l[0], position)
        wrapper?.setEntryTime(date, time, position)
        adapter.buildVisibilityArray(position)
        adapter.notifyDataSetChanged()
    }

    private fun editReservation(id: Long, date: String, time: String, position: Int) {
        val URL = Queries.megaEditReservation(context.companyId, id)
        OkHttpQuery(URL, context, createEditListener(date, time, position),
                POST.createEditParams(date, time, id, context.companyId, 0))
                .execute()

    }

    private fun createEditListener(date: String, time: String, position: Int): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                val body = jsonObject.toString()
                // An edit reply may carry no acquiring data. The reply is parsed only when its
                // text contains "acquiring", and otherwise the previously stored payment URL is
                // kept.
                if (body.contains("acquiring")) {
                    val response = GsonUnmarshaller.unmarshal(ReservationResponse::class.java, jsonObject.toString())
                    wrapper?.setAcquiringUrl(response.data.acquiring)
                }

                // As with a new reservation, the local time changes only after the server accepts
                // the edit.
                wrapper?.setEntryTime(date, time, position)
                adapter.buildVisibilityArray(position)
                adapter.notifyDataSetChanged()
            }

            override fun onError(error: String, code: Int) {
                processReservationError(error, code)
            }
        }
    }

    private fun processReservationError(error: String, code: Int){
        // Code 606 opens UpdateTimeDialog instead of showing the message. Every other error is
        // shown in an ErrorDialog on the parent fragment manager.
        if (code == 606) {
            UpdateTimeDialog().show(childFragmentManager, "UpdateTimeDialog")
        } else {
            val args = Bundle()
            args.putString("error_message", error)
            val errorDialog = ErrorDialog()
            errorDialog.arguments = args
            errorDialog.show(fragmentManager!!, "ErrorDialog")
        }
    }

    /**
     * Sends a cancel only for an entry that already holds a reservation id. Entries with id 0 were
     * never reserved, so the method returns without a request.
     */
    private fun cancelReservation(position: Int)
    {
        val list = ArrayList<Long>()
        val entry = wrapper!!.entries!![position]
        if (entry.id != 0L) list.add(entry.id)

        if (list.isEmpty()) return

        val URL = Queries.megaCancelReservation()
        OkHttpQuery(URL, context, createCancelListener(),
                POST.createCancelParams(list, context.company!!.id))
                .execute()
    }

    /**
     * The cancel reply is ignored on both success and error, so a failed cancel does not stop the
     * local removal.
     */
    private fun createCancelListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {}
            override fun onError(error: String, code: Int) {}
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEntryOneTimeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint area applies only when there are several source entries, so it is hidden for a
        // single one.
        if (wrapper!!.sources.size == 1) binding!!.hintArea.visibility = View.GONE
        binding!!.hint.setText(R.string.hint_diff_time)
        // Nested scrolling is turned off so the list scrolls together with its scrolling parent.
        binding!!.timesList.isNestedScrollingEnabled = false
        binding!!.timesList.layoutManager = LinearLayoutManager(context)
        binding!!.timesList.adapter = adapter
        adapter.setWorkers(context.workerList)
        // The adapter's model is always the first multi-entry of the wrapper.
        adapter.setModel(wrapper!!.multiEntries!![0])
        setWarning()
    }


    private fun setWarning() {
        // The warning card is shown only when the company warning text is non-null and non-empty.
        // Otherwise it keeps its layout visibility.
        if (context.company?.warning != null){
            if (context.company?.warning?.isNotEmpty() == true){
                binding!!.warning.text = context.company!!.warning
                binding!!.cardWarning.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ADD_COPY_CODE){
            // A missing result or extra yields an empty list, which still goes through addCopies.
            val list: ArrayList<Entry>? = data?.getParcelableArrayListExtra("entries")
            addCopies(list ?: arrayListOf())
        }
        // After UpdateTimeDialog returns, only the list is redrawn.
        if (requestCode == UpdateTimeDialog.UPDATE_CODE)
        {
            adapter.notifyDataSetChanged()
        }
    }

    private fun addCopies(list: ArrayList<Entry>) {
        // The copies enter the wrapper first, and then the visibility array is recreated to cover
        // the new positions.
        wrapper?.addCopy(list)
        adapter.createVisibilityArray()
        adapter.notifyDataSetChanged()
    }

    // The entry wrapper is the parent of the parent fragment
    val wrapper: CreateEntryWrapper?
        get() = parentFragment?.parentFragment as CreateEntryWrapper?


    override fun onMenuItemClick(item: MenuItem): Boolean {
        // When validation fails, a message is shown and the step does not change. Returning false
        // reports the click as not consumed.
        if (wrapper?.validateEntriesTimes() == true)
            wrapper?.nextStep()
        else showMessage(R.string.time_not_checked)
        return false
    }

    /**
     * Narrows the context to the hosting EntryActivity, which supplies the company, worker list,
     * discount and toolbar. The cast throws if the fragment is hosted by any other activity.
     */
    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be collected while the fragment itself
        // survives.
        binding = null
        super.onDestroyView()
    }

}

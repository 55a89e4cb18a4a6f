/*
 * Lets the user pick a date and time for each multi-entry held by the CreateEntryWrapper two
 * fragment levels up, and keeps server reservations in step with those picks. The list adapter
 * reports every click through one TimeChooseListener. Each handler changes the wrapper's
 * multi-entries and then redraws the whole list. A time pick creates a reservation when the
 * entry's first source has id 0, and edits the existing one otherwise. Replies write reservation
 * ids, the acquiring URL and the chosen time back into the wrapper. The toolbar item moves the
 * wrapper to its next step only once it validates every time.
 */
package ru.garnetix.fragment.multientry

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
import ru.garnetix.adapter.multientry.OneTimeAdapter
import ru.garnetix.databinding.FragmentEntryOneTimeBinding
import ru.garnetix.dialog.ErrorDialog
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
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GsonUnmarshaller

class OneTimeSliderFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Created on first access and scoped to this fragment; it only satisfies the base class's
     * viewModel contract.
     */
    private val blankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override val viewModel: BlankViewModel get() = blankViewModel

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.choose_time))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the next item never appears.
        setHasOptionsMenu(true)
    }

    /**
     * Routes adapter callbacks to the private handlers below, which update the wrapper before
     * notifying the adapter.
     */
    private fun createAddClickListener() = object : TimeChooseListener {
        override fun onTimeChoose(date: String, time: String, position: Int) {
            timeChoose(date, time, position)
        }

        override fun onAddClicked(adapterPosition: Int) {
            addClicked(adapterPosition)
        }

        override fun onHeaderClicked(position: Int) {
            headerClicked(position)
        }

        override fun onDeleteClicked(position: Int) {
            deleteClicked(position)
        }
    }

    private fun headerClicked(position: Int) {
        wrapper?.setupVisibilities(position)
        adapter.notifyDataSetChanged()
    }

    /**
     * The cancel request is built before removal because cancelReservation reads the sources at
     * this position; removing first would shift indexes and pick the next entry's ids.
     */
    private fun deleteClicked(position: Int) {
        cancelReservation(position)
        wrapper?.removeMultiEntry(position)
        adapter.notifyDataSetChanged()
    }

    private fun addClicked(adapterPosition: Int) {
        wrapper?.addMultiCopy()
        wrapper?.setupVisibilities(adapterPosition)
        adapter.notifyDataSetChanged()
    }

    /**
     * Example: sources[0].id == 0 goes to reserveTime, while sources[0].id == 42 goes to
     * editReservation with reservationID 42.
     */
    private fun timeChoose(date: String, time: String, position: Int) {
        wrapper?.setupVisibilities(position)

        val entry = wrapper?.multiEntries?.get(position)
        val id = entry?.sources?.get(0)?.id ?: 0L

        if (id == 0L) reserveTime(wrapper!!.multiEntries[position], date, time, position)
        else editReservation(wrapper!!.multiEntries[position].sources, date, time, position, id)
    }

    /**
     * Sends every source of the entry together with the company id, so all of them move to the new
     * date and time.
     */
    private fun editReservation(entries: ArrayList<Entry>, date: String, time: String, position: Int, reservationID: Long) {
        val url = Queries.megaEditReservation(context.companyId, reservationID)
        val query = OkHttpQuery(url, context, createEditListener(date, time, position),
                POST.creatMultiEdit(date, time, entries, context.company!!.id))
        query.execute()
    }

    private fun createEditListener(date: String, time: String, position: Int) = object : HttpResponseListener {

        override fun onAnswerReceived(jsonObject: JSONObject) {
            // The acquiring URL is parsed only when the raw JSON text contains "acquiring". The
            // new time is stored either way, but only after a successful reply.
            if (jsonObject.toString().contains("acquiring")) {
                val answer: ReservationResponse =
                        GsonUnmarshaller.unmarshal(ReservationResponse::class.java, jsonObject.toString())
                wrapper!!.setAcquiringUrl(answer.data.acquiring)
            }

            wrapper?.setMultiEntryTime(date, time, position)
            adapter.notifyDataSetChanged()
        }

        // On failure the wrapper keeps its previous time for this position.
        override fun onError(error: String, code: Int) {
            processReservationError(error, code)
        }
    }

    private fun cancelReservation(position: Int) {
        val idList = ArrayList<Long>()

        // Sources with id 0 were never reserved, so only non-zero ids are sent; with none, no
        // request is made.
        wrapper!!.multiEntries[position].sources.forEach {
            if (it.id != 0L) idList.add(it.id)
        }

        if (idList.isEmpty()) return

        val url = Queries.megaCancelReservation()
        val query = OkHttpQuery(url, context, createCancelListener(), POST.createCancelParams(idList, context.company!!.id))
        query.execute()
    }

    private fun createCancelListener() = object : HttpResponseListener {
        // The outcome is ignored: the entry is removed locally whether or not the server cancels
        // it.
        override fun onAnswerReceived(jsonObject: JSONObject) {}
        override fun onError(error: String, code: Int) {}
    }

    private fun reserveTime(multiEntry: MultiEntry, date: String, time: String, position: Int) {
        val url = Queries.megaReservation(context.companyId)
        // The whole multi-entry is posted along with the company and discount ids, plus a label
        // string from resources.
        val query = OkHttpQuery(url, context, createReservationListener(date, time, position),
                POST.oneTimeReservationParams(multiEntry, date, time, context.companyId, context.discountID), Garnetix.getStr(R.string.time_reservation))
        query.execute()
    }

    private fun createReservationListener(date: String, time: String, position: Int) = object : HttpResponseListener {

        override fun onAnswerReceived(reservationJSON: JSONObject) {
            val answer: ReservationResponse = GsonUnmarshaller.unmarshal(
                    ReservationResponse::class.java,
                    reservationJSON.toString())

            wrapper?.setAcquiringUrl(answer.data.acquiring)

            // The record list holds the new reservation ids, which later become the ids checked by
            // timeChoose and cancelReservation.
            val reservationIDs = answer.data.record
            saveIDs(reservationIDs, date, time, position)
        }

        override fun onError(error: String, code: Int) {
            processReservationError(error, code)
        }
    }

    private fun saveIDs(reservationIDs: List<Long>, date: String, time: String, position: Int) {
        // Copied into an ArrayList because the wrapper's setter takes that type.
        val list = ArrayList(reservationIDs)
        wrapper?.setReservedIDs(list, position)
        wrapper?.setMultiEntryTime(date, time, position)
        adapter.notifyDataSetChanged()
    }

    private fun processReservationError(error: String?, code: Int) {
        // Code 606 opens UpdateTimeDialog. Any other code opens ErrorDialog with the message under
        // "error_message". Both dialogs use childFragmentManager.
        if (code == 606) {
            val timeDialog = UpdateTimeDialog()
            timeDialog.show(childFragmentManager, "UpdateTimeDialog")
        } else {
            val args = Bundle()
            args.putString("error_message", error)

            val errorDialog = ErrorDialog()
            errorDialog.arguments = args
            errorDialog.show(childFragmentManager, "ErrorDialog")
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. It is cleared there so the fragment
     * does not hold a destroyed view tree.
     */
    private var _binding: FragmentEntryOneTimeBinding? = null
    private val binding get() = _binding

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEntryOneTimeBinding.inflate(inflater, container, false)
        // An analytics screen view is sent each time the view is created.
        AnalyticsHelper.sendView("\u0412\u044b\u0431\u043e\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u0438: \u043e\u0434\u043d\u043e", this)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Toolbar item clicks are handled by onMenuItemClick in this fragment.
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    /**
     * Built once per fragment instance and reused when the view is recreated, so its listener
     * stays bound to this fragment.
     */
    private val adapter by lazy {
        OneTimeAdapter(createAddClickListener(), childFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.hint.setText(R.string.hint_one_time)
        // Nested scrolling is turned off on the list.
        binding!!.timesList.isNestedScrollingEnabled = false
        binding!!.timesList.layoutManager = LinearLayoutManager(context)
        binding!!.timesList.adapter = adapter
        // The adapter gets the wrapper's own multi-entries list, plus the activity's worker list.
        adapter.setModel(wrapper?.multiEntries, context.workerList)
    }

    /**
     * Looked up on every access through two parent levels. A missing grandparent gives null, but a
     * grandparent of another type makes the cast throw.
     */
    val wrapper get() = (parentFragment?.parentFragment as CreateEntryWrapper?)

    /**
     * The cast throws if the host is not an EntryActivity.
     */
    override fun getContext(): EntryActivity = activity as EntryActivity

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (wrapper?.validateMultiEntryTimes() == true) wrapper?.nextStep()
        else showMessage(R.string.time_not_checked)
        // Returning false leaves the click marked as not consumed in every case.
        return false
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}

/*
 * Shows the entries collected for a booking, lets the user delete entries or attach comments, then
 * confirms, moves or prepays them. The list of multi-entries and an optional acquiring URL arrive
 * through the arguments bundle built by newInstance. onViewCreated uses the first multi-entry to
 * pick one of two adapters, one-time or different-time. The adapter calls back through
 * ChangeEntryListener, and clickedEntry and clickedMultiEntry carry the selected entry from
 * showDescription to onDescriptionReceived. A successful confirm or prepayment ends in
 * sendEntriesToGarnetix, which fills in company and worker data and finishes the activity with the
 * full entry list as its result.
 */
package ru.garnetix.fragment.multientry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.adapter.multientry.MultiDiffTimeAdapter
import ru.garnetix.adapter.multientry.MultiOneTimeAdapter
import ru.garnetix.dialog.entry.DescriptionDialog
import ru.garnetix.fragment.multientry.prepayment.PrepaymentFragment
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.POST
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.Master
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.retrofit.request.MoveAppointmentRequest
import ru.garnetix.util.AmPmUtils
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils

class SuperEntrySummary : BaseAppFragment(), View.OnClickListener,
    PrepaymentFragment.Callback {

    /**
     * Callback the adapters use for row actions; onCommentClicked gets both the entry index and
     * the index of the multi-entry that holds it.
     */
    interface ChangeEntryListener {
        fun onDelete(position: Int)
        fun onCommentClicked(position: Int, multiEntryPosition: Int)
    }

    /**
     * True when the first multi-entry has mode 1; decides which adapter and which cancel path are
     * used.
     */
    private var isOneTime = false
    /**
     * Index of the entry whose comment is being edited, read again when the dialog result comes
     * back.
     */
    private var clickedEntry = 0
    /**
     * Index of the multi-entry holding that entry.
     */
    private var clickedMultiEntry = 0
    private var multiEntries: ArrayList<MultiEntry> = arrayListOf()
    private val multiOneAdapter by lazy { MultiOneTimeAdapter(createDeleteListener()) }
    private val multiDiffTimeAdapter by lazy { MultiDiffTimeAdapter(createDeleteListener()) }
    var acquiringUrl: String? = ""

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives as long as the fragment
     * does.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.entry_saving)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHelper.sendView("Подтверждение записи", this)
        setHasOptionsMenu(true)

        // A missing argument falls back to an empty list, but onViewCreated still reads index 0,
        // so callers must pass at least one multi-entry.
        multiEntries = arguments?.getParcelableArrayList(ARGUMENT_KEY) ?: arrayListOf()
        acquiringUrl = arguments?.getString(ARGUMENT_ACQUIRING)
    }

    private fun createDeleteListener(): ChangeEntryListener {
        return object : ChangeEntryListener {
            override fun onCommentClicked(position: Int, multiEntryPosition: Int) {
                clickedEntry = position
                clickedMultiEntry = multiEntryPosition
                showDescription()
            }

            /**
             * Deletes the row on the server and then locally; cancel runs first because it reads
             * the same index before the item is removed.
             */
            override fun onDelete(position: Int) {
                // In one-time mode a position is a whole multi-entry; otherwise it is an entry
                // inside the single first multi-entry.
                if (isOneTime) {
                    cancelOne(position)
                    multiEntries.removeAt(position)
                    multiOneAdapter.notifyDataSetChanged()
                } else {
                    cancelDiff(position)
                    multiEntries[0].removeEntryAt(position)
                    multiDiffTimeAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun showDescription() {
        val bundle = Bundle()
        // getEntryAt may return null, and then the dialog is opened with a null description.
        val description: String? =
            multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)?.comment
        bundle.putString("description", description)
        val descriptionDialog = DescriptionDialog()
        descriptionDialog.customTitle = Garnetix.getStr(R.string.comment)
        descriptionDialog.customMessage = Garnetix.getStr(R.string.leave_comment)
        descriptionDialog.arguments = bundle
        descriptionDialog.show(childFragmentManager,"DescriptionDialog")
    }

    /**
     * @param position - номер мультизаписи, которую попросили отменить
     * */
    fun cancelOne(position: Int) {
        // Collects the ids of every entry in the chosen multi-entry that already exists on the
        // server; for example, ids 12, 0 and 15 give the list 12, 15.
        val idList: ArrayList<Long> = ArrayList()
        for (model in multiEntries[position].sources) {
            if (model.id != 0L) //добавляем запись на удаление - только если она реально создана
                idList.add(model.id)
        }
        // If no entry was created on the server yet, there is nothing to cancel and no request is
        // sent.
        if (idList.isEmpty()) return
        val urlCancelEntry: String = Queries.megaCancelReservation()
        OkHttpQuery(
            urlCancelEntry,
            context,
            createCancelListener(),
            POST.createCancelParams(idList, context.company!!.id)
        )
            .execute()
    }

    /**
     * @param position - номер записи, которую попросили отменить
     * */
    fun cancelDiff(position: Int) {
        val idList: ArrayList<Long> = ArrayList()
        // Only one entry is cancelled here, always taken from the first multi-entry.
        val entryAt = multiEntries[0].getEntryAt(position)
        // A null entry or an entry with id 0 leaves idList empty, so the method returns without a
        // request.
        if (entryAt != null && entryAt.id == 0L) {
            //запись с нулевым id не отменяем
        } else if (entryAt != null) {
            idList.add(entryAt.id)
        }
        if (idList.isEmpty()) return
        val urlCancelEntry: String = Queries.megaCancelReservation()
        OkHttpQuery(
            urlCancelEntry,
            context,
            createCancelListener(),
            POST.createCancelParams(idList, context.company?.id ?: 0)
        )
            .execute()
    }

    /**
     * A successful cancel needs no handling, because the row has already been removed locally;
     * errors are only shown to the user.
     */
    private fun createCancelListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {

            }

            override fun onError(error: String, code: Int) {
                showMessage(error)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_super_entry_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val company = multiEntries[0].company
        // Mode 1 selects the one-time layout; any other value uses the different-time adapter
        // built on multiEntries[0].
        isOneTime = multiEntries[0].mode == 1
        if (company?.image != null) {
            Glide.with(context)
                .asDrawable().apply(RequestOptions.circleCropTransform())
                .load(if (company.image?.big != null) company.image?.big else "")
                .into(requireView().findViewById<ImageView>(R.id.logo))
        }
        requireView().findViewById<TextView>(R.id.company_name).text = company?.name
        // Without an address the address view is hidden instead of left blank.
        when ((company?.address != null)) {
            true -> requireView().findViewById<TextView>(R.id.beauty_shop_address).text =
                company?.getAddressString()
            false -> requireView().findViewById<View>(R.id.beauty_shop_address)
                .setVisibility(View.GONE)
        }

        // The adapter is set before the buttons because both rely on isOneTime and multiEntries
        // being ready.
        setupAdapter()
        setupButtons(acquiringUrl)
    }

    private fun setupButtons(acquiring_url: String?) {
        when {
            // TextUtils.isEmpty is true for both null and an empty string, so either one shows the
            // record button; any other URL shows the payment button instead.
            TextUtils.isEmpty(acquiring_url) -> {
                requireView().findViewById<TextView>(R.id.record_button).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.record_button).setOnClickListener(this)
                // 32 - режим переноса записи
                if (context.createMode == EntryActivity.MOVE_MODE) requireView().findViewById<TextView>(
                    R.id.record_button
                ).setText(R.string.move)
                else requireView().findViewById<TextView>(R.id.record_button)
                    .setText(R.string.entry)
            }
            else -> {
                requireView().findViewById<TextView>(R.id.payment_button)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.payment_button).setOnClickListener(this)
            }
        }
    }

    /**
     * Both adapters get the activity's worker list so they can resolve worker ids in their rows.
     */
    private fun setupAdapter() {
        when (isOneTime) {
            true -> {
                multiOneAdapter.setMultiEntries(multiEntries)
                multiOneAdapter.workers = context.workerList
                requireView().findViewById<RecyclerView>(R.id.multi_entry_list)
                    .setAdapter(multiOneAdapter)
            }
            else -> {
                multiDiffTimeAdapter.setModel(multiEntries[0])
                multiDiffTimeAdapter.workers = context.workerList
                requireView().findViewById<RecyclerView>(R.id.multi_entry_list)
                    .setAdapter(multiDiffTimeAdapter)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results tagged with DESCRIPTION_CODE are handled; all others are ignored.
        if (requestCode == DESCRIPTION_CODE) {
            onDescriptionReceived(data)
        }
    }

    /**
     * пришел комментарий из диалога, прикрепляем его к выбранной записи
     */
    private fun onDescriptionReceived(data: Intent?) {
        // A missing intent or extra gives a null comment, which then clears the entry's existing
        // comment.
        val description = data?.getStringExtra("description")
        val entryAt = multiEntries[clickedMultiEntry].getEntryAt(clickedEntry)
        entryAt?.comment = description
        if (isOneTime) {
            multiOneAdapter.notifyDataSetChanged()
        } else {
            multiDiffTimeAdapter.notifyDataSetChanged()
        }
    }

    private fun createSaveEntriesListener(): HttpResponseListener {
        return object : HttpResponseListener {

            override fun onAnswerReceived(json: JSONObject) {
                // The success message is read from the data object of the response before the
                // entries are handed back.
                val data = JSON(json.getJSONObject("data"))
                showMessage(data.getString("message"))

                sendEntriesToGarnetix()
            }

            override fun onError(error: String, code: Int) {
                showMessage(error)
                // Code 333 sends the user back to time selection instead of leaving them on this
                // screen.
                if (code == 333) {
                    returnToTime()
                }
            }
        }
    }

    /**
     * Clears the chosen times and resets every entry id to 0, so the earlier step treats them as
     * new and cancel calls skip them.
     */
    private fun returnToTime() {
        for (multiEntry in multiEntries) {
            multiEntry.clearTime()
            for (entry in multiEntry.getEntries()) entry.id = 0
        }
        popBackStack()
    }

    /**
     * Builds the activity result: each entry is enriched with company, worker image, worker name,
     * a master built from the worker name, and currency, then all entries from all multi-entries
     * are flattened into one list.
     */
    private fun sendEntriesToGarnetix() {
        val data = Bundle()
        val allEntries: ArrayList<Entry> = ArrayList<Entry>()
        for (multiEntry in multiEntries) {
            for (single in multiEntry.getEntries()) {
                single.company = context.company
                // Looks up the worker by workerID in the activity's list and asserts the result is
                // not null.
                val worker = GarnetixUtils.findWorkerByID(single.workerID, context.workerList)!!
                single.workerImage = worker.image
                single.workerName = worker.name
                single.master = Master(0, worker.name ?: "")
                single.currency = context.company?.currency
                allEntries.add(single)
            }
        }

        // Analytics are sent before the result is set, from the same enriched list.
        sendEvent(allEntries)

        data.putParcelableArrayList("super", allEntries)
        data.putParcelable("beauty_shop", context.company)
        Intent().apply {
            putExtras(data)
            context.setResult(GarnetixActivity.MULTI_ENTRY, this)
        }
        context.finish()
    }

    private fun sendEvent(allEntries: ArrayList<Entry>) {
        // A booking event with the count is sent only when more than one entry is created; for
        // example, three entries send the value 3.
        when (allEntries.size > 1) {
            true -> AnalyticsHelper.sendEvent("создание", "запись", allEntries.size.toString())
            else -> {}
        }
        // 22 - запись через сотрудника
        when (context.createMode == EntryActivity.FROM_WORKER) {
            true -> AnalyticsHelper.sendEvent("создание", "запись", "через сотрудника")
            else -> {}
        }
        // Counts distinct worker ids; entries with workers 5, 5 and 7 give 5 and 7, so the event
        // reports 2.
        val workers = mutableListOf<Int>()
        for (multiEntry in multiEntries) {
            for (single in multiEntry.getEntries()) {
                if (!workers.contains(single.workerID)) workers.add(single.workerID)
            }
        }
        when (workers.size > 1) {
            true -> AnalyticsHelper.sendEvent(
                "создание", "запись",
                "несколько сотрудников: " + workers.size
            )
            else -> {}
        }
    }

    /**
     * Narrows the host to EntryActivity; every use of context in this fragment relies on that cast
     * holding.
     */
    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.payment_button -> {
                // The URL is read again from the arguments rather than taken from the acquiringUrl
                // field.
                val acquiring_url = arguments?.getString(ARGUMENT_ACQUIRING)
                context.replaceFragment(
                    PrepaymentFragment.newInstance(
                        acquiring_url, this
                    )
                )
            }
            R.id.record_button -> {
                // The same button moves an existing record in move mode and confirms new
                // reservations otherwise.
                if (context.createMode == EntryActivity.MOVE_MODE) moveRecordApiCall()
                else createRecordApiCall()
            }
        }
    }

    private fun moveRecordApiCall() {
        // The new entry id is taken from the first entry of the first multi-entry, defaulting to 0
        // when there is none.
        val newEntryId = multiEntries[0].getEntryAt(0)?.id ?: 0L
        // The move time is converted from the AM/PM form before it is sent.
        val convertedTime = AmPmUtils.convertFromAmPm(context.moveTime)
        showProgressDialog()
        viewModel.executeQuery(
            viewModel.repository.apiMoveAppointment(
                MoveAppointmentRequest(
                    context.moveRecordId,
                    newEntryId,
                    context.moveDate,
                    convertedTime,
                    context.moveWorkerId
                )
            ), { response ->
                when (response.isError) {
                    // On an error response the progress dialog is left for viewModel.onError to
                    // deal with.
                    true -> viewModel.onError(response.error)
                    false -> {
                        hideProgressDialog()
                        // On success the moved entry and the company are returned with RESULT_OK
                        // and the activity closes.
                        Intent().apply {
                            putExtra("entry", response.data)
                            putExtra("beauty_shop", context.company)
                            context.setResult(Activity.RESULT_OK, this)
                            context.finish()
                        }
                    }
                }
            },
            {
                viewModel.onError(it)
            })
    }

    private fun createRecordApiCall() {
        val urlConfirmEntry = Queries.megaConfirmReservation()
        // Sends all multi-entries in one confirm request; its listener either hands the entries
        // back or, on code 333, returns to time selection.
        OkHttpQuery(
                urlConfirmEntry,
                context,
                createSaveEntriesListener(),
                POST.createConfirmParams(multiEntries, context.company!!.id),
                Garnetix.getStr(R.string.entry_creating)
        ).execute()
    }

    /**
     * предоплата прошла: показываем сообщение и возвращаем записи в активити
     */
    private fun createPrePaymentRecordApiCall() {
        showMessage(R.string.entry_prepayment_succes)
        // After prepayment no confirm request is made here; the entries go straight back to the
        // activity.
        sendEntriesToGarnetix()
    }

    override fun onSuccessPay() {
        // Restores the title, since the prepayment screen may have changed it.
        context.setCurrentTitle(getString(R.string.entry_saving))
        // Move mode still needs the move request after paying; otherwise the entries are returned
        // directly.
        when (context.createMode == EntryActivity.MOVE_MODE) {
            true -> moveRecordApiCall()
            false -> createPrePaymentRecordApiCall()
        }
    }

    override fun onFailurePay() {
        context.setCurrentTitle(getString(R.string.entry_saving))
        // A failed payment only shows a dialog; the user stays on this screen and can try again.
        AlertDialog.Builder(context)
            .setTitle(R.string.attention)
            .setMessage(R.string.entry_prepayment_failed)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARGUMENT_KEY = "super_entry"
        const val ARGUMENT_ACQUIRING = "ARGUMENT_ACQUIRING"
        /**
         * Request code that onActivityResult checks to spot a returned comment.
         */
        const val DESCRIPTION_CODE = 21312

        /**
         * Stores the entries and the acquiring URL under the argument keys that onCreate reads
         * back.
         */
        fun newInstance(
            multiEntries: ArrayList<MultiEntry>,
            acquiringUrl: String?
        ): SuperEntrySummary {
            val bundle = Bundle()
            bundle.putParcelableArrayList(ARGUMENT_KEY, multiEntries)
            bundle.putString(ARGUMENT_ACQUIRING, acquiringUrl)
            return SuperEntrySummary().apply {
                arguments = bundle
            }
        }
    }
}

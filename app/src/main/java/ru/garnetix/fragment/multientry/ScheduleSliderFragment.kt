/*
 * Lets the user pick a time slot for the first entry of a multi-entry booking, and reserves, edits
 * or moves it on the server. onViewCreated takes the first MultiEntry from the parent
 * CreateEntryWrapper. If that entry has no start time, executeQuery loads the available dates, and
 * its listener fills availableDateList and tabModel and binds the header and pager to
 * WorkerScheduleAdapter. A slot tapped in the adapter arrives in the SingleTimeChooseListener: in
 * move mode a MoveDialog confirms it and onActivityResult then reserves, otherwise a new
 * reservation or an edit of the existing record is posted. Success handlers write the time and
 * reserve ID into the wrapper and swap the date slider for the worker summary card, and
 * setCheckedTime(false) swaps back and reloads the dates.
 */
package ru.garnetix.fragment.multientry

import android.app.Activity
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
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.WorkerScheduleAdapter
import ru.garnetix.databinding.FragmentScheduleSliderBinding
import ru.garnetix.databinding.MessageLoadingErrorBinding
import ru.garnetix.dialog.CalendarDialog
import ru.garnetix.dialog.ErrorDialog
import ru.garnetix.dialog.entry.MoveDialog
import ru.garnetix.dialog.entry.UpdateTimeDialog
import ru.garnetix.entity.ReservationResponse
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.POST
import ru.garnetix.http.Queries
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.SingleTimeChooseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.Service
import ru.garnetix.model.JournalDay
import ru.garnetix.util.AmPmUtils
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.DateUtil
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.GsonUnmarshaller

class ScheduleSliderFragment : BaseAppFragment(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Created once per fragment and reused each time the pager is rebound, and its time listener
     * writes back into this fragment.
     */
    private val adapter: WorkerScheduleAdapter by lazy { WorkerScheduleAdapter(createTimeSelectListener()) }
    /**
     * Set only by the time-choice callback, and read with null-safe calls by the price and
     * duration display methods.
     */
    private var selectedService: Service? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so network callbacks reach views
     * through it with null checks.
     */
    private var binding: FragmentScheduleSliderBinding? = null
    private var messageLoadingErrorBinding: MessageLoadingErrorBinding? = null
    /**
     * Kept index-aligned with tabModel: position i holds the date string for pager page i and
     * header tab i, which moveToDate relies on.
     */
    private val availableDateList = ArrayList<String>()
    private val tabModel = ArrayList<JournalDay>()
    /**
     * Taken from the entry's company in onViewCreated and used for the currency abbreviation in
     * setupService and setupDiscountService.
     */
    private var currency: Currency? = null
    /**
     * The wrapper's first MultiEntry, and only its entry at index 0 is read or written here.
     */
    private var entry: MultiEntry? = null

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * The nullable cast yields null when there is no parent fragment but throws ClassCastException
     * for a parent of another type.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    override fun getContext(): EntryActivity = activity as EntryActivity

    /**
     * Options menu is enabled so onCreateOptionsMenu installs the next-step menu on the activity
     * toolbar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Receives the date, time, worker ID and service of a tapped slot, and converts the time to
     * 24-hour form only when the device uses 12-hour time.
     */
    private fun createTimeSelectListener() = SingleTimeChooseListener { date, time, workerID, selectedService ->
        this@ScheduleSliderFragment.selectedService = selectedService
        val timeFormatted = if (!Garnetix.is24HourFormat()) AmPmUtils.convertFromAmPm(time) else time

        // Mode 32 moves an existing entry: the new time is confirmed in a dialog
        if (context.createMode == EntryActivity.MOVE_MODE) {
            showConfirmDialog(date, timeFormatted, workerID)
        } else {
            // A record ID of 0 means the first entry has no server record yet, so a new
            // reservation is made, while any other ID is edited in place; wrapper.entries must be
            // non-empty or get(0) throws.
            val recordID = wrapper?.entries?.get(0)?.id ?: 0L
            // The chosen worker is stored on the entry before the request so later steps see it
            // whether or not the request succeeds.
            entry?.getEntryAt(0)?.workerID = workerID
            if (recordID == 0L)
                reserveTime(wrapper?.entries?.get(0), date, timeFormatted, workerID)
            else
                editReservation(recordID, date, timeFormatted, workerID)
        }
    }

    /**
     * Posts the given entry with the new date and time plus company and discount IDs to the
     * reservation query, and the response goes to createReservationListener.
     */
    private fun reserveTime(record: Entry?, date: String?, time: String?, workerID: Int) {
        val query = Queries.megaReservation(context.companyId)
        OkHttpQuery(query,
            context,
            createReservationListener(date, time, workerID),
            POST.diffTimeReservationParams(
                record,
                date,
                time,
                context.companyId,
                context.discountID
            ),
            Garnetix.getStr(R.string.time_reservation))
            .execute()
    }

    /**
     * On success it stores the IDs first so the wrapper and entry hold the new time when setupDate
     * and nextStep read them, and it does nothing once the fragment is detached.
     */
    private fun createReservationListener(date: String?, time: String?, workerID: Int) =
        object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                if (!isAdded) return
                val response = GsonUnmarshaller.unmarshal(ReservationResponse::class.java, jsonObject.toString())
                saveIDs(response.data.record, date, time)
                wrapper?.setAcquiringUrl(response.data.acquiring)
                setupDate()
                setupWorkerView(workerID)
                setCheckedTime(true)
                nextStep()
            }

            override fun onError(error: String, code: Int) {
                processReservationError(error, code)
            }
        }

    /**
     * Only the first returned record ID is kept, as the reserve ID for index 0, so an empty list
     * throws at ids[0]; date and time must be non-null.
     */
    private fun saveIDs(reservedIDs: List<Long>, date: String?, time: String?) {
        val ids = ArrayList(reservedIDs)
        entry?.timeBegin = DateUtil.createDateTime(date!!, time!!)
        wrapper?.setReserveID(ids[0], 0)
        wrapper?.setEntryTime(date!!, time!!, 0)
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows an empty date when the start or end time is missing, otherwise a formatted range with
     * the entry length; this.entry must be non-null even when the view is gone, because the
     * binding check comes later.
     */
    private fun setupDate() {
        val entry = this.entry!!.getEntryAt(0)
        if (binding == null) return
        binding?.date?.text =
            if (entry?.timeBegin == null || entry!!.timeEnd == null) ""
            else DateUtil.formatDateForEntry(
                DateUtil.getMillisWithTime(entry!!.timeBegin),
                DateUtil.getMillisWithTime(entry!!.timeEnd),
                entry!!.calculateLength()
            )
    }

    /**
     * Both the listener and the request parameters get the time after convertFromAmPm.
     */
    private fun editReservation(recordID: Long, date: String?, time: String?, workerID: Int) {

        OkHttpQuery(
            Queries.megaEditReservation(context.companyId, recordID),
            context,
            createEditListener(date, AmPmUtils.convertFromAmPm(time), workerID),
            POST.createEditParams(
                date,
                AmPmUtils.convertFromAmPm(time),
                recordID,
                context.companyId,
                workerID
            )
        ).execute()
    }

    /**
     * Routes toolbar item clicks to onMenuItemClick.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    /**
     * Parses the acquiring URL only when the response text contains "acquiring". Unlike the
     * reservation path it does not call nextStep, so the user advances through the menu.
     */
    private fun createEditListener(date: String?, time: String?, workerID: Int) =
        object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                if (jsonObject.toString().contains("acquiring")) {
                    val response = GsonUnmarshaller.unmarshal(
                        ReservationResponse::class.java,
                        jsonObject.toString()
                    )
                    wrapper!!.setAcquiringUrl(response.data.acquiring)
                }
                entry?.timeBegin = DateUtil.createDateTime(date!!, time!!)
                wrapper?.setEntryTime(date!!, time!!, 0)
                setupDate()
                setupWorkerView(workerID)
                setCheckedTime(true)
            }

            override fun onError(error: String, code: Int) {
                processReservationError(error, code)
            }
        }

    /**
     * Error code 606 opens UpdateTimeDialog even after the view is gone; any other error shows
     * ErrorDialog with the message only while the binding exists, and is otherwise dropped.
     */
    private fun processReservationError(error: String, code: Int) {
        when {
            code == 606 -> {
                UpdateTimeDialog().show(childFragmentManager, "UpdateTimeDialog")
            }

            binding != null -> {
                ErrorDialog().apply {
                    arguments = Bundle().apply { putString("error_message", error) }
                }.show(childFragmentManager, "ErrorDialog")
            }
        }
    }

    /**
     * Sends an analytics screen view on each view creation, then inflates the layout and its
     * included error panel.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsHelper.sendView("Выбор времени", this)
        binding = FragmentScheduleSliderBinding.inflate(inflater, container, false)
        messageLoadingErrorBinding = binding!!.messageLoadingError
        return binding!!.root
    }

    /**
     * A start time of 0L counts as no time chosen and shows a message; a null entry goes straight
     * to the wrapper's next step. Returns false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (entry != null && entry!!.timeBegin == 0L) {
            showMessage(R.string.time_not_checked)
        } else {
            wrapper?.nextStep()
        }
        return false
    }

    /**
     * Passes the loaded dates to the calendar, whose choice returns through onActivityResult with
     * CHOSEN_DATE.
     */
    private fun showCalendar() {
        val dialog: CalendarDialog = CalendarDialog().apply {
            arguments = Bundle().apply {
                putStringArrayList("date", availableDateList)
            }
        }
        dialog.show(childFragmentManager, "CalendarDialog")
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.choose_a_time)
    }

    /**
     * In move mode the date line is hidden. An entry with no time shows the slider and requests
     * dates; otherwise, when a start time already exists, the worker card is rebuilt from the
     * stored worker ID.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context.createMode == EntryActivity.MOVE_MODE) binding?.date?.visibility =
            View.GONE
        this.entry = wrapper?.multiEntries?.get(0)
        if (this.entry?.time == null) setCheckedTime(false)
        this.currency = entry?.company?.currency
        messageLoadingErrorBinding?.retryButton?.setOnClickListener(this)
        binding?.calendarButton?.setOnClickListener(this)
        binding?.moreArea?.setOnClickListener(this)

        if (entry?.getEntryAt(0) == null || entry?.getEntryAt(0)?.timeBegin == null) executeQuery()
        else {
            setupWorkerView(entry?.getWorkerIDAt(0) ?: 0)
        }
        setWarning()
    }

    /**
     * The warning card is shown only for a non-null, non-empty company warning, and
     * context.company must be non-null.
     */
    private fun setWarning() {
        if (context.company!!.warning != null && context.company!!.warning != "") {
            binding!!.warning.text = context.company!!.warning
            binding!!.cardWarning.visibility = View.VISIBLE
        }
    }

    /**
     * Retry hides the error panel and reloads dates, while the more area reopens the slider, which
     * also reloads.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.retry_button) {
            messageLoadingErrorBinding?.errorView?.visibility = View.GONE
            executeQuery()
        }
        if (view.id == R.id.calendar_button) showCalendar()
        if (view.id == R.id.more_area) {
            setCheckedTime(false)
        }
    }

    /**
     * Requests available dates for the entry, the wrapper's worker (0 when none) and the discount,
     * and passes the current view to the query.
     */
    private fun executeQuery() {
        OkHttpQuery(
            Queries.getDates(entry, wrapper?.workerId ?: 0, context.discountID),
            createDatesResponse(), view
        ).execute()
    }

    /**
     * Builds the price as "<price> <abbr>", for example 1500 and "RUB" give "1500 RUB", prefixed
     * with the from_ot string for floating prices; setupItem then overwrites the cost and time
     * texts.
     */
    private fun setupWorkerView(workerId: Int) {
        binding?.workerArea?.visibility = View.VISIBLE
        val master = context.getWorkerById(workerId)
        var price = "${selectedService?.getPrice()} ${entry?.company?.currency?.abbr ?: ""}"
        if (selectedService?.floating == true) {
            price = Garnetix.getStr(R.string.from_ot) + " " + price
        }

        binding?.serviceCost?.text = price

        binding?.serviceTime?.text = DateUtil.getUiTime(selectedService?.time ?: 0, true)
        binding?.workerIcon?.let { workerIcon ->
            Glide.with(context)
                .asDrawable().apply(RequestOptions.circleCropTransform())
                .load(master?.image)
                .into(workerIcon)
        }
        binding?.workerName?.text = master?.name
        setupItem(selectedService)
        setupDate()
    }

    /**
     * A null service or one without a discount uses the regular layout.
     */
    private fun setupItem(model: Service?) {
        if (model?.hasDiscount() == true) {
            setupDiscountService()
        } else {
            setupService()
        }
    }


    /**
     * The discount price goes in the main cost and the regular price in the old cost, each with
     * the floating prefix; for example price 2000, discount 1500 and "RUB" show "1500 RUB" over
     * "2000 RUB".
     */
    private fun setupDiscountService() {
        binding?.serviceTime?.text =
            if (selectedService != null) {
                DateUtil.getUiTime(
                    selectedService!!.time,
                    true
                )
            } else null

        binding?.serviceCost?.text =
            (if (selectedService?.floating == true)
                Garnetix.getStr(R.string.from_ot) + " " + selectedService?.getDiscountPrice() else selectedService?.getDiscountPrice())
                .toString() + " " + (currency?.abbr ?: "")

        binding?.oldCost?.text =
            (if (selectedService?.floating == true)
                Garnetix.getStr(R.string.from_ot) + " " + selectedService?.getPrice() else selectedService?.getPrice())
                .toString() + " " + (currency?.abbr ?: "")

        binding?.oldCostArea?.visibility = View.VISIBLE
    }

    /**
     * Hides the old-cost area so a previous discount layout does not linger.
     */
    private fun setupService() {
        binding?.serviceCost?.text =
            (if (selectedService?.floating == true)
                Garnetix.getStr(R.string.from_ot) + " " + selectedService?.getPrice() else selectedService?.getPrice())
                .toString() + " " + (currency?.abbr ?: "")

        binding?.serviceTime?.text =
            DateUtil.getUiTime(selectedService?.time ?: 0, true)

        binding?.oldCostArea?.visibility = View.GONE
    }

    /**
     * The response's "data" must be an array of date strings, or getJSONArray throws. clearData
     * runs before createHeaderBar so a reload replaces the lists instead of appending.
     */
    private fun createDatesResponse(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                if (!isAdded) return
                val json = jsonObject.getJSONArray("data")
                setupError(json)
                binding?.sliderLayout?.visibility = View.VISIBLE
                binding?.sliderLayout?.setBackgroundColor(Garnetix.getClr(R.color.white))
                clearData()
                createHeaderBar(json)
                setupPager()
            }

            /**
             * A positive code replaces the panel text with the error and hides retry; other codes
             * keep the default text and the retry button.
             */
            override fun onError(error: String, code: Int) {
                showMessage(error)
                if (messageLoadingErrorBinding == null) return
                if (code > 0) {
                    messageLoadingErrorBinding!!.message.text = error
                    messageLoadingErrorBinding!!.retryButton.visibility = View.GONE
                }
                messageLoadingErrorBinding!!.errorView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * True shows the worker card and hides the slider, while false does the reverse and always
     * reloads the dates.
     */
    private fun setCheckedTime(state: Boolean) {
        binding?.workerArea?.visibility = if (state) View.VISIBLE else View.GONE
        binding?.sliderLayout?.visibility = if (state) View.GONE else View.VISIBLE
        if (!state) executeQuery()
    }

    /**
     * The confirmed choice returns through onActivityResult with MOVE_CODE, and an unknown worker
     * is sent as an empty name.
     */
    private fun showConfirmDialog(date: String, time: String, workerID: Int) {
        val worker = GarnetixUtils.findWorkerByID(workerID, context.workerList)
        val bundle = Bundle()
        bundle.apply {
            putInt("master_id", workerID)
            putString("worker", worker?.name ?: "")
            putString("date", date)
            putString("time", AmPmUtils.convertFromAmPm(time))
        }
        val dialog = MoveDialog()
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "MoveDialog")
    }

    /**
     * Advances only when the wrapper validates all entry times.
     */
    private fun nextStep() {
        if (wrapper?.validateEntriesTimes() == true) wrapper?.nextStep() else showMessage(R.string.time_not_checked)
    }

    /**
     * An empty date list shows the empty-schedule message without retry; a non-empty one restores
     * the default error text and retry and hides the panel, so a later failure shows the right
     * text.
     */
    private fun setupError(array: JSONArray) {
        if (messageLoadingErrorBinding == null) return
        val length = array.length()
        if (length == 0) {
            messageLoadingErrorBinding!!.errorView.visibility = View.VISIBLE
            messageLoadingErrorBinding!!.message.text = Garnetix.getStr(R.string.empty_schedule_error)
            messageLoadingErrorBinding!!.retryButton.visibility = View.GONE
        } else {
            messageLoadingErrorBinding!!.retryButton.visibility = View.VISIBLE
            messageLoadingErrorBinding!!.message.text = Garnetix.getStr(R.string.error_loading)
            messageLoadingErrorBinding!!.errorView.visibility = View.GONE
        }
    }

    private fun clearData() {
        availableDateList.clear()
        tabModel.clear()
    }


    /**
     * CHOSEN_DATE turns the returned millis into a date string and pages to it. MOVE_CODE stores
     * the move time, date, worker (0 when missing) and first entry's record ID on the activity,
     * then reserves using the unconverted time extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == CalendarDialog.CHOSEN_DATE) moveToDate(
            DateUtil.createDate(data!!.getLongExtra("date", 0))
        )
        if (resultCode == Activity.RESULT_OK && requestCode == MoveDialog.MOVE_CODE) {
            val time = if (Garnetix.is24HourFormat()) data?.getStringExtra("time")
            else AmPmUtils.convertToAmPm(data?.getStringExtra("time"))
            val date = data?.getStringExtra("date")
            val workerID = data?.getIntExtra("master_id", 0) ?: 0

            context.moveTime = time
            context.moveDate = date
            context.moveWorkerId = workerID
            context.moveRecordId = entry?.getEntryAt(0)?.id ?: 0L
            entry?.getEntryAt(0)?.workerID = workerID
            reserveTime(entry?.getEntryAt(0), date, data?.getStringExtra("time"), workerID)
        }
    }

    /**
     * indexOf gives -1 for a date not in the list, and ViewPager clamps a negative item to the
     * first page.
     */
    private fun moveToDate(date: String?) {
        val viewPager = requireView().findViewById<ViewPager>(R.id.schedule_pager)
        viewPager.currentItem = availableDateList.indexOf(date)
    }

    /**
     * One Calendar is reused and reset for each date string, and each pass appends to both lists
     * so their indexes stay matched.
     */
    private fun createHeaderBar(array: JSONArray) {
        val calendar = Calendar.getInstance()
        for (i in 0 until array.length()) {
            val dateFormatted = array.getString(i)
            availableDateList.add(dateFormatted)
            calendar.timeInMillis = DateUtil.getMillis(dateFormatted)
            tabModel.add(JournalDay(calendar))
        }
    }

    /**
     * Keeps one neighbouring page alive on each side, ties the header tabs to the pager, and gives
     * the adapter the dates, first entry, discount, company and worker ID.
     */
    private fun setupPager() {
        binding?.schedulePager?.adapter = adapter
        binding?.schedulePager?.offscreenPageLimit = 1
        binding?.header?.setTabModel(tabModel)
        binding?.header?.setViewPager(binding?.schedulePager)
        adapter.setModel(
            availableDateList,
            entry?.getEntryAt(0),
            context.discountID,
            entry?.company,
            wrapper?.workerId ?: 0
        )
    }

    /**
     * Bindings are cleared before super so callbacks arriving after the view is destroyed find
     * null and skip their view updates.
     */
    override fun onDestroyView() {
        binding = null
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }
}

/*
 * Hosts a multi-step booking flow in which each step is a child screen and a progress list lets
 * the user jump back to an earlier step. onCreate builds the step sequence and seeds the primary
 * MultiEntry from the arguments, and onViewCreated shows the first step. Child screens report back
 * through onActivityResult request codes that add or remove services, clear entries or advance the
 * flow. Every change to the booking's makeup goes through clearState, which cancels server
 * reservations and drops copies and chosen times. After the last step the flow hands multiEntries
 * to the summary screen.
 */
package ru.garnetix.fragment.wrapper

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.ProgressEntryAdapter
import ru.garnetix.factory.StepFactory
import ru.garnetix.fragment.multientry.MultipleServiceFragment
import ru.garnetix.fragment.multientry.MultipleWorkerFragment
import ru.garnetix.fragment.multientry.ScheduleSliderFragment
import ru.garnetix.fragment.multientry.SingleWorkerFragment
import ru.garnetix.fragment.multientry.SuperEntrySummary
import ru.garnetix.fragment.multientry.TimeTypeFragment
import ru.garnetix.fragment.multientry.WorkersFragment
import ru.garnetix.fragment.service.ServiceDescriptionFragment
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.POST
import ru.garnetix.http.Queries
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.StepClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.migration.entity.Service
import ru.garnetix.model.Worker
import ru.garnetix.model.sequence.EmptyServiceSequence
import ru.garnetix.model.sequence.EmptySeveralServiceSequence
import ru.garnetix.model.sequence.Step
import ru.garnetix.model.sequence.StepSequence
import ru.garnetix.util.DateUtil
import ru.garnetix.util.GarnetixUtils

class CreateEntryWrapper : BaseAppFragment() {

    // Step fragment ids mapped to the screens that handle them
    private val fragments = SparseArray<Fragment>().apply {
        put(Step.CHOOSE_WORKER, WorkersFragment())
        put(Step.CHOOSE_SERVICES, ServicesFragment())
        put(Step.WORKERS_MULTIPLE, MultipleWorkerFragment())
        put(Step.SERVICES_MULTIPLE, MultipleServiceFragment())
        put(
            Step.WORKERS_SINGLE,
            SingleWorkerFragment()
        )
        put(Step.TIME_MULTIPLE, TimeTypeFragment())
        put(Step.TIME_WORKER, ScheduleSliderFragment())
    }
    /**
     * Lazy, so the provider is first asked for the model when viewModel is read.
     */
    private val viewModelInstance by lazy {
        ViewModelProvider(this)
            .get(BlankViewModel::class.java)
    }
    /**
     * Lazy so the click listener can capture this fragment and its selectedStep field.
     */
    private val adapter: ProgressEntryAdapter by lazy { ProgressEntryAdapter(createItemClick()) }

    /**
     * Index of the furthest step reached in stepSequence; -1 until the first nextStep call makes
     * it 0.
     */
    private var currentStep = -1

    /**
     * Index of the step now shown; it falls below currentStep when the user taps an earlier step
     * in the progress list.
     */
    private var selectedStep = -1

    private var stepSequence: StepSequence? = null

    /**
     * Primary booking that every mutator below edits; it is also the first element of
     * multiEntries.
     */
    private val multiEntry = MultiEntry()

    private var checkedServices = arrayListOf<Service>()

    private var worker: Worker? = null

    private var company: Company? = null

    var workerId = 0
    /**
     * Filled in onCreate with multiEntry at index 0; addMultiCopy appends time copies and
     * clearState trims the list back to that first element.
     */
    val multiEntries = ArrayList<MultiEntry>()

    /**
     * Set once the summary screen has been opened, so onDestroy keeps the reservations the summary
     * still needs.
     */
    private var isDeep: Boolean = false
    /**
     * Guards against re-seeding the entry and re-advancing the step when the view is recreated on
     * return from another screen.
     */
    private var initStep: Boolean = false
    override val viewModel: BlankViewModel
        get() = viewModelInstance

    /**
     * Casts the host activity, so the fragment must be attached to an EntryActivity whenever
     * context is read, including from onCreate.
     */
    override fun getContext(): EntryActivity {
        return getActivity() as EntryActivity
    }

    val entries: ArrayList<Entry>
        get() = multiEntry.getEntries()

    val sources: ArrayList<Entry>
        get() = multiEntry.sources

    /**
     * Shows the close icon while this flow is in front; onPause puts the up icon back.
     */
    override fun onResume() {
        super.onResume()
        context.toolbar.navigationIcon =
            Garnetix.getImage(R.drawable.ic_action_close)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wrapper_create_service, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both workerId and initEntryFromBundle read the same "master_id" argument, and 0 means
        // none was passed.
        workerId = getArguments()?.getInt("master_id", 0) ?: 0
        company = getArguments()?.getParcelable("beauty_shop")
        val factory = StepFactory()
        multiEntry.company = company
        multiEntries.add(multiEntry)
        multiEntry.discountId = context.discountID
        if (!initStep) {
            initEntryFromBundle()
        }
        if (context.createMode == 0) {
            multiEntry.mode = 2
        }
        // Built after initEntryFromBundle, because the factory picks the sequence from the worker
        // and checked services found there.
        stepSequence = factory.createSequence(
            checkedServices, worker, context.createMode,
            company?.titles
        )
    }

    private fun createItemClick(): StepClickListener {
        // Tapping the step already shown does nothing; any other tap becomes the selected step and
        // opens its screen without changing currentStep.
        return StepClickListener { stepPos, fragmentID ->
            if (stepPos != selectedStep) {
                selectedStep = stepPos
                adapter.setSelectedStep(selectedStep)
                moveToStep(fragmentID)
            }
        }
    }

    fun moveToStep(fragmentID: Int) {
        var fragmentID = fragmentID
        // With a single source the multiple-choice steps fall back to their single variants
        if (fragmentID == Step.SERVICES_MULTIPLE && multiEntry.sourceSize() == 1) {
            fragmentID = Step.CHOOSE_SERVICES
        }
        if (fragmentID == Step.WORKERS_MULTIPLE && multiEntry.sourceSize() == 1) {
            fragmentID = Step.WORKERS_SINGLE
        }
        // The checks run in order and are not exclusive, so a remapped id reaches its single
        // handler; e.g. SERVICES_MULTIPLE with one source becomes CHOOSE_SERVICES and opens the
        // services list.
        if (fragmentID == Step.CHOOSE_SERVICES) {
            startChooseServices()
        }
        if (fragmentID == Step.CHOOSE_WORKERS) {
            startChooseWorker()
        }
        if (fragmentID == Step.TIME_MULTIPLE) {
            startChooseTime()
        }
        if (fragmentID == Step.WORKERS_MULTIPLE) {
            startMultipleWorkersChoose()
        }
        if (fragmentID == Step.SERVICES_MULTIPLE) {
            startMultipleServicesChoose()
        }
        if (fragmentID == Step.WORKERS_SINGLE) {
            startChooseWorkers()
        }
        if (fragmentID == Step.TIME_WORKER) {
            startWorkersTime()
        }
    }

    private fun startWorkersTime() {
        val multipleServiceFragment = fragments[Step.TIME_WORKER]
        replaceFragmentWithoutStack(multipleServiceFragment)
    }

    private fun startMultipleServicesChoose() {
        val multipleServiceFragment = fragments[Step.SERVICES_MULTIPLE]
        replaceFragmentWithoutStack(multipleServiceFragment)
    }

    private fun startMultipleWorkersChoose() {
        val multipleWorkerFragment = fragments[Step.WORKERS_MULTIPLE]
        replaceFragmentWithoutStack(multipleWorkerFragment)
    }

    /**
     * Advances to the step after selectedStep. After a jump back, progress is first cut to the
     * selected step: currentStep 3 and selectedStep 1 become 1, then both move to 2. On the first
     * call both are -1, so step 0 opens.
     */
    fun nextStep() {
        if (selectedStep < currentStep) {
            currentStep = selectedStep
            adapter.setStep(currentStep)
        }
        val step = ++currentStep
        selectedStep++
        if (step < stepSequence!!.size()) {
            moveToStep(stepSequence!!.steps.get(currentStep).fragmentID)
            adapter.setStep(currentStep)
            adapter.setSelectedStep(selectedStep)
        } else {
            // Past the last step, all bookings and the acquiring URL go to the summary, and isDeep
            // stops onDestroy from cancelling their reservations.
            context.replaceFragment(SuperEntrySummary.newInstance(multiEntries, acquiringUrl))
            isDeep = true
        }
    }

    private var acquiringUrl: String? = null

    fun setAcquiringUrl(acquiringUrl: String?) {
        this.acquiringUrl = acquiringUrl
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every new view, so a return from the summary makes reservations cancellable
        // again.
        isDeep = false
        // Move and retry modes hide the step progress area.
        if (context.createMode == EntryActivity.MOVE_MODE || context.createMode == EntryActivity.RETRY_MODE) {
            requireView().findViewById<LinearLayout>(R.id.step_area).visibility = View.GONE
        }
        stepSequence?.let { adapter.setSequence(it) }
        val recyclerView =
            requireView().findViewById<RecyclerView>(R.id.progress_view)
        recyclerView.adapter = adapter
        // Runs only for the first view; later views reattach the adapter without moving the step.
        if (!initStep) {
            nextStep()
            initStep = true
        }
    }

    /**
     * Seeds the primary booking from the arguments in three cases: worker plus services gives one
     * entry for that worker holding all services, worker alone gives one empty worker entry, and
     * services alone give one entry per service. With neither, nothing is added and setupID is
     * skipped.
     */
    private fun initEntryFromBundle() {
        val id = getArguments()?.getInt("master_id", 0) ?: 0
        worker = GarnetixUtils.findWorkerByID(
            id,
            context.workerList
        )
        val services =
            getArguments()?.getParcelableArrayList<Service>("services")
        checkedServices = services ?: ArrayList()
        if (worker != null && !checkedServices.isEmpty()) {
            addEntryByWorker(worker!!.id)
            multiEntry.setServicesAt(0, checkedServices)
            setupID(getArguments())
        } else if (worker != null) {
            addEntryByWorker(worker!!.id)
            setupID(getArguments())
        } else if (!checkedServices.isEmpty()) {
            for (service in services!!) {
                addEntryByService(service)
            }
            setupID(getArguments())
        }
    }

    /**
     * In move mode the existing booking's "entry_id" is put on entry 0 and its worker is set to 0.
     */
    private fun setupID(bundle: Bundle?) {
        if (context.createMode == EntryActivity.MOVE_MODE) {
            val entryId = bundle?.getLong("entry_id", 0L) ?: 0L
            multiEntry.setIDat(0, entryId)
            multiEntry.setWorker(0, 0)
        }
    }

    private fun startChooseServices() {
        val bundle = Bundle()
        val servicesFragment = ServicesFragment()
        // On the first step of a non-custom sequence the list shows the services of all entries;
        // otherwise it is limited to entry 0's services and worker, with "visible" set to false.
        if (selectedStep == 0 && stepSequence != null && !stepSequence!!.isCustom) {
            bundle.putParcelableArrayList(
                "services",
                multiEntry.collectServices()
            )
        } else {
            bundle.putBoolean("visible", false)
            bundle.putParcelableArrayList(
                "services",
                multiEntry.getServicesAt(0)
            )
            bundle.putInt("master_id", multiEntry.getWorkerIDAt(0))
        }
        bundle.putParcelable("beauty_shop", company)
        bundle.putInt("discount_id", context.discountID)
        bundle.putInt("bsID", company?.id ?: 0)
        servicesFragment.arguments = bundle
        replaceFragmentWithoutStack(servicesFragment)
    }

    private fun startChooseWorker() {
        val bundle = Bundle()
        // The first step offers every worker in multiple mode; later steps offer, in single mode,
        // only the workers of the first service of entry 0.
        if (selectedStep == 0) {
            bundle.putInt("mode", WorkersFragment.MULTIPLE)
            bundle.putParcelableArrayList("worker_list", context.workerList)
        } else {
            bundle.putInt("mode", WorkersFragment.SINGLE)
            val service = multiEntry.getService(0, 0)
            bundle.putParcelableArrayList(
                "worker_list",
                createServiceWorkers(service)
            )
        }
        val workersFragment = fragments[Step.CHOOSE_WORKER]
        workersFragment.arguments = bundle
        replaceFragmentWithoutStack(workersFragment)
    }

    /**
     * Needs at least one entry holding at least one service, since it passes the first service of
     * the first entry.
     */
    private fun startChooseWorkers() {
        val bundle = Bundle()
        bundle.putParcelable(
            "service",
            entries.get(0).services.get(0)
        )
        val workersFragment = fragments[Step.WORKERS_SINGLE]
        workersFragment.arguments = bundle
        replaceFragmentWithoutStack(workersFragment)
    }

    /**
     * Every ID in service.workerIDs must be present in context.workerList, or the non-null
     * assertion throws.
     */
    private fun createServiceWorkers(service: Service): ArrayList<Worker> {
        val workers = ArrayList<Worker>()
        for (workerId in service.workerIDs) {
            workers.add(
                GarnetixUtils.findWorkerByID(
                    workerId.toInt(),
                    context.workerList
                )!!
            )
        }
        return workers
    }

    private fun startChooseTime() {
        val timeFragment = fragments[Step.TIME_MULTIPLE]
        replaceFragmentWithoutStack(timeFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REMOVE_ALL_ENTRIES) {
            // All entries are cleared only on the first step of a non-custom sequence.
            if (selectedStep == 0 && stepSequence != null && !stepSequence!!.isCustom) {
                removeAllEntries()
            }
            if (context.createMode == EntryActivity.FROM_SERVICE &&
                (requestCode == REMOVE_SERVICE || requestCode == ADD_SERVICE)
            ) {
                if (stepSequence != null && !stepSequence!!.isCustom && currentStep == 0) {
                    stepSequence = EmptyServiceSequence()
                    stepSequence!!.setTitles(company?.titles)
                    adapter.setSequence(stepSequence!!)
                }
            }
        }
        // Runs for every request code; it checks the codes itself.
        processServiceTaps(requestCode, data)
        // The returned currency, when present, is stored on the company before the flow moves on.
        if (requestCode == NEXT_CODE) {
            if (data != null) {
                val currency = data.getParcelableExtra<Currency>("currency")
                multiEntry.company?.currency = currency
            }
            nextStep()
        }
    }

    private fun processServiceTaps(requestCode: Int, data: Intent?) {
        if (requestCode == ADD_SERVICE) {
            val clickedService = data?.getParcelableExtra<Service>("service")
            if (clickedService != null) {
                // The service goes into entry 0 on the second step, in a custom sequence or when
                // the company is a worker; otherwise each service becomes its own entry.
                if (selectedStep == 1 || stepSequence != null && stepSequence!!.isCustom || company != null && company!!.isWorker) {
                    addServiceToEntry(clickedService)
                } else {
                    addEntryByService(clickedService)
                }
            }
        }
        if (requestCode == REMOVE_SERVICE) {
            val clickedService = data?.getParcelableExtra<Service>("service")
            if (clickedService != null) {
                if (selectedStep == 1 || stepSequence != null && stepSequence!!.isCustom || company != null && company!!.isWorker) {
                    removeServiceFromEntry(clickedService)
                } else {
                    removeEntryByService(clickedService)
                }
            }
        }
        if (context.createMode == EntryActivity.FROM_SERVICE &&
            (requestCode == REMOVE_SERVICE || requestCode == ADD_SERVICE)
        ) {
            // When booking from a service on the first step, the sequence is rebuilt from the
            // entry count: more than one entry gives the several-services sequence, one or none
            // gives the single-service sequence, and titles are reapplied before the adapter shows
            // it.
            if (stepSequence != null && !stepSequence!!.isCustom && selectedStep == 0) {
                stepSequence = if (multiEntry.getEntries().size > 1) {
                    EmptySeveralServiceSequence()
                } else {
                    EmptyServiceSequence()
                }
                stepSequence!!.setTitles(company?.titles)
                stepSequence?.let { adapter.setSequence(it) }
            }
        }
        if (requestCode == ServicesFragment.SERVICE_INFO) {
            startServiceInfo(data)
        }
    }

    /**
     * The description opens only when company is set; a missing "service_id" gives 0.
     */
    private fun startServiceInfo(data: Intent?) {
        val currency = data?.getParcelableExtra<Currency>("currency")
        val serviceId = data?.getIntExtra("service_id", 0) ?: 0
        if (company != null) {
            replaceFragment(ServiceDescriptionFragment.newInstance(company!!, currency, serviceId))
        }
    }

    fun getServicesAt(entryPos: Int): ArrayList<Service> {
        return multiEntry.getServicesAt(entryPos)
    }

    fun getServiceAt(entryPos: Int, servicePos: Int): Service {
        return multiEntry.getService(entryPos, servicePos)
    }

    fun getWorkerIDAt(position: Int): Int {
        return multiEntry.getWorkerIDAt(position)
    }

    private fun removeEntryByService(clickedService: Service) {
        clearState()
        multiEntry.removeEntryByService(clickedService)
    }

    fun setServicesAt(entryPosition: Int, services: ArrayList<Service>) {
        clearState()
        multiEntry.setServicesAt(entryPosition, services)
    }

    fun addEntryByService(service: Service) {
        clearState()
        multiEntry.addEntryByService(service)
    }

    fun setWorker(position: Int, workerID: Int) {
        clearState()
        multiEntry.setWorker(position, workerID)
    }

    fun validateServicesAndWorkers(): Boolean {
        return multiEntry.validateServicesAndWorkers()
    }

    /**
     * True only when every booking in multiEntries, copies included, has a time.
     */
    fun validateMultiEntryTimes(): Boolean {
        for (multiEntry in multiEntries) {
            multiEntry.time
                ?: return false
        }
        return true
    }

    fun validateEntriesTimes(): Boolean {
        return multiEntry.validateEntriesTimes()
    }

    fun addEntryByWorker(workerID: Int) {
        clearState()
        multiEntry.addEntryByWorker(workerID)
    }

    fun removeEntryByWorker(workerID: Int) {
        clearState()
        multiEntry.removeEntryByWorker(workerID)
    }

    fun setMode(mode: Int) {
        multiEntry.mode = mode
    }

    private fun addServiceToEntry(service: Service) {
        clearState()
        multiEntry.addServiceToEntryAt(0, service)
    }

    private fun removeServiceFromEntry(service: Service) {
        clearState()
        multiEntry.removeServiceFromEntry(0, service)
    }

    /**
     * Called before each change to the booking's makeup. Reservations are cancelled before
     * multiEntries is trimmed, so the IDs held by the copies are sent too. The adapter is then set
     * back to selectedStep, so the later steps must be done again.
     */
    fun clearState() {
        cancelAllReservations()
        multiEntry.isVisible = true
        multiEntry.clearCopies()
        multiEntry.clearTime()
        while (multiEntries.size > 1) {
            multiEntries.removeAt(1)
        }
        adapter.setStep(selectedStep)
        adapter.setSelectedStep(selectedStep)
    }

    /**
     * Sets the time for one booking in multiEntries, storing both the time text and the millis
     * parsed from the date and time joined with a space.
     */
    fun setMultiEntryTime(date: String, time: String, position: Int) {
        val multiEntry = multiEntries.get(position)
        multiEntry.time = time
        multiEntry.timeBegin = DateUtil.getMillisWithTime("$date $time")
    }

    fun setEntryTime(date: String, time: String, position: Int) {
        multiEntry.setTimeAt(position, date, time)
    }

    /**
     * Appends a copy built from the primary booking, which lets the same services be booked at
     * more than one time.
     */
    fun addMultiCopy() {
        val entry = MultiEntry(multiEntry)
        multiEntries.add(entry)
    }

    fun addCopy(entriesForCopy: ArrayList<Entry>) {
        for (e in entriesForCopy) {
            multiEntry.addEntryCopy(e)
        }
    }

    /**
     * Flips the visibility of the booking at adapterPosition and hides every other booking that
     * already has a start time; bookings with timeBegin 0 keep their state. E.g. with three
     * bookings and a tap on 1, booking 1 flips, booking 0 with a time is hidden and booking 2
     * without one is unchanged.
     */
    fun setupVisibilities(adapterPosition: Int) {
        val length = multiEntries.size
        for (i in 0 until length) {
            val entry = multiEntries.get(i)
            if (i == adapterPosition) {
                entry.isVisible = !entry.isVisible
            } else if (entry.timeBegin != 0L) {
                entry.isVisible = false
            }
        }
    }

    fun removeMultiEntry(position: Int) {
        multiEntries.removeAt(position)
    }

    fun removeEntry(position: Int) {
        multiEntry.removeEntryAt(position)
    }

    fun setReservedIDs(reservedIDs: java.util.ArrayList<Long>, position: Int) {
        multiEntries.get(position).setIDsForOneTime(reservedIDs)
    }

    fun removeAllEntries() {
        clearState()
        multiEntry.clear()
    }

    /**
     * Gathers every non-zero entry ID from all bookings and sends a single cancel request with the
     * company id, or 0 when there is no company. With no IDs no request is made.
     */
    private fun cancelAllReservations() {
        val reservedIDs = ArrayList<Long>()
        for (multiEntry in multiEntries) {
            for (entry in multiEntry.getEntries()) {
                if (entry.id != 0L) {
                    reservedIDs.add(entry.id)
                }
            }
        }
        // Nothing reserved, so no request is sent.
        if (reservedIDs.isEmpty()) {
            return
        }
        val url = Queries.megaCancelReservation()
        val query = OkHttpQuery(
            url,
            context,
            createCancelListener(),
            POST.createCancelParams(reservedIDs, company?.id ?: 0)
        )
        query.execute()
    }

    private fun createCancelListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // Only the primary booking's IDs are reset here, and errors leave every ID as it
                // was.
                multiEntry.resetIDS()
            }

            override fun onError(error: String, code: Int) {}
        }
    }

    fun setReserveID(reserveID: Long, position: Int) {
        multiEntry.setIDat(position, reserveID)
    }

    override fun onPause() {
        super.onPause()
        context.toolbar.navigationIcon =
            Garnetix.getImage(R.drawable.ic_action_up)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reservations are cancelled and the cached step screens dropped only when the summary was
        // never opened and the fragment is not being removed.
        if (!isDeep && !isRemoving) {
            cancelAllReservations()
            fragments.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "CreateEntryWrapper"
        /**
         * Request codes matched in onActivityResult and processServiceTaps; each value must differ
         * from the others and from ServicesFragment.SERVICE_INFO.
         */
        const val ADD_SERVICE = 666
        const val REMOVE_SERVICE = 444
        const val NEXT_CODE = 888
        const val REMOVE_ALL_ENTRIES = 555
        /**
         * The bundle supplies "master_id", "beauty_shop", "services" and, in move mode,
         * "entry_id", which onCreate and setupID read.
         */
        fun newInstance(createCreateBundle: Bundle): CreateEntryWrapper {
            val wrapper = CreateEntryWrapper()
            wrapper.arguments = createCreateBundle
            return wrapper
        }
    }
}

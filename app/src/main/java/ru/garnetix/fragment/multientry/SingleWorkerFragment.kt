/*
 * Lets the user pick one worker for a single service inside the entry-creation flow, whose parent
 * fragment acts as a CreateEntryWrapper. On the first view it posts the company, service id and
 * discount to the services-info query. It then turns the per-worker cost, time and floating data
 * into two index-aligned lists that feed the adapter. A click stores the chosen worker in wrapper
 * slot 0, and the toolbar action advances only if the wrapper validates. The loaded lists outlive
 * view recreation and are cleared only when the fragment is being removed.
 */
package ru.garnetix.fragment.multientry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import okhttp3.FormBody

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.ServiceWorkersAdapter
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Service
import ru.garnetix.model.Worker
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils

class SingleWorkerFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    private var service: Service? = null
    /**
     * Kept index-aligned with workerServices: adapter position i is this worker together with the
     * service priced for them in workerServices[i].
     */
    private var checkedWorkers = arrayListOf<Worker>()
    /**
     * Also acts as a loaded flag, because onViewCreated queries the server only while this list is
     * empty.
     */
    private var workerServices = arrayListOf<Service>()
    private val adapter: ServiceWorkersAdapter by lazy {
        ServiceWorkersAdapter(createItemClick())
    }
    private var workersList = arrayListOf<Worker>()

    /**
     * Read only in onPause, where a false value lets removal reset the loaded state.
     */
    private var isChooseData: Boolean = false

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.choose_worker))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Replaces the activity toolbar's listener so that taps on the inflated next item reach
     * onMenuItemClick.
     */
    override fun onCreateOptionsMenu( menu: Menu, inflater: MenuInflater) = run {
        super.onCreateOptionsMenu(menu, inflater)
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (wrapper?.validateServicesAndWorkers() == true)
            wrapper?.nextStep()
        else Garnetix.showToast(Garnetix.getStr(R.string.worker_is_not_checked))
        return false
    }

    private fun createItemClick(): SimpleItemClickListener {
        return SimpleItemClickListener { _, position ->
            singleClick(position)
        }
    }

    /**
     * position indexes checkedWorkers, which matches the adapter order. The highlight is read back
     * from the wrapper so it shows what was actually stored, or 0 when there is no wrapper.
     */
    private fun singleClick(position: Int) {

        wrapper?.setWorker(0, checkedWorkers[position].id)

        adapter.setCheckedWorkerID(wrapper?.getWorkerIDAt(0) ?: 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Выбор мастера", this)
        return inflater.inflate(R.layout.fragment_services_worker_choose, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isChooseData = false
        workersList = context.workerList
        service = arguments?.getParcelable("service")
        // Restores the highlight from the wrapper before the list is filled, so a worker chosen
        // earlier stays marked on return.
        adapter.setCheckedWorkerID(wrapper?.getWorkerIDAt(0) ?: 0)
        val workersServices = view.findViewById<RecyclerView>(R.id.workers_services)
        workersServices.adapter = adapter

        if (workerServices.isEmpty()) {
            OkHttpQuery(
                Queries.servicesInfo(),
                createServicesInfoResponse(),
                createServicesEntity(service),
                view
            ).execute()
        }
        else {
            setupService()
            adapter.setModels(checkedWorkers, workerServices)
        }
    }

    private fun setupService() {
        view?.findViewById<RelativeLayout>(R.id.service_label_area)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tvName)?.run {
            text = service?.name
        }
    }

    /**
     * Sends company, a one-element id[] array and share; serviceInstance must be non-null or the
     * !! throws before any request is made.
     */
    private fun createServicesEntity(serviceInstance: Service?) = run {
        val builder = FormBody.Builder()
        builder.add("company", context.companyId.toString())
        builder.add("id[]", serviceInstance!!.id.toString())
        builder.add("share", context.discountID.toString())
        builder.build()
    }

    private fun createServicesInfoResponse() = object : HttpResponseListener {
        override fun onAnswerReceived(json: JSONObject) {
            view?.findViewById<RelativeLayout>(R.id.service_label_area)?.visibility = View.VISIBLE
            val data = JSON(json.getJSONObject("data"))

            createModels(data)

            setupService()
        }

        override fun onError(error: String, code: Int) {
            Garnetix.showToast(error)
        }
    }

    private fun createModels(data: JSON) {
        // The data is keyed by service id and then by worker id string; for example, {"12": {"5":
        // {...}, "8": {...}}} yields workers 5 and 8.
        val serviceTimeCollection = data.getJSONObject(service?.id.toString())
        service?.workerIDs = serviceTimeCollection.keys()
        // A service offered by a single worker gets that worker preselected
        if (service?.workerIDs?.size == 1) {
            val workerId = service?.workerIDs?.get(0)!!.toInt()
            wrapper?.setWorker(0, workerId)
            adapter.setCheckedWorkerID(workerId)
        }
        for (workerIdString in serviceTimeCollection.keys()) {
            val serviceInfo = serviceTimeCollection.getJSONObject(workerIdString)

            val workerId = workerIdString.toInt()

            workerServices.add(getWorkerService(serviceInfo))
            // Every worker id in the response must exist in workersList, or the !! throws.
            checkedWorkers.add(GarnetixUtils.findWorkerByID(workerId, workersList)!!)
        }
        adapter.setModels(checkedWorkers, workerServices)
    }

    /**
     * Copies the base service for each worker; a cost or time of 0 keeps the base value, while
     * floating is always overwritten. For example, cost 0 and time 45 keep the original cost and
     * set time to 45.
     */
    private fun getWorkerService(workerService: JSON): Service {
        val service = this.service?.let { Service(it) }

        val cost = workerService.getInt("cost")
        val time = workerService.getInt("time")
        val isFloating = workerService.getBoolean("floating")

        if (cost != 0) service?.cost = cost.toFloat()
        if (time != 0) service?.time = time
        service?.floating = isFloating

        return service!!
    }

    /**
     * Looked up on every access; it is null when the fragment has no parent fragment, and then
     * wrapper calls are skipped.
     */
    val wrapper: CreateEntryWrapper?
        get() {
            return parentFragment as CreateEntryWrapper?
        }

    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }


    override fun onPause() {
        // Clearing only on removal means a later onViewCreated finds workerServices empty and
        // fetches again, while a plain pause keeps the data.
        if (isRemoving && !isChooseData) {
            workerServices = arrayListOf()
            checkedWorkers = arrayListOf()
            service = null
            adapter.clear()
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

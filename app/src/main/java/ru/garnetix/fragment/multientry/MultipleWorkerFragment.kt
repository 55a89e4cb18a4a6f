/*
 * Lets the user pick a worker for each entry of a multi-entry booking, backed by the parent
 * CreateEntryWrapper. When the view is created, the fragment compares each non-empty entry's first
 * service with the cached servicesModel. If they differ, it posts those service ids to the server
 * and builds, for each service, a map of worker id to that worker's version of the service. Where
 * only one worker is offered, it selects that worker in the wrapper, then binds
 * ServicesWorkerAdapter. Otherwise it rebinds the cached model directly. Worker taps go to
 * wrapper.setWorker, and the next item advances only after the wrapper validates.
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

import okhttp3.FormBody
import okhttp3.RequestBody

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.ServicesWorkerAdapter
import ru.garnetix.databinding.FragmentServicesWorkerBinding
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Service
import ru.garnetix.util.AnalyticsHelper

class MultipleWorkerFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentServicesWorkerBinding? = null
    /**
     * Maps service id to worker id to that worker's Service. The map lives on the fragment, not
     * the view, so it survives view recreation. Its insertion order follows the entries' first
     * services, which isNeedToUpdate relies on.
     */
    private val servicesModel: LinkedHashMap<Int, HashMap<Int, Service>> = LinkedHashMap()

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(Garnetix.getStr(R.string.choose_workers))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentServicesWorkerBinding.inflate(inflater, container, false)
        AnalyticsHelper.sendView("Выбор мастеров: несколько записей", this)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    override fun getContext(): EntryActivity = activity as EntryActivity

    private fun createItemClickListener(): ServiceWorkerClick {
        return object : ServiceWorkerClick {
            override fun onServiceWorkerClick(position: Int, workerID: Int) {
                wrapper?.setWorker(position, workerID)
            }

            override fun onMove() {
                wrapper?.clearState()
            }

            override fun onServiceChangeClick(service: Service?, position: Int) {}
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        getContext().toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Advances only when validation passes; otherwise shows a toast. Returning false leaves
        // the click unconsumed.
        if (wrapper?.validateServicesAndWorkers() == true) wrapper?.nextStep()
        else Garnetix.showToast(Garnetix.getStr(R.string.workers_is_not_checked))
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isNeedToUpdate()) {
            servicesModel.clear()
            // Only each entry's first service is collected, and entries with no services are
            // skipped. Positions in this list therefore need not match entry positions.
            val list = ArrayList<Service>()
            wrapper?.sources?.forEach {
                if (it.services.isNotEmpty()) list.add(it.services[0])
            }
            // The response handler rebuilds servicesModel and then binds the view. Until the
            // response arrives, the list has no adapter.
            OkHttpQuery(Queries.servicesInfo(), servicesInfoResponse(list), createServicesEntity(list), view).execute()
        } else {
            setupView()
        }
    }

    /**
     * Builds a form body with the company id, the discount id under share, and one repeated id[]
     * field per service. A null company is sent as the text null.
     */
    private fun createServicesEntity(services: ArrayList<Service>): RequestBody {
        val builder = FormBody.Builder()
        builder.add("company", getContext().company?.id.toString())
        builder.add("share", getContext().discountID.toString())
        for (s in services) {
            builder.add("id[]", s.id.toString())
        }
        return builder.build()
    }

    /**
     * Compares the cached keys, in order, with the current first-service ids of non-empty entries.
     * For example, cached [5, 7] against current [5, 9] returns true, as does [5, 7] against [5,
     * 7, 9]. Identical lists return false, and an empty cache always forces a request.
     */
    private fun isNeedToUpdate(): Boolean {
        val old = ArrayList<Int>()
        for (i in servicesModel.keys) {
            old.add(i)
        }

        if (old.isEmpty()) {
            return true
        }
        val new = ArrayList<Int>()
        wrapper?.sources?.forEach {
            if (it.services.isNotEmpty()) new.add(it.services[0].id)
        }

        if (old.size == new.size) {
            for (i in old.indices) {
                if (old[i] != new[i]) return true
            }
            return false
        } else return true
    }

    private fun servicesInfoResponse(services: ArrayList<Service>): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(json: JSONObject) {
                // json.getJSONObject throws if the response has no data object.
                val data = JSON(json.getJSONObject("data"))
                createServiceModel(data, services)
                setupView()
            }

            override fun onError(error: String, code: Int) {
                Garnetix.showToast(error)
            }
        }
    }

    private fun createServiceModel(data: JSON, services: ArrayList<Service>) {
        for ((pos, s) in services.withIndex()) {
            val id = s.id
            val map = HashMap<Int, Service>()
            // Stops the whole loop at the first service with no entry in the response. Later
            // services then get neither worker ids nor a model entry, and the smaller key set
            // makes the next isNeedToUpdate refetch.
            val json = data.getJSONObject("$id") ?: return
            val workerIDs = ArrayList<String>()
            for (workerID in json.keys()) {
                workerIDs.add(workerID)
            }
            // Worker ids are kept as the response's string keys and parsed to Int where they are
            // used.
            s.workerIDs = workerIDs
            if (s.workerIDs.size == 1) { // если для услуги есть только один мастер, он выбирается по умолчанию
                // JSON object keys are strings, hence the parse.
                val entryPos = wrapper?.sources?.withIndex()?.filter { it.value.services.isNotEmpty() }?.getOrNull(pos)?.index ?: pos
                wrapper?.setWorker(entryPos, s.workerIDs[0].toInt())
            }
            for (workerID in json.keys()) {
                val key = workerID.toInt()
                val jsonObject = json.getJSONObject(workerID)
                map[key] = getWorkerService(jsonObject, s)
            }
            servicesModel[id] = map
        }
    }

    private fun setupView() {
        // Returns without binding if the view was destroyed before the response arrived.
        val servicesList = binding?.servicesList ?: return
        val adapter = ServicesWorkerAdapter(getContext().workerList, servicesList, createItemClickListener(), getContext().company?.currency)
            .apply { setServicesWorkers(servicesModel); wrapper?.sources?.let { setEntries(it) } }
        binding?.servicesList?.adapter = adapter
    }

    /**
     * Fields other than id and name come from the worker-specific JSON through the Service
     * constructor. id and name are then overwritten from the base service.
     */
    private fun getWorkerService(workerService: JSON, service: Service): Service {
        val s = Service(workerService)
        s.id = service.id
        s.name = service.name
        return s
    }

    override fun onDestroyView() {
        // Dropped so the fragment keeps no view after destruction; setupView checks for this.
        binding = null
        super.onDestroyView()
    }

    interface ServiceWorkerClick {
        fun onServiceWorkerClick(position: Int, workerID: Int)
        fun onServiceChangeClick(service: Service?, position: Int)
        fun onMove()
    }

}

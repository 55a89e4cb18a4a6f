/*
 * Shows one service of a company, with the masters who provide it and a gallery of work examples.
 * onCreate reads the company, currency, ids and worker flag from the arguments. onViewCreated then
 * either posts the company and service ids to the service-info query or, if a service is already
 * loaded, binds it again. The response listener fills the service, its description, its gallery
 * and two parallel lists of masters and their services, then setupViews puts them on screen. The
 * record button and the master rows hand the chosen service back to the parent through
 * onActivityResult, while the description and gallery taps replace this fragment.
 */
package ru.garnetix.fragment.service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import java.io.Serializable
import java.util.ArrayList

import okhttp3.FormBody
import okhttp3.RequestBody

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.AlbumAdapter
import ru.garnetix.adapter.services.WorkerServicesAdapter
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.fragment.TextFragment
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Icon
import ru.garnetix.migration.entity.Service
import ru.garnetix.model.Worker
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.DateUtil

class ServiceDescriptionFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Scoped to this fragment and created on first access.
     */
    private val blankViewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override val viewModel: BlankViewModel get() = blankViewModel

    /**
     * Created lazily, so its listener reads services and workers at click time and sees the lists
     * the response listener replaced.
     */
    private val servicesAdapter: WorkerServicesAdapter by lazy { WorkerServicesAdapter(createServicesClickListener()) }
    private val albumAdapter: AlbumAdapter by lazy {
        // The tapped position and the current gallery list open AlbumFragment, except inside
        // EntryActivity, where taps do nothing.
        AlbumAdapter { _, position ->
            if (context is EntryActivity) return@AlbumAdapter
            parent.replaceFragment(AlbumFragment.newInstance(position, imagesURLs))
        }
    }

    /**
     * Sent as the form field "id", and companyId as "company". Both are 0 when the arguments lack
     * them.
     */
    private var serviceId = 0
    /**
     * Stays null until a response arrives. onViewCreated checks it to choose between querying and
     * rebinding, so a view recreated on the same instance skips the request.
     */
    private var service: Service? = null
    private var description: String? = null
    private var company: Company? = null
    private var currency: Currency? = null
    private var companyId = 0
    /**
     * Parallel to workers: index i of each comes from the same master entry, and the row click
     * relies on that pairing.
     */
    private var services: ArrayList<Service> = ArrayList()
    private var workers: ArrayList<Worker> = ArrayList()
    private var imagesURLs: ArrayList<Icon> = ArrayList()
    /**
     * Comes from Company.isWorker. When true, the whole workers area is hidden.
     */
    private var worker = false
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Описание услуги", this)
        // Prefers the company's own service title and falls back to the string resource.
        context.setCurrentTitle(company?.titles?.service
            ?: Garnetix.getStr(R.string.service_description))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        company = arguments?.getParcelable("beauty_shop")
        worker = arguments?.getBoolean("is_worker") ?: false
        serviceId = arguments?.getInt("service_id") ?: 0
        companyId = arguments?.getInt("bsID") ?: 0
        currency = arguments?.getParcelable("currency")
    }

    private fun createServicesClickListener(): SimpleItemClickListener {
        return SimpleItemClickListener { _, position ->
            // кнопки запись из Вход в приложение
            if (context is EntryActivity) return@SimpleItemClickListener
            val intent = Intent()
            // For row 2, master_id is workers[2].id and the list holds services[2]. That object's
            // id and name are first overwritten in place with those of the described service.
            val service = services[position]
            val list = ArrayList<Service>()
            list.add(service)
            this.service?.let {
                service.id = it.id
                service.name = it.name
            }
            intent.putExtra("master_id", workers[position].id)
            intent.putExtra("services", list as Serializable)
            // The result goes straight to the parent's onActivityResult, with RESULT_CODE 231 and
            // RESULT_OK.
            parent.onActivityResult(RESULT_CODE, Activity.RESULT_OK, intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AnalyticsHelper.sendView("Услуга", this)
        return inflater.inflate(R.layout.fragment_services_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside EntryActivity the record button is hidden, and its click handler also returns
        // early.
        if (context is EntryActivity) {
            requireView().findViewById<TextView>(R.id.record_button).setVisibility(View.GONE)
        }
        requireView().findViewById<RecyclerView>(R.id.work_examples).setAdapter(albumAdapter)
        if (worker) requireView().findViewById<LinearLayout>(R.id.workers_area).setVisibility(View.GONE)
        requireView().findViewById<RecyclerView>(R.id.workers_list).setNestedScrollingEnabled(false)
        // The workers list gets a vertical linear layout and has its own nested scrolling turned
        // off.
        requireView().findViewById<RecyclerView>(R.id.workers_list).setLayoutManager(LinearLayoutManager(context))
        requireView().findViewById<RecyclerView>(R.id.workers_list).setAdapter(servicesAdapter)
        requireView().findViewById<RelativeLayout>(R.id.description_button).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.record_button).setOnClickListener(this)
        if (service == null) {
            query()
        } else {
            setupViews()
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.record_button) {
            // кнопки запись из Вход в приложение
            if (context is EntryActivity) return
            val intent = Intent()
            // Holds the single described service, or null if none has loaded yet. It is cast so
            // that putExtra takes the Serializable overload.
            val list = arrayListOf<Service?>(service)
            intent.putExtra("services", list as Serializable)
            parent.onActivityResult(RESULT_CODE, Activity.RESULT_OK, intent)
        }
        if (view.id == R.id.description_button) {
            // The description button is only made visible in setupViews when description is
            // non-null.
            parent.replaceFragment(TextFragment.newInstance(description!!))
        }
    }

    /**
     * Each view lookup goes through view?, so a response that arrives after the view is gone skips
     * the view updates. The adapter data is still set in that case.
     */
    private fun setupViews() {
        view?.findViewById<NestedScrollView?>(R.id.service_view)?.setVisibility(View.VISIBLE)
        if (description != null) {
            view?.findViewById<RelativeLayout?>(R.id.description_button)?.setVisibility(View.VISIBLE)
            view?.findViewById<TextView?>(R.id.tvDescription)?.text = description
        }
        view?.findViewById<TextView?>(R.id.tvWorkersName)?.let {
            it.text = company?.titles?.resource ?: Garnetix.getStr(R.string.workers)
        }
        servicesAdapter.setData(services, workers)
        service?.let {
            view?.findViewById<TextView?>(R.id.tvName)?.text = it.name
            view?.findViewById<TextView?>(R.id.cost)
                ?.text = String.format("%s%s%s", it.getPrice(), " ", currency?.abbr ?: "")
            view?.findViewById<TextView?>(R.id.time)
                ?.setText(DateUtil.getUiTime(it.time, true))
        }
        // An empty gallery hides the examples list instead of binding an empty adapter.
        if (imagesURLs.isEmpty()) {
            view?.findViewById<RecyclerView?>(R.id.work_examples)?.setVisibility(View.GONE)
        } else {
            albumAdapter.setImagesURLs(imagesURLs)
        }
        view?.findViewById<ImageView?>(R.id.ivAddIcon)?.let {
            // If the icon URL is missing, the placeholder shows. The image is center-cropped
            // first, then rounded with the 12dp margin dimension as the radius.
            Glide.with(it)
                .load(service?.icon?.medium)
                .apply((RequestOptions()
                    .placeholder(Garnetix.getDrwbl(R.drawable.ic_icon_dummy))
                    .transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp)))))
                .into(it)
        }
    }

    fun query() {
        OkHttpQuery(Queries.serviceInfo(), createServiceListener(), createPost(), view).execute()
    }

    private fun createServiceListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // All fields come from the "data" object. The lists are replaced with new
                // instances rather than cleared, so each response rebuilds the state from scratch.
                val json = JSON(jsonObject.getJSONObject("data"))
                service = Service(json)
                description = json.getString("description")
                val array = json.getArray("masters")
                workers = ArrayList()
                services = ArrayList()
                // A null gallery becomes an empty list, so setupViews hides the examples instead.
                imagesURLs = (if (service?.gallery == null) ArrayList() else service?.gallery) ?: ArrayList()
                for (i in 0 until array.size()) {
                    val worker = array.getJSONObject(i)
                    workers.add(Worker(worker))
                    // Each master item carries a nested "service" object holding that master's own
                    // version of the service.
                    services.add(Service(worker.getJSONObject("service")))
                }
                setupViews()
            }

            override fun onError(error: String, code: Int) {
                // The error is only shown as a toast. service stays null, so the next
                // onViewCreated queries again.
                Garnetix.showToast(error)
            }
        }
    }

    private fun createPost(): RequestBody {
        val body = FormBody.Builder()
        // The company id and the service id travel as form-encoded fields.
        body.add("company", companyId.toString())
        body.add("id", serviceId.toString())
        return body.build()
    }

    companion object {
        private const val RESULT_CODE = 231

        @JvmStatic
        fun newInstance(company: Company, currency: Currency?, serviceID: Int): ServiceDescriptionFragment {
            val args = Bundle()
            args.putParcelable("beauty_shop", company)
            args.putInt("service_id", serviceID)
            args.putInt("bsID", company.id)
            args.putBoolean("is_worker", company.isWorker)
            args.putParcelable("currency", currency)
            val fragment = ServiceDescriptionFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}

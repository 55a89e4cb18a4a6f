/*
 * Shows one worker's profile inside a company: it loads the worker by ID from the server, then
 * fills in the name, post, avatar, description, popular services and an image gallery. newInstance
 * stores the company and worker ID in the arguments. onViewCreated reads the ID and calls query,
 * whose listener builds the Worker and fills imagesURLs before setupContentViews draws the screen.
 * Clicks go through onClick, which starts booking in EntryActivity, opens the full services list,
 * the description text or the album, or retries the load. When the host is EntryActivity, booking
 * and the album are disabled and the record button is hidden.
 */
package ru.garnetix.fragment.worker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.json.JSONObject
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.AlbumAdapter
import ru.garnetix.adapter.services.StickyServicesAdapter
import ru.garnetix.databinding.FragmentWorkerBinding
import ru.garnetix.databinding.MessageLoadingErrorBinding
import ru.garnetix.fragment.AlbumFragment
import ru.garnetix.fragment.TextFragment
import ru.garnetix.fragment.service.ServiceDescriptionFragment
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.ImageAdapter
import ru.garnetix.migration.entity.Service
import ru.garnetix.model.Worker
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils

/**
 * Экран описания мастера
 */
class WorkerFragment : BaseAppFragment(), View.OnClickListener {

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * Read once from the "beauty_shop" argument. onCreate and several click paths dereference it
     * with !!, so the arguments must carry a company.
     */
    private val company: Company? by lazy {
        arguments?.getParcelable("beauty_shop")
    }
    /**
     * Stays null until a response arrives. query reuses it only while its id still equals
     * workerID.
     */
    private var worker: Worker? = null
    /**
     * Set from the "master_id" argument in onViewCreated; it is 0 when the argument is missing.
     */
    private var workerID: Int = 0
    /**
     * Both bindings are valid from onCreateView until onDestroyView, which sets them to null.
     */
    private var binding: FragmentWorkerBinding? = null
    private var messageLoadingErrorBinding: MessageLoadingErrorBinding? = null
    private var imagesURLs = arrayListOf<ImageAdapter>()
    private val albumAdapter by lazy {
        // Opens the full album at the tapped position, except when hosted by EntryActivity.
        AlbumAdapter { _, position ->
            if (context is EntryActivity) return@AlbumAdapter
            parent.replaceFragment(AlbumFragment.newInstance(position, imagesURLs))
        }
    }

    private val adapter by lazy {
        StickyServicesAdapter(createServiceItemClick())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsHelper.sendView("Мастер", this)
        binding = FragmentWorkerBinding.inflate(inflater, container, false)
        // The error layout is inflated with attachToRoot set to true, so it lives in the same view
        // tree. Its errorView is shown by onError and hidden again by retry.
        messageLoadingErrorBinding = MessageLoadingErrorBinding.inflate(inflater, binding!!.root, true)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. It prefers the company's own title text and falls back to the
        // generic worker string.
        val strRes = company?.titles?.resource ?: Garnetix.getStr(R.string.WORKER)
        context?.setCurrentTitle(strRes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The services adapter shows info controls only outside EntryActivity.
        adapter.setInfoVisible(context !is EntryActivity)
        adapter.setCurrency(company!!.currency)
    }

    private fun createServiceItemClick(): ServicesFragment.OnServiceClickLister {
        return object : ServicesFragment.OnServiceClickLister {
            override fun onServicesClicked(service: Service) {
                // Booking goes ahead only when checkAuth returns true.
                if (!GarnetixUtils.checkAuth(childFragmentManager)) return
                if (context is EntryActivity) return
                val i = Intent(activity, EntryActivity::class.java)
                i.putExtra("beauty_shop", company)
                i.putExtra("master_id", workerID)
                i.putExtra("toolbar_color", context!!.toolbarColor)
                i.putExtra("service", service)
                val list = ArrayList<Service>()
                list.add(service)
                // The chosen service is sent both on its own and as a one-element list.
                i.putParcelableArrayListExtra("services", list)
                activity?.startActivityForResult(i, 2002)
            }

            override fun onInfoClicked(item: Service) {
                val data = Intent()
                data.putExtra("service_id", item.id)
                data.putExtra("currency", company!!.currency)
                // Nothing is opened here. The service id and currency go to the parent fragment's
                // onActivityResult with SERVICE_INFO. If there is no parent fragment, the click
                // does nothing.
                parentFragment?.onActivityResult(ServicesFragment.SERVICE_INFO, Activity.RESULT_OK, data)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.recordButton.setOnClickListener(this)
        binding!!.recordButton.visibility =
            if (context is EntryActivity) View.GONE else View.VISIBLE
        workerID = arguments?.getInt("master_id", 0) ?: 0
        binding!!.descriptionButton.setOnClickListener(this)
        messageLoadingErrorBinding!!.retryButton.setOnClickListener(this)
        binding!!.workExamples.adapter = albumAdapter
        query()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only SERVICE_INFO is handled, and super is not called, so other request codes are
        // dropped.
        if (requestCode == ServicesFragment.SERVICE_INFO) {
            startServiceInfo(intent)
        }
    }

    private fun startServiceInfo(data: Intent?) {
        // The data must be non-null. A missing service_id becomes 0.
        val currency = data!!.getParcelableExtra<Currency>("currency")
        val serviceID = data.getIntExtra("service_id", 0)
        parent.replaceFragment(
            ServiceDescriptionFragment.newInstance(
                company!!,
                currency,
                serviceID
            )
        )
    }

    override fun onClick(v: View) {
        // The ids are checked one after another. The show-all listener is attached in
        // setupPopularServices, not in onViewCreated.
        if (v.id == R.id.show_all_worker_services) {
            startServicesFragment()
        }
        if (v.id == R.id.record_button) {
            startRecord()
        }
        if (v.id == R.id.retry_button) {
            // Retry hides the error and repeats the same request, passing the binding root as the
            // view.
            messageLoadingErrorBinding!!.errorView.visibility = View.GONE
            val query = Queries.getMasterInfo(workerID, Preferences.getInstance().getToken())
            val listener = createWorkerListener()
            OkHttpQuery(query, listener, binding!!.root).execute()
        }
        if (v.id == R.id.description_button) {
            showDescriptionDialog()
        }
    }

    private fun showDescriptionDialog() {
        val description = worker?.description
        // When the worker has no description, the click does nothing.
        if (description != null) {
            val fragment = TextFragment.newInstance(description)
            parent.replaceFragment(fragment)
        }
    }

    private fun startRecord() {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return
        if (context is EntryActivity) return
        val i = Intent(activity, EntryActivity::class.java)
        i.putExtra("toolbar_color", context!!.toolbarColor)
        i.putExtra("beauty_shop", company)
        i.putExtra("master_id", workerID)
        // Starts booking with only the company and worker preselected, with no service chosen.
        requireActivity().startActivityForResult(Intent(i), 2002)
    }

    private fun startServicesFragment() {
        val bundle = Bundle()
        bundle.putParcelable("beauty_shop", company)
        bundle.putInt("bsID", company!!.id)
        // Needs a loaded worker. The show-all button gets its listener only after content setup,
        // which runs after worker is set.
        bundle.putInt("master_id", worker!!.id)
        bundle.putBoolean("visible", context !is EntryActivity)
        parent.replaceFragment(
            ServicesFragment.newInstance(
                company!!,
                worker!!.id,
                context !is EntryActivity
            )
        )
    }

    private fun query() {
        // A cached worker with the same id is redrawn without a network request.
        if (worker != null && workerID == worker!!.id) {
            setupContentViews()
        } else {
            val query = Queries.getMasterInfo(workerID, Preferences.getInstance().getToken())
            val listener = createWorkerListener()
            OkHttpQuery(query, listener, view).execute()
        }
    }

    private fun createWorkerListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // The response can arrive after the fragment has been detached, and then it is
                // ignored.
                if (!isAdded) return
                val data = JSON(jsonObject.getJSONObject("data"))
                worker = Worker(data, workerID)
                // The gallery must be filled first, because setupContentViews reads imagesURLs to
                // decide whether the gallery is shown.
                setupGallery(data)
                setupContentViews()
                context!!.supportInvalidateOptionsMenu()
            }

            /**
             * Any error, whatever its code, shows the error view. The retry button restarts the
             * request.
             */
            override fun onError(error: String, code: Int) {
                messageLoadingErrorBinding?.errorView?.visibility = View.VISIBLE
            }
        }
    }

    private fun setupGallery(workerObj: JSON) {
        val gallery = workerObj.getArray("gallery")
        // Replaced with a new list rather than cleared. It gets one Image per element of the
        // "gallery" array, in order.
        imagesURLs = ArrayList()
        for (i in 0 until gallery.size()) {
            val image = Image(
                gallery.getJSONObject(i)
            )
            imagesURLs.add(image)
        }
    }

    private fun setupContentViews() {
        setupPopularServices()
        binding?.workerView?.visibility = View.VISIBLE
        // The description is shown only when hasDescription is true. Otherwise the button keeps
        // its layout default.
        if (worker?.hasDescription() == true) {
            binding?.descriptionButton?.visibility = View.VISIBLE
            binding?.tvDescription?.text = worker?.description
        }
        binding?.workerName?.text = worker?.username
        binding?.workerType?.text = worker?.post
        val t = company?.titles?.services ?: Garnetix.getStr(R.string.services)
        binding?.showAllWorkerServices?.text = t
        // Loads the avatar as a circle-cropped image.
        binding?.logo?.let { logo ->
            Glide.with(context).asDrawable().apply(RequestOptions.circleCropTransform())
                .load(worker?.image).into(logo)
        }
        // An empty gallery hides the examples strip. A non-empty one is handed to albumAdapter.
        if (imagesURLs.isEmpty()) {
            binding?.workExamples?.visibility = View.GONE
        } else {
            albumAdapter.setImagesURLs(imagesURLs)
        }
    }

    private fun setupPopularServices() {
        binding?.servicesList?.isNestedScrollingEnabled = false
        val popular = worker?.popularServices
        adapter.setAll(popular)
        binding?.servicesList?.adapter = adapter
        // Hidden only when there are fewer than five popular services and no gallery images. For
        // example, 3 services and 0 images hides it, while 3 services and 2 images keeps it. A
        // null list counts as 0.
        if ((popular?.size ?: 0) < 5 && imagesURLs.isEmpty()) binding?.showAllWorkerServices?.visibility =
            View.GONE
        binding?.showAllWorkerServices?.setOnClickListener(this)
    }

    /**
     * Dropping the bindings before super stops the fragment from holding destroyed views.
     */
    override fun onDestroyView() {
        binding = null
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Writes the same "beauty_shop" and "master_id" keys that company and onViewCreated read
         * back.
         */
        fun newInstance(company: Company?, workerID: Int): WorkerFragment {
            val fragment = WorkerFragment()
            val args = Bundle()
            args.putParcelable("beauty_shop", company)
            args.putInt("master_id", workerID)
            fragment.arguments = args
            return fragment
        }
    }

}

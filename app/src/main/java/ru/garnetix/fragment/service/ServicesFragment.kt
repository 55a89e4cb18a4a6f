/*
 * Shows a company's services grouped by category, with a text search and a horizontal category
 * filter, and lets the user pick up to five services in an action mode. Services load once through
 * BlankViewModel and are flattened into serviceList, which maps selected ids back to Service
 * objects. Each tap is reported at once to the parent fragment through onActivityResult, and the
 * final choice is sent to the parent or the activity. Arguments must be present before
 * onViewCreated, because discount, worker and company ids are read there and then decide both the
 * query and the toolbar title.
 */
package ru.garnetix.fragment.service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_all_services.*
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.adapter.services.CategoriesAdapter
import ru.garnetix.adapter.services.CategoriesFilterAdapter
import ru.garnetix.adapter.services.DropDownServicesAdapter
import ru.garnetix.fragment.chat.HeadersDataObserver
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.ActionModeSelection
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Service
import ru.garnetix.util.AnalyticsHelper

@Suppress("unused")
class ServicesFragment : ActionModeSelection<CategoriesAdapter, DropDownServicesAdapter>(), ErrorView.ErrorListener {


    /**
     * The title follows a fixed priority: worker, then discount, then all services. A title set on
     * the company overrides the string resource in each case. Selection is re-applied only once
     * services have loaded; otherwise readSelection runs at the end of queryServices.
     */
    override fun onResume() {
        super.onResume()

        if (serviceList.isNotEmpty()) {
            readSelection()
        }

        if (context is GarnetixActivity) {
            if (workerID != 0) {
                val title = company?.titles?.services ?: Garnetix.getStr(R.string.worker_services)
                context.setCurrentTitle(title)
                AnalyticsHelper.sendView("Услуги мастера", this)
            } else if (discountId != 0) {
                val title = company?.titles?.services ?: Garnetix.getStr(R.string.discount_services)
                context.setCurrentTitle(title)
                AnalyticsHelper.sendView("Услуги акции", this)
            } else {
                val title = company?.titles?.services ?: Garnetix.getStr(R.string.all_bs_services)
                context.setCurrentTitle(title)
                AnalyticsHelper.sendView("Все услуги", this)
            }
        } else {
            val title = company?.titles?.services ?: Garnetix.getStr(R.string.choose_services)
            context.setCurrentTitle(title)
            AnalyticsHelper.sendView("Выбор услуг", this)
        }
    }

    /**
     * Read in onCreate from the "beauty_shop" argument; it supplies custom titles and is forwarded
     * with service info requests.
     */
    private var company: Company? = null
    /**
     * Services to show as preselected, taken from the "services" argument and replaced with the
     * current choice in onNextClick.
     */
    private var selectedItems: ArrayList<Service>? = null
    private var categoriesList = arrayListOf<Category>()
    /**
     * Flat list of every loaded service across categories; all id-to-Service lookups in this class
     * search it.
     */
    private var serviceList = arrayListOf<Service>()
    /**
     * The categories currently shown, either every category or the subset matching the last
     * search; both list adapters are fed from it.
     */
    private var searchCategories = arrayListOf<Category>()
    private var discountId = 0
    private var workerID = 0
    private var companyID = 0
    private var currency: Currency? = null
    /**
     * Kept so onDestroyView can unregister the same observer instance from the adapter.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        company = arguments?.getParcelable("beauty_shop")
    }

    /**
     * The request goes only to the parent fragment with code SERVICE_INFO; without a parent
     * nothing is sent.
     */
    private fun startServiceInfo(serviceId: Int) {
        val intent = Intent()
        intent.putExtra("service_id", serviceId)
        intent.putExtra("currency", currency)
        intent.putExtra("beauty_shop", company)
        parentFragment?.onActivityResult(SERVICE_INFO, Activity.RESULT_OK, intent)
    }

    /**
     * The inflated view is stored in fragmentView because the load callback in queryServices looks
     * up services_area through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_all_services, container, false)
        return fragmentView
    }

    override fun onCreateAdapter(): CategoriesAdapter {
        // A tap selects or deselects a service; the info button opens its details.
        return CategoriesAdapter(object : OnServiceClickLister {
            override fun onServicesClicked(service: Service) {
                actionClicked = true
                if (actionMode == null) {
                    actionMode = context.toolbar.startActionMode(this@ServicesFragment)
                }

                val serviceId = service.id
                // The limit is five. With 5 selected, tapping a sixth service shows the message
                // and changes nothing, while tapping one of the five still deselects it, bringing
                // the count to 4.
                if ((listAdapter?.selectedCount ?: 0) >= 5 && (listAdapter?.isSelected(serviceId) != true)) {
                    showMessage(R.string.you_can_choose_only_five_services)
                    return
                }

                toggleSelection(service.id)
                // This runs after toggleSelection, so the wrapper gets ADD or REMOVE depending on
                // the new state of the service.
                sendActionsToWrapper(service)

                listAdapter?.notifyDataSetChanged()
            }

            override fun onInfoClicked(item: Service) {
                startServiceInfo(item.id)
            }
        })
    }

    // Tells the parent wrapper whether the service was added (666) or removed (444)
    private fun sendActionsToWrapper(service: Service) {
        if (parentFragment != null) {
            val intent = Intent()
            intent.putExtra("service", service)
            if (listAdapter?.isSelected(service.id) == true) {
                parentFragment?.onActivityResult(CreateEntryWrapper.ADD_SERVICE, Activity.RESULT_OK, intent)
            } else {
                parentFragment?.onActivityResult(CreateEntryWrapper.REMOVE_SERVICE, Activity.RESULT_OK, intent)
            }
        }
    }

    private fun readSelection() {
        // Stored ids are applied with toggleSelection only when not already selected, so each one
        // is forced on rather than flipped.
        if (selectedItems == null) return

        // Selection is applied only once categories are on screen, so that the adapter can mark
        // the restored ids.
        if (searchCategories.isNotEmpty()) {
            selectedItems?.forEach { if (listAdapter?.isSelected(it.id) != true) listAdapter?.toggleSelection(it.id) }
            showActionMode()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so 0 means "not filtered" for the discount
        // and the worker in both the query and the title.
        discountId = arguments?.getInt("discount_id") ?: 0
        workerID = arguments?.getInt("master_id") ?: 0
        companyID = arguments?.getInt("bsID") ?: 0
        selectedItems = arguments?.getParcelableArrayList("services")

        // The search view and the RecyclerViews must be wired before setupContent, which may fill
        // the adapter at once.
        setupSearchView()
        setupRecyclerView()
        setupContent()
    }

    private fun setupContent() {
        // When the view is recreated for the same fragment instance, services loaded earlier are
        // reused instead of being queried again.
        if (serviceList.isNotEmpty()) {
            services_area.visibility = View.VISIBLE
            searchCategories = ArrayList(categoriesList)
            listAdapter?.setAll(searchCategories)
        } else {
            queryServices()
        }
    }

    private val categoriesFilterAdapter by lazy {
        // Tapping a category in the filter strip scrolls the services list so that the tapped
        // position is at the top (offset 0).
        CategoriesFilterAdapter { view: View?, position: Int ->
            (all_services_list.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(position, 0)
        }
    }
    /**
     * The ViewModel is scoped to this fragment.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    private fun queryServices() {
        // The progress bar appears only when nothing has loaded yet, so a reload over existing
        // data shows no spinner.
        if(serviceList.isEmpty())
        showProgressBar()
        viewModel.executeQuery(viewModel.repository.apiLoadServices(companyID, discountId, workerID), {
            hideProgressBar()
            if(it.isError){
                // The second argument tells the error handler whether there is any data on screen
                // to keep.
                viewModel.onPagingError(it.error, serviceList.isEmpty())
                return@executeQuery
            }
            categoriesList = it.data!!.categories
            // Each service is stamped with its category id and name, then added to the flat
            // serviceList used for id lookups.
            it.data.categories.forEach { category ->
                category.services?.forEach { service ->
                    service.categoryId = category.categoryId
                    service.categoryName = category.name
                }
                category.services?.run { serviceList.addAll(this) }
            }
            fragmentView.findViewById<View>(R.id.services_area).visibility = View.VISIBLE
            searchCategories = ArrayList(categoriesList)
            currency = it.data.currency
            listAdapter!!.setAll(searchCategories)
            categoriesFilterAdapter.items = searchCategories

            // Runs last, once both the adapter and searchCategories hold the loaded data.
            readSelection()
        }, {
            viewModel.onPagingError(it, serviceList.isEmpty())
        })
    }

    private fun setupSearchView() {
        btnClose.setOnClickListener {
            // Clearing the text alone does not filter, so onTextChange("") is called directly to
            // restore the full list.
            etServicesSearch.setText("")
            onTextChange("")
            Garnetix.hideKeyboard(context)
            etServicesSearch.clearFocus()
        }

        // Filtering runs only on the keyboard's search action, not on every keystroke. Returning
        // false leaves the event for the default handling.
        etServicesSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onTextChange(v.text.toString())
                Garnetix.hideKeyboard(context)
                etServicesSearch.clearFocus()
            }
            false
        }
    }

    /**
     * Each category is given the query, and only the categories whose searchServices are non-empty
     * are kept. If nothing has loaded yet, searchCategories is emptied and the adapters are left
     * as they were.
     */
    private fun onTextChange(query: String) {
        searchCategories = ArrayList()
        if (categoriesList.isNullOrEmpty()) return
        for (category in categoriesList) {
            category.query = query
        }
        searchCategories =
            categoriesList.filterTo(ArrayList()) { it.searchServices.isNotEmpty() }
        categoriesFilterAdapter.items = searchCategories
        listAdapter?.setAll(searchCategories)
    }

    private fun setupRecyclerView() {
        rvCategoriesFilter.adapter = categoriesFilterAdapter
        all_services_list.adapter = listAdapter
        // Keeps the filter strip in step with scrolling: the index of the first visible row
        // becomes the filter's selected item and its scroll target.
        all_services_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleItemPosition =
                    (all_services_list.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition()
                categoriesFilterAdapter.selection = firstVisibleItemPosition
                (rvCategoriesFilter.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(firstVisibleItemPosition, 0)
            }
        })

        val decoration: StickyRecyclerHeadersDecoration =
            StickyRecyclerHeadersDecoration(listAdapter as StickyRecyclerHeadersAdapter<*>)
        all_services_list.addItemDecoration(decoration)

        // HeadersDataObserver receives the sticky-header decoration and is registered on the
        // adapter, so adapter data changes reach the decoration.
        headersObserver = HeadersDataObserver(decoration).also { listAdapter?.registerAdapterDataObserver(it) }
    }

    override fun onCreateDropDownAdapter(): DropDownServicesAdapter {
        return DropDownServicesAdapter(createSelectedItemsListener())
    }

    /**
     * Rebuilds the drop-down list of chosen services from the adapter's selected ids. Every
     * selected id must exist in serviceList, or the !! throws.
     */
    override fun setupAdapter(selectedCount: Int) {
        val selectedList = arrayListOf<Service>()
        listAdapter?.selectedItems?.forEach {
            selectedList.add(serviceList.firstOrNull { service -> service.id == it }!!)
        }

        dropDownAdapter?.serviceList = selectedList
    }

    private fun createSelectedItemsListener(): SimpleItemClickListener {
        return SimpleItemClickListener { view: View?, position: Int ->
            val serviceId = listAdapter!!.selectedItems[position]
            toggleSelection(serviceId)

            // The matching row is removed from the drop-down so it stays aligned with the
            // selection.
            dropDownAdapter.removeItem(position)

            if (parentFragment != null) {
                val intent = Intent()
                val service = serviceList.firstOrNull { it.id == serviceId }
                intent.putExtra("service", service)
                parentFragment?.onActivityResult(CreateEntryWrapper.REMOVE_SERVICE, Activity.RESULT_OK, intent)
            }
        }
    }

    /**
     * The "N services selected" text is white across its full length.
     */
    override fun createActionText(count: Int): Spannable {
        val str = Garnetix.getStr(R.string.services_selected, count.toString())
        val span = SpannableString(str)
        span.setSpan(
            ForegroundColorSpan(Garnetix.getClr(R.color.white)),
            0,
            span.length,
            0
        )

        return span
    }

    /**
     * Shows "next" when embedded in a parent fragment and "ok" when standalone.
     */
    override fun getActionButtonText(): String {
        return if (parentFragment != null) {
            Garnetix.getStr(R.string.next)
        } else {
            Garnetix.getStr(R.string.ok)
        }
    }

    /**
     * Closing the action mode tells the parent to drop every entry it collected from ADD_SERVICE
     * calls.
     */
    override fun onDestroyActionMode() {
        parentFragment?.onActivityResult(CreateEntryWrapper.REMOVE_ALL_ENTRIES, Activity.RESULT_OK, null)
    }

    /**
     * There are three routes. A CreateEntryWrapper parent gets NEXT_CODE without the list, because
     * it already received each service on tap. Any other parent gets SERVICES_CODE with the list,
     * and then this fragment is destroyed. With no parent, the activity gets SERVICES_CODE and the
     * back stack is popped.
     */
    override fun onNextClick() {
        selectedItems = getSelectedItems()

        val intent = Intent()
        intent.putExtra("currency", currency)
        intent.putExtra("discount_id", discountId)

        if (parentFragment is CreateEntryWrapper) {
            parentFragment?.onActivityResult(CreateEntryWrapper.NEXT_CODE, Activity.RESULT_OK, intent)
        } else {
            // Set before leaving, in the same way as in the service tap handler.
            actionClicked = true

            intent.putExtra("services", selectedItems)

            if (parentFragment == null) {
                context.onActivityResult(SERVICES_CODE, Activity.RESULT_OK, intent)
                context.popBackStack()
            } else {
                parentFragment?.onActivityResult(SERVICES_CODE, Activity.RESULT_OK, intent)
                destroyManually(false)
            }
        }
    }

    /**
     * Keeps the order of the adapter's selected ids. Each id must be present in serviceList, or
     * the !! throws.
     */
    private fun getSelectedItems(): ArrayList<Service> {
        val newList = arrayListOf<Service>()
        listAdapter?.selectedItems?.forEach {
            newList.add(serviceList.firstOrNull { item -> item.id == it }!!)
        }
        return newList
    }

    override fun onPause() {
        super.onPause()
        Garnetix.hideKeyboard(context)
        etServicesSearch?.clearFocus()
    }

    override fun onDestroyView() {
        // Unregistered before super.onDestroyView so the adapter no longer notifies a decoration
        // tied to the destroyed view.
        headersObserver?.let { listAdapter?.unregisterAdapterDataObserver(it) }
        headersObserver = null
        super.onDestroyView()
    }

    /**
     * Retries the service load, for example from the error view.
     */
    override fun onReloadView() {
        queryServices()
    }

    interface OnServiceClickLister {
        fun onServicesClicked(service: Service)
        fun onInfoClicked(item: Service)
    }

    companion object {
        /**
         * Request code used for the final result in onNextClick, sent to either the activity or a
         * non-wrapper parent.
         */
        const val SERVICES_CODE = 231
        const val SERVICE_INFO = 22213

        /**
         * Worker-specific variant; the worker id goes under "master_id", which onViewCreated reads
         * as workerID.
         */
        fun newInstance(company: Company, workerID: Int, visible: Boolean): Fragment {
            val bundle = Bundle()
            bundle.putParcelable("beauty_shop", company)
            bundle.putInt("bsID", company.id)
            bundle.putInt("master_id", workerID)
            bundle.putBoolean("visible", visible)
            val fragment = ServicesFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * No worker or discount is set, so the query and the title take the "all services" path.
         */
        fun newInstance(company: Company): ServicesFragment {
            val bundle = Bundle()
            bundle.putInt("bsID", company.id)
            bundle.putParcelable("beauty_shop", company)

            val fragment = ServicesFragment()
            fragment.arguments = bundle

            return fragment
        }

        /**
         * The discount id leads to a discount-filtered query and the discount title, and it is
         * returned in onNextClick's intent.
         */
        fun newInstance(company: Company, discountId: Int): ServicesFragment {
            val bundle = Bundle()
            bundle.putInt("bsID", company.id)
            bundle.putParcelable("beauty_shop", company)
            bundle.putInt("discount_id", discountId)

            val fragment = ServicesFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}

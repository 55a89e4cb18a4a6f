/*
 * Shows the home dashboard as a list of widgets loaded from the server, and wires the activity's
 * shared toolbar views while the fragment is resumed. Data flows from load(): the adapter is
 * cleared, a HomeRequest is built from the last known location, the view model runs the query, and
 * on success the factory turns the response into adapter items off the main thread. Clicks inside
 * widgets come back through the callbacks from initCallbacks() and open other fragments or
 * activities. The flags init and update decide whether update() reloads; load(),
 * onActivityResult() and onDestroyView() set them.
 */
package ru.garnetix.migration.module.navigation.dashboard

import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.dashboard.DashboardAdapter
import ru.garnetix.factory.DashboardWidgetFactory
import ru.garnetix.fragment.CreateAppointmentBottomSheetFragment
import ru.garnetix.fragment.dashboard.ExamplesFragment
import ru.garnetix.fragment.dashboard.MapCatalogFragment
import ru.garnetix.fragment.discount.DiscountFragment
import ru.garnetix.fragment.entry.EntriesFragment
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.fragment.wrapper.DiscountWrapper
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.listener.dashboard.BannerClickListener
import ru.garnetix.listener.dashboard.CategoryClickListener
import ru.garnetix.listener.dashboard.CertificatesClickListener
import ru.garnetix.listener.dashboard.CompanyClickListener
import ru.garnetix.listener.dashboard.DashboardEvent
import ru.garnetix.listener.dashboard.EntryClickListener
import ru.garnetix.listener.dashboard.ExamplesClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.common.recycler.LayoutMarginDecoration
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.retrofit.request.HomeRequest
import ru.garnetix.migration.entity.retrofit.response.CompanyShort
import ru.garnetix.migration.entity.retrofit.response.ErrorResponse
import ru.garnetix.migration.module.auth.city.ChooseCityFragment
import ru.garnetix.migration.module.navigation.catalog.CatalogFragment
import ru.garnetix.model.SimpleItem
import ru.garnetix.preferences.Preferences
import ru.garnetix.ui.certificates.certificates.CertificatesWrapper
import ru.garnetix.ui.groupService.groupServices.GroupServicesFragment
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.GoogleTabsUtils

class DashboardFragment : LocationFragment(), View.OnClickListener,
    ErrorView.ErrorListener {
    /**
     * Scoped to this fragment; supplies the repository and executeQuery used by load().
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(
            BlankViewModel::class.java
        )
    }

    /**
     * Shared settings source; the city, last geo point and dark theme flag are read from it and
     * the city and last point are written to it.
     */
    private val preferences: Preferences = Preferences.getInstance()

    /**
     * Lazy and owned by the fragment, so it outlives each view; onDestroyView detaches it and
     * onViewCreated attaches it again, keeping items that were already loaded.
     */
    private val adapter: DashboardAdapter by lazy {
        DashboardAdapter()
    }

    /**
     * Stays null until the first onLocationChanged, so an early load() sends HomeRequest(null).
     */
    private var latLng: LatLng? = null

    /**
     * Kept so onDestroyView can cancel widget building that is still running.
     */
    private var widgetsJob: Job? = null

    /**
     * Lazy, so initCallbacks() first runs when a successful response is turned into widgets.
     */
    private val factory: DashboardWidgetFactory by lazy {
        DashboardWidgetFactory(initCallbacks())
    }

    /**
     * True once a load has been started; update() skips loading while it is true and update is
     * false.
     */
    private var init = false
    /**
     * Runs on every resume because onPause removes the offset listener; the toolbar views are
     * looked up in the activity, not in this fragment's view.
     */
    override fun onResume() {
        super.onResume()
        setNavigationIcon(null)
        val titleDashboard = context.findViewById<View>(R.id.titleDashboard)
        val params = titleDashboard.layoutParams as RelativeLayout.LayoutParams
        // Left margin is 16dp and top margin is the status bar height, so the title sits below the
        // status bar.
        params.setMargins(
            Garnetix.getDimen(R.dimen.margin_16dp),
            Garnetix.getStatusBarHeight(), 0, 0
        )
        titleDashboard.layoutParams = params
        context.findViewById<AppBarLayout>(R.id.app_bar)
            .addOnOffsetChangedListener(iconChanger)

        val menuMapCatalog = context.findViewById<View>(R.id.menuMapCatalog)
        menuMapCatalog.setOnClickListener(this)
        val tvCity = context.findViewById<TextView>(R.id.tvCity)
        // Refreshed on each resume so a city picked in ChooseCityFragment shows on return.
        tvCity.text = preferences.city.value
        val rlCity = context.findViewById<View>(R.id.rlCity)
        rlCity.setOnClickListener(this)
        val etCatalogSearch = context.findViewById<EditText>(net.garnetix.romanovna.R.id.etCatalogSearch)

        // The search key opens the catalog with the typed text and no category; returning false
        // does not consume the action.
        etCatalogSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                parent.replaceFragment(
                    CatalogFragment.newInstance(
                        null,
                        v.text.toString()
                    )
                )
            }
            false
        }
        Garnetix.hideKeyboard(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so they are in place before the view is created.
        isBottomNavigationEnabled = true
        isCollapsible = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Главный экран", this)
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context.setCollapsingHeight(Garnetix.getDimen(R.dimen.toolbar_dashboard_height_144dp), false)
        requireView().findViewById<RecyclerView>(R.id.widgets).isNestedScrollingEnabled = true
        // The RecyclerView is new for each created view, so one decoration is added per view.
        requireView().findViewById<RecyclerView>(R.id.widgets)?.addItemDecoration(
            LayoutMarginDecoration(1,
            Garnetix.getDimen(R.dimen.margin_16dp))
        )
        requireView().findViewById<RecyclerView>(R.id.widgets)?.setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.widgets)?.adapter = adapter
        // Loads only on first creation or after a reload was requested; otherwise the retained
        // adapter items are shown again.
        update()
    }

    /**
     * Set by onActivityResult for a city change or UPDATE_CODE, and cleared by load().
     */
    private var update = false

    /**
     * Builds the eight listeners the widget factory receives; each one routes a widget click to a
     * fragment, an activity or a browser tab.
     */
    private fun initCallbacks(): ArrayList<DashboardEvent> {
        val result: ArrayList<DashboardEvent> = ArrayList()
        result.add(companyClick())
        result.add(object : CategoryClickListener {
            override fun onCategoryClicked(item: Category) {
                parent.replaceFragment(
                    CatalogFragment.newInstance(
                        item
                    )
                )
            }
        })
        result.add(examplesClick())
        result.add(EntryClickListener {
            company: CompanyShort ->
            startRecord(company)
        })
        result.add(discountListener())
        result.add(moreClick())
        result.add(BannerClickListener {
            url ->
            GoogleTabsUtils.openGoogleTabs(context, url)
        })
        result.add(object: CertificatesClickListener {
            override fun onCertificatesClick() {
                parent.replaceFragment(CertificatesWrapper.newInstance())
            }
        })
        return result
    }

    /**
     * Only the "DealsWidget" tag is handled; any other tag does nothing.
     */
    private fun moreClick(): MoreClickListener {
        return MoreClickListener {
            when(it){
                "DealsWidget" -> {
                    parent.replaceFragment(DiscountWrapper.newInstance())
                }
            }
        }
    }

    /**
     * Same tag rule as moreClick(): only "DealsWidget" items open a discount screen.
     */
    private fun discountListener(): ItemClickListener {
        return ItemClickListener {
            discount, tag->
            when(tag){
                "DealsWidget" -> {
                    parent.replaceFragment(DiscountFragment.newInstance(discount))
                }
            }
        }
    }

    /**
     * Stops at once when GarnetixUtils.checkAuth returns false.
     */
    private fun startRecord(item: CompanyShort) {
        if (!GarnetixUtils.checkAuth(childFragmentManager)) {
            return
        }
        // Only id, name, image and categories are copied from the short form; isWorker is read
        // from the resulting Company.
        val company = Company(
            id = item.id,
            name = item.name,
            image = item.image,
            categories = item.categories
        )
        // When isWorker is true the entry activity opens directly; otherwise a bottom sheet lets
        // the user pick services, specialists or group services, and all activity launches use
        // request code 2002.
        when (company.isWorker) {
            true ->
                context.startActivityForResult(
                    EntryActivity.getIntent(
                        context,
                        company
                    ),
                    2002
                )

            false -> {
                val appointmentBottomSheetFragment =
                    CreateAppointmentBottomSheetFragment.newInstance(company)
                appointmentBottomSheetFragment.listener =
                    object : CreateAppointmentBottomSheetFragment.AppointmentWaysSelectedListener {
                        override fun onServicesWaySelected() {
                            context.startActivityForResult(
                                EntryActivity.getIntent(
                                    context,
                                    company,
                                    EntryActivity.FROM_SERVICE
                                ),
                                2002
                            )

                        }

                        override fun onSpecialistsWaySelected() {
                            context.startActivityForResult(
                                EntryActivity.getIntent(
                                    context,
                                    company,
                                    EntryActivity.FROM_WORKER
                                ),
                                2002
                            )

                        }

                        override fun onGroupServicesWaySelected() {
                            parent.replaceFragment(GroupServicesFragment.newInstance(company))
                        }
                    }
                appointmentBottomSheetFragment.show(
                    childFragmentManager,
                    "CreateAppointmentBottomSheetFragment"
                )
            }
        }
    }

    /**
     * The three checks are independent ifs; a city result stores the city and only flags a reload,
     * which happens on the next update() from onViewCreated or onReloadView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ChooseCityFragment.CITY_CODE) {
            val item: SimpleItem? = data!!.getParcelableExtra<SimpleItem>("city")
            preferences.city = item!!
            update = true
        }

        if (requestCode == FAVORITE_CODE) {
            // Favorite results are forwarded to the adapter instead of reloading the whole
            // dashboard.
            adapter.performActivityResult(requestCode, data)
        }
        if(requestCode == UPDATE_CODE){
            update = true
        }
    }

    /**
     * Equivalent to loading when update is true or init is false.
     */
    private fun update() {
        if (update) {
            load()
        } else if (!init) {
            load()
        }
    }

    private fun companyClick(): CompanyClickListener {
        return CompanyClickListener { company, title ->
            parent.replaceFragment(CompanyWrapper.newInstance(company, title))
        }

    }

    private fun examplesClick(): ExamplesClickListener {
        return ExamplesClickListener { parent.replaceFragment(ExamplesFragment.newInstance()) }

    }

    /**
     * The same handler serves the retry button, the city row and the map catalog button, matched
     * by view id.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.retry_button) {
            load()
        }
        if(view.id == R.id.rlCity){
            parent.replaceFragment(ChooseCityFragment())
        }
        if(view.id == R.id.menuMapCatalog){
            parent.replaceFragment(MapCatalogFragment.newInstance())
        }
    }

    /**
     * The new point is saved on every call and compared with the previously saved point, so the
     * reload triggers only when one step between reports exceeds 1000.0 in the units
     * calculateRange returns.
     */
    override fun onLocationChanged(location: Address) {
        val point = LatLng( location.latitude, location.longitude)
        latLng =  point
        val moved = GarnetixUtils.calculateRange(preferences.getLastGeoPoint(), latLng) > 1000.0
        preferences.setLastLat(latLng!!.latitude)
        preferences.setLastLng(latLng!!.longitude)
        if(moved){
            load()
        }
    }

    /**
     * Clearing and showing progress first means the list is empty until the new widgets arrive or
     * an error is shown.
     */
    private fun load(){
        adapter.clear()
        showProgressBar()
        val request = HomeRequest(latLng)
        viewModel.executeQuery(viewModel.repository.apiLoadHome(request), { response ->
            if(response.isError) viewModel.onGlobalError(response.error)
            else{
                init = true
                update = false
                this.isShown = true
                // The scope is not tied to the fragment lifecycle; its job is kept in widgetsJob
                // so onDestroyView can cancel it.
                widgetsJob = CoroutineScope(Dispatchers.Main).launch {
                    val items = withContext(Dispatchers.IO) {
                        // Widget creation runs on the IO dispatcher, and its first use creates the
                        // factory and its callbacks; the adapter is filled back on the main
                        // thread.
                        factory.createWidget(response.data, this@DashboardFragment.context)
                    }
                    adapter.items = items
                    hideProgressBar()
                    hideErrorView()
                }
            }

        },{error ->

            if (error is HttpException) {
                // The error body is read as text and parsed with Gson; any failure while parsing
                // or reading the code falls to the catch and is reported as a global error.
                val message = error.response()?.errorBody()?.string()
                try{
                var errorResponse = Gson().fromJson(message, ErrorResponse::class.java)
                        .error

                // On this code the user is logged out, and if the parent is an EntriesFragment its
                // auth layout is shown.
                if(errorResponse.code.equals("USER_NOT_AUTHORIZED")){
                    context.logout()
                    (parentFragment as? EntriesFragment)?.run {
                        showAuthLayout()
                    }
                }else{
                    viewModel.onGlobalError(error)
                }
            }catch (e: Exception){
                viewModel.onGlobalError(error)
            }}
        })


        // Set right after the query starts, before any response, so an update() call during the
        // request does not start a second load.
        update = false
        init = true
    }

    /**
     * verticalOffset is zero when expanded and minus the scroll range when collapsed, so with a
     * range of 300 an offset of -300 gives 0 and means fully collapsed.
     */
    private val iconChanger = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (appBarLayout.totalScrollRange + verticalOffset == 0) {
            context.currentTitle = Garnetix.getStr(R.string.main)
            // The scrim colour follows the theme: black in dark theme, light gray otherwise.
            if(preferences.isDarkTheme){
                context.setScrim(Garnetix.getClr(R.color.black))
            }else{
                context.setScrim(Garnetix.getClr(R.color.gray_06_light))
            }
        } else {
            // Any partly or fully expanded state clears the title so it does not show over the
            // header.
            context.currentTitle = ""
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes the toolbar changes made for this screen so the next fragment starts with a plain
        // toolbar.
        removeCustomToolbar()
        context.findViewById<AppBarLayout>(R.id.app_bar)
            .removeOnOffsetChangedListener(iconChanger)
    }



    private fun removeCustomToolbar() {
        // Removal happens only when the view is present, so repeated pauses do nothing extra.
        if (context.toolbar!!.findViewById<View>(R.id.viewDashboardContent) != null) {
            context.toolbar!!.removeView(context.toolbar!!.findViewById(R.id.viewDashboardContent))
        }
    }

    override fun getInsertCollapsingLayout(): Int {
        return R.layout.collapsing_image
    }

    override fun onDestroyView() {
        // If widgets were still being built, no items reached the adapter, so init is reset to
        // make the next update() reload.
        if (widgetsJob?.isActive == true) init = false
        widgetsJob?.cancel()
        // Detaching lets the destroyed RecyclerView go while the adapter itself is kept for the
        // next view.
        view?.findViewById<RecyclerView>(R.id.widgets)?.adapter = null
        super.onDestroyView()
    }

    /**
     * Reloads only under the same conditions as update().
     */
    override fun onReloadView() {
        update()
    }

    companion object {
        /**
         * Results with this code go to the adapter; UPDATE_CODE only marks the dashboard for a
         * reload.
         */
        const val FAVORITE_CODE: Int = 2222
        const val UPDATE_CODE = 30332
    }
}

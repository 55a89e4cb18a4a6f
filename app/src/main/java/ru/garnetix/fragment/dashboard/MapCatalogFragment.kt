/*
 * Shows a catalog of companies both as map markers and as a sideways pager of cards, and keeps the
 * selection in the two views in step. newInstance puts the companies, offset and filter into the
 * arguments. onViewCreated reads them back, sets up the pager and asks for the map. onMapReady
 * then draws the markers, adds a marker for the user and starts paging through update, and each
 * loaded page is appended to companies before every marker is redrawn. Marker taps and page swipes
 * both go through changePosition, which swaps the highlighted icon and records the selection. Each
 * MapView lifecycle call is forwarded by hand from the matching fragment callback.
 */
package ru.garnetix.fragment.dashboard

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.adapter.CompanyPagerAdapter
import ru.garnetix.fragment.CreateAppointmentBottomSheetFragment
import ru.garnetix.fragment.review.AddReviewFragment
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.entity.retrofit.request.CatalogRequest
import ru.garnetix.preferences.Preferences
import ru.garnetix.ui.groupService.groupServices.GroupServicesFragment
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.CreateDialogUtil
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.PermissionUtils

open class MapCatalogFragment : LocationFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener, View.OnClickListener {

    /**
     * Index in companies of the highlighted company; writeToMap uses it to re-centre the camera
     * and restore the highlight after a redraw.
     */
    private var selectedPos: Int = 0
    protected var map: GoogleMap? = null
    /**
     * Zoom level for every camera move to a company.
     */
    protected var zoom: Float = 14f
    /**
     * Shared by the adapter, the pager and the markers; pager pages use the same indices as this
     * list.
     */
    private var companies: ArrayList<Company> = ArrayList()
    private var meMarker: Marker? = null
    /**
     * Filled in company order but skipping companies without marker options, so it shares indices
     * with companies only when every company has them.
     */
    private val markers = ArrayList<Marker>()
    /**
     * The marker now showing the active icon; changePosition restores its normal icon before
     * another marker is highlighted.
     */
    private var clickedMapItem: Marker? = null
    /**
     * Page size for catalog requests; offset grows by this after each successful page.
     */
    private val limit = 50
    private var offset = 0
    private var hasMore = true
    private var filter: Filter? = null
    /**
     * Set while a request is running so that onPageSelected does not start a second one.
     */
    private var loading = false

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(getString(R.string.map))
        requireView().findViewById<MapView>(R.id.vMap).onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Каталог: карта", this)
    }

    /**
     * Dispatches on the id of the view that was clicked: the popup button opens the menu, the
     * route button opens navigation, and any other view opens the company screen.
     */
    private val adapter by lazy {
        CompanyPagerAdapter { view, position ->
            when (view.id) {
                R.id.popup -> popupClick(view, position)
                R.id.route_button -> startRoute(companies[position])
                else -> parent.replaceFragment(CompanyWrapper.newInstance(companies[position].id, companies[position].companyName))
            }
        }
    }

    private fun popupClick(view: View, position: Int) {
        val mPopupMenu: PopupMenu
        // The popup theme follows the dark-theme preference.
        if (Preferences.getInstance().isDarkTheme) {
            mPopupMenu = PopupMenu(ContextThemeWrapper(context, R.style.ActionBarPopupThemeOverlayDark), view)
        } else {
            mPopupMenu = PopupMenu(ContextThemeWrapper(context, R.style.ActionBarPopupThemeOverlayLight), view)
        }
        val inflater = mPopupMenu.menuInflater
        inflater.inflate(R.menu.catalog_item_menu, mPopupMenu.menu)
        mPopupMenu.setOnMenuItemClickListener(createPopupClick(companies[position]))
        mPopupMenu.show()
    }

    private fun startRoute(company: Company) {
        // Uses the coordinates of the company's marker options with the name as a label, for
        // example "geo:0,0?q=55.75,37.61 (Name)", and lets any installed map app handle it; the !!
        // requires the company to have marker options.
        val uri = Uri.parse("geo:0,0?q=" + company.marker!!.position.latitude + "," + company.marker!!.position.longitude + " (" +
                company.name + ")")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            // Не установлено ни одного приложения для навигации
            Garnetix.showToast("Не установлено ни одного приложения для навигации")
        }

    }

    /**
     * If checkAuth fails, the listener returns false and does nothing; otherwise it runs the
     * action matching the item id and reports the click as handled.
     */
    private fun createPopupClick(company: Company) = PopupMenu.OnMenuItemClickListener { item: MenuItem? ->
        if (!GarnetixUtils.checkAuth(childFragmentManager)) return@OnMenuItemClickListener false
        if (item!!.itemId == R.id.entry) startEntry(company)
        if (item.itemId == R.id.add_review) startAddReview(company)
        if (item.itemId == R.id.write) startChat(company)
        true
    }

    private fun startEntry(company: Company) {
        // Workers go straight to EntryActivity. Other companies choose a path in the bottom sheet:
        // services or specialists open EntryActivity in that mode, and group services replaces the
        // fragment. Both EntryActivity paths use request code 2002.
        if (company.isWorker) {
            context.startActivityForResult(EntryActivity.getIntent(context, company), 2002)
        } else {
            val sheetFragment = CreateAppointmentBottomSheetFragment.newInstance(company)
            sheetFragment.listener = object : CreateAppointmentBottomSheetFragment.AppointmentWaysSelectedListener {
                override fun onServicesWaySelected() {
                    context.startActivityForResult(EntryActivity.getIntent(context, company, EntryActivity.FROM_SERVICE),
                            2002)
                }

                override fun onSpecialistsWaySelected() {
                    context.startActivityForResult(EntryActivity.getIntent(context, company, EntryActivity.FROM_WORKER),
                            2002)
                }

                override fun onGroupServicesWaySelected() {
                    parent.replaceFragment(GroupServicesFragment.newInstance(company))
                }
            }
            sheetFragment.show(childFragmentManager, "CreateAppointmentBottomSheetFragment")
        }
    }

    private fun startAddReview(company: Company) {
        parent.replaceFragment(AddReviewFragment.newInstance(company.id))
    }

    private fun startChat(beautyShop: Company) {
        CreateDialogUtil(beautyShop).apply {
            createDialog()
            // Opens the chat only when the dialog listener delivers a non-null value.
            setDialogListener {
                it?.let { parent.replaceFragment(ChatWrapper.newInstance(it)) }
            }
        }
    }

    companion object {
        /**
         * Putting the values into arguments lets them survive recreation of the fragment;
         * onViewCreated reads them back under the same keys.
         */
        fun newInstance(companies: java.util.ArrayList<Company> = java.util.ArrayList<Company>(),
                        offset: Int = 0, filter: Filter = Filter()): MapCatalogFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("companies", companies)
            bundle.putInt("offset", offset)
            bundle.putParcelable("filter", filter)
            val fragment = MapCatalogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_catalog_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the MapView from the nested bundle that onSaveInstanceState stores under this
        // key.
        val mapViewBundle: Bundle? = savedInstanceState?.getBundle("mapViewSaveState")
        view.findViewById<MapView>(R.id.vMap).onCreate(mapViewBundle)

        // The arguments are read again on each view creation, so companies and offset return to
        // their initial values.
        companies = arguments?.getParcelableArrayList("companies") ?: java.util.ArrayList<Company>()
        offset = arguments?.getInt("offset", 0) ?: 0
        filter = arguments?.getParcelable("filter")
        view.findViewById<ImageView>(R.id.find_me_button).setOnClickListener(this)
        view.findViewById<ViewPager>(R.id.company_pager).setClipToPadding(false)
        setupPager()
        // Without Play services onMapReady never runs, so no markers are drawn and no pages are
        // loaded.
        if (Garnetix.isPlayServicesAvailable(context))
            view.findViewById<MapView>(R.id.vMap).getMapAsync(this)
    }

    private fun setupPager() {
        val rightMargin = Garnetix.getDimen(R.dimen.margin_16dp)
        val pageMargin = Garnetix
                .getDimen(R.dimen.margin_8dp)
        requireView().findViewById<ViewPager>(R.id.company_pager).setPageMargin(pageMargin)
        // Side padding together with clipToPadding false lets the neighbouring cards show at the
        // edges.
        requireView().findViewById<ViewPager>(R.id.company_pager).setPadding(rightMargin, 0, rightMargin, 0)
        requireView().findViewById<ViewPager>(R.id.company_pager).adapter = adapter
        requireView().findViewById<ViewPager>(R.id.company_pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Swiping highlights the company's marker and animates the camera to it; the !!
                // requires the company to have marker options.
                companies[position].marker!!.position.let {
                    changePosition(it, getOldPos())
                    map?.animateCamera(CameraUpdateFactory.newLatLngZoom(it, zoom))
                }

                // Load the next page when close to the end of the list
                if (hasMore && !loading)
                    // With limit 50, the next page loads once fewer than 15 items remain from the
                    // selected page: a size of 50 at position 36 gives 14, which is below 15.
                    if (companies.size - position < limit * 0.3f)
                        update()
            }
        })
    }

    private fun update() {
        // Asks for a page at the current offset, using the filter or a default Filter. Premium
        // companies are flagged VIP and added before the regular catalog, then the adapter and the
        // markers are refreshed.
        loading = true
        viewModel.executeQuery(RepositoryImpl.getInstance().apiLoadCatalog(
                CatalogRequest(limit, offset, filter ?: Filter())), { result ->
            if (result.isError) {
                viewModel.onError(result.error)
                return@executeQuery
            } else {
                result.data.run {
                    premium.forEach { it.isVip = true }
                    companies.addAll(premium)
                    companies.addAll(catalog)
                }
            }
            adapter.setCompanies(companies)
            loading = false
            offset += limit
            // Paging stops when the whole list is still smaller than one page.
            if (companies.size < limit) hasMore = false
            writeToMap()
        }, {
            // On failure both flags are cleared, so no further page is requested.
            loading = false
            hasMore = false
            viewModel.onError(it)
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            net.garnetix.romanovna.R.id.find_me_button -> {
                // The camera moves only if a last location is known, and the zoom is left as it
                // is.
                val myLatLng = myLastLocation?.run { LatLng(latitude, longitude) }
                myLatLng?.let {
                    map?.animateCamera(CameraUpdateFactory.newLatLng(myLatLng))
                }
            }
        }
    }

    /**
     * Returning true replaces the map's default marker handling. The pager is moved to the tapped
     * company, and setting currentItem also fires onPageSelected.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        marker.position.let {
            val newPos = changePosition(it, getOldPos())
            requireView().findViewById<ViewPager>(R.id.company_pager).currentItem = newPos
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, zoom))
        }
        return true
    }

    private fun getOldPos() = clickedMapItem?.position

    /**
     * Finds the indices of the new and old positions, restores the old marker's normal or VIP
     * icon, and, if the new index is in range, records it and sets the active icon. For example,
     * tapping index 3 while index 1 is active resets marker 1 and activates marker 3. The method
     * returns the new index, or -1.
     */
    private fun changePosition(newPos: LatLng, oldPos: LatLng?): Int {
        val pos = findPositionByMarker(newPos)
        val oldPosition = findPositionByMarker(oldPos)
        val isNewVip = if (pos in 0..(companies.size - 1)) companies[pos].isVip else false
        val isOldVip = if (oldPosition != -1) companies[oldPosition].isVip else false
        clickedMapItem?.setIcon(BitmapDescriptorFactory.fromResource(if (isOldVip) {
            R.drawable.icon_point_vip
        } else {
            R.drawable.icon_point
        }))
        if (pos in 0..(markers.size - 1)) {
            selectedPos = pos
            clickedMapItem = markers[pos]
            clickedMapItem?.setIcon(BitmapDescriptorFactory.fromResource(if (isNewVip) {
                R.drawable.icon_point_vip_act
            } else {
                R.drawable.icon_point_active
            }))
        }
        return pos
    }

    /**
     * Linear search using exact LatLng equality; if two companies share coordinates, the first one
     * wins.
     */
    private fun findPositionByMarker(latLng: LatLng?): Int {
        companies.forEachIndexed { index, company ->
            company.marker?.let { if (it.position == latLng) return index }
        }
        return -1
    }

    /**
     * Draws any companies already loaded, puts the user marker at the last saved geo point, and
     * then loads the next page.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map?.setOnMarkerClickListener(this)
        writeToMap()
        meMarker = map?.addMarker(MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point_me))
                .position(Preferences.getInstance().lastGeoPoint))
        update()
    }

    private fun writeToMap() {
        // Every marker is removed and added again, so clickedMapItem is cleared because it would
        // point to a removed marker.
        view?.findViewById<MapView>(R.id.vMap)?.visibility = MapView.VISIBLE
        markers.forEach { it.remove() }
        markers.clear()
        clickedMapItem = null
        companies.forEach { it.marker?.let { markers.add(map?.addMarker(it)!!) } }
        // Moves the camera to the selected company without animation and highlights it again.
        if (selectedPos < companies.size) {
            val marker = companies[selectedPos].marker
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(marker?.position!!, zoom))
            marker?.let { changePosition(it.position, getOldPos()) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // Only the location request code is handled: it turns on the my-location layer when the
        // permission is granted and then passes the result to super.
        when (requestCode) {
            LOCATION_PERMISSION -> {
                if (PermissionUtils.isLocationGranted())
                    map?.setMyLocationEnabled(true)
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onLocationChanged(location: Address) {
        // Keeps the user marker at the latest reported location.
        meMarker?.position = LatLng(location.latitude, location.longitude)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        var mapViewBundle: Bundle? = Bundle(outState)
        // The MapView writes its state into the nested bundle, which onViewCreated reads under the
        // same key.
        outState.putBundle("mapViewSaveState", mapViewBundle)
        view?.findViewById<MapView>(R.id.vMap)?.onSaveInstanceState(mapViewBundle)
        super.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        requireView().findViewById<MapView>(R.id.vMap).onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.vMap).onPause()
    }

    override fun onDestroyView() {
        // The MapView is destroyed before super, while requireView still returns the view.
        requireView().findViewById<MapView>(R.id.vMap).onDestroy()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For a successful SERVICES_OR_WORKER result, the returned intent is started as a new
        // activity with request code 2002.
        if (Activity.RESULT_OK == resultCode)
            when (requestCode) {
                GarnetixActivity.SERVICES_OR_WORKER -> {
                    data?.let { context.startActivityForResult(it, 2002) }
                }
            }
    }

}

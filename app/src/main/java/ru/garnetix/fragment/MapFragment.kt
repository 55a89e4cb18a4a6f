/*
 * Shows a full-screen Google map for one company. newInstance packs the company's marker into the
 * arguments. Once the map loads asynchronously, the marker is dropped and the camera moves to it.
 * Because the fragment hosts a MapView, its lifecycle callbacks are forwarded to that view, and
 * the view's state is nested in the fragment's saved state under one key. A button recentres on
 * the last location held by LocationFragment, and the my-location layer is applied when the map is
 * ready and after permission results.
 */
package ru.garnetix.fragment

import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.PermissionUtils

class MapFragment : LocationFragment(), OnMapReadyCallback {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Null until onMapReady, and the setup helpers run only after it has been assigned.
     */
    private var googleMap: GoogleMap? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_map, container, false)

        // Null on first creation; after a recreation it is the nested bundle written in
        // onSaveInstanceState.
        val mapViewSaveState = savedInstanceState?.getBundle("mapViewSaveState")
        view.findViewById<MapView>(net.garnetix.romanovna.R.id.mapBig).onCreate(mapViewSaveState)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MapView>(R.id.mapBig).getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map

        // googleMap is assigned before these calls because each setup step reads it.
        setupMap()
        setupFindMe()
        setupLocationLayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHelper.sendView("Карта", this)
        setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A copy of outState is nested under its own key, the MapView then writes its state into
        // it, and onCreateView reads it back by that same key.
        val mapViewSaveState = Bundle(outState)
        outState.putBundle("mapViewSaveState", mapViewSaveState)
        requireView().findViewById<MapView>(R.id.mapBig)
            .onSaveInstanceState(mapViewSaveState)
        super.onSaveInstanceState(outState)
    }

    private fun setupLocationLayer() {
        PermissionUtils.applyMyLocationLayer(googleMap)
    }

    private fun setupFindMe() {
        requireView().findViewById<ImageButton>(R.id.find_me_button).setOnClickListener {
            // Does nothing until a location has arrived; myLastLocation is kept by
            // LocationFragment.
            if (myLastLocation != null) {
                val currentLatLng = LatLng(myLastLocation!!.latitude, myLastLocation!!.longitude)
                googleMap!!.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng))
            }
        }
    }

    private fun setupMap() {
        // For dropping a marker at a point on the Map
        val markerOptions: MarkerOptions? =arguments?.getParcelable<MarkerOptions>("mapViewSaveState")

        if(markerOptions!=null) {
            googleMap?.addMarker(markerOptions)

            val cameraPosition = CameraPosition.Builder().target(
                markerOptions.position).zoom(17f).build()
            googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


            // The built-in my-location button is switched off only when a company marker is shown;
            // the separate find-me button still recentres on the last location.
            googleMap?.uiSettings?.isMyLocationButtonEnabled = false

        }

    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Request code 1 is passed over entirely, neither reapplying the location layer nor
        // reaching the superclass; any other code reapplies the layer and then delegates to
        // LocationFragment.
        if (requestCode != 1) {
            setupLocationLayer()
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // MapView needs its host's lifecycle forwarded to it, so onCreate, onResume, onPause,
        // onLowMemory and onDestroy here each mirror the fragment's own callback.
        requireView().findViewById<MapView>(R.id.mapBig).onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.map))

    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapBig).onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        requireView().findViewById<MapView>(R.id.mapBig).onLowMemory()
    }

    override fun onDestroyView() {
        // Destroyed before super.onDestroyView, while requireView still returns the fragment's
        // view.
        requireView().findViewById<MapView>(R.id.mapBig).onDestroy()
        super.onDestroyView()
    }

    override fun onLocationChanged(location: Address) {

    }

    companion object {

        @JvmStatic
        fun newInstance(company: Company?): MapFragment {
            val fragment = MapFragment()
            val args = Bundle()
            // company?.marker may be null, and setupMap then skips the marker and camera move.
            args.putParcelable("mapViewSaveState", company?.marker)
            args.putString("name", company?.name)
            fragment.arguments = args
            return fragment
        }

    }


}

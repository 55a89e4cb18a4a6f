/*
 * Base fragment that tracks the device location while resumed and passes subclasses a
 * reverse-geocoded Address through onLocationChanged. onCreate builds the fused location and
 * settings clients, and starts updates when fine location is already granted. onResume rechecks
 * the grant and either starts updates or asks for it once, and onPause removes the callback.
 * startLocationUpdates checks location settings first and requests high-accuracy updates only on
 * success; locationCallback then stores each fix and geocodes it in the app language.
 */
package ru.garnetix.migration.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import java.io.IOException
import java.util.Locale
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.PermissionUtils

/**
 * A simple [Fragment] subclass.
 */
abstract class LocationFragment : BaseAppFragment() {

    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    private lateinit var mSettingsClient: SettingsClient
    private lateinit var mLocationSettingsRequest: LocationSettingsRequest

    /**
     * Latest fix from locationCallback, kept for subclasses; it is null until the first result
     * arrives.
     */
    protected var myLastLocation: Location? = null
    /**
     * Refreshed only in onCreate and onResume; it decides whether onPause and disableLocation
     * remove the callback.
     */
    private var isGrantedLocationPermission = false

    /**
     * Location permission code.
     */
    companion object {
        /**
         * Request code passed to PermissionUtils and matched in onRequestPermissionsResult;
         * results with any other code are ignored.
         */
        const val LOCATION_PERMISSION = 1
    }

    override fun onResume() {
        super.onResume()
        // checking location grant
        isGrantedLocationPermission = (ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        if (!isGrantedLocationPermission) {
            requestLocation()
        } else {
            startLocationUpdates()
        }
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            myLastLocation = locationResult.lastLocation
            try {
                // Returns before geocoding when the fragment has no host, because the Geocoder is
                // built from the fragment context.
                if (activity == null) {
                    return
                }
                val geocoder = Geocoder(context, Locale(Preferences.getInstance().appLang))
                // Asks for at most one address; without a location the coordinates fall back to
                // 0.0, 0.0.
                val fromLocation =
                    geocoder.getFromLocation(myLastLocation?.latitude
                        ?: 0.0, myLastLocation?.longitude ?: 0.0, 1)
                // isAdded keeps the subclass from being called after the fragment is detached, and
                // an empty result skips the call.
                if (fromLocation != null && fromLocation.isNotEmpty() && isAdded) {
                    onLocationChanged(fromLocation[0])
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Updates come every 10 s, and no faster than every 5 s, at high accuracy; each call builds a
     * new request.
     */
    private fun createLocationRequest(): LocationRequest = LocationRequest.create()
        .apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isGrantedLocationPermission = (ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        // The host must be a BaseActivity; getContext() throws otherwise.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        mSettingsClient = LocationServices.getSettingsClient(context)
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(createLocationRequest()).build()
        mLocationSettingsRequest = builder.build()
        if (isGrantedLocationPermission) {
            startLocationUpdates()
        }
    }

    fun disableLocation() {
        if (isGrantedLocationPermission) {
            mFusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    // check permission
    private fun requestLocation() {
        // The asked flag is stored through RepositoryImpl, so once it is set the permission is not
        // requested again on later resumes.
        if (RepositoryImpl.getInstance().alreadyAskForLocation()) {
            return
        }
        PermissionUtils.requestPermission(context,
            LOCATION_PERMISSION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Garnetix.getStr(R.string.permission_rationale_location))
        RepositoryImpl.getInstance().setAskForLocation(true)
    }

    override fun onPause() {
        super.onPause()
        if (isGrantedLocationPermission) {
            mFusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * Only a grant of fine location starts updates; a denial leaves tracking off until a later
     * onResume finds the permission granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        if (requestCode != LOCATION_PERMISSION) {
            return
        }
        if (PermissionUtils.isPermissionGranted(permissions,
                grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocationUpdates()
            onGranted()
        }
    }

    abstract fun onLocationChanged(location: Address)

    // start location updates
    @SuppressLint("MissingPermission")
    protected fun startLocationUpdates() {
        try {
            // Updates are requested only when the settings check succeeds, and results are
            // delivered on the main looper.
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(context) {
                    mFusedLocationClient.requestLocationUpdates(createLocationRequest(),
                        locationCallback,
                        Looper.getMainLooper())
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onGranted() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

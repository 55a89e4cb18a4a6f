/*
 * Runtime permission helpers. They check a permission, ask for one with an optional explanation
 * dialog, and pick one permission's grant result out of a request's result arrays. They can also
 * turn on the map's own-location layer. isLocationGranted checks fine location against the
 * application context, so it needs no activity. applyMyLocationLayer relies on it, so the layer is
 * switched on only once fine location is granted.
 */
package ru.garnetix.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import ru.garnetix.Garnetix

object PermissionUtils {

    @JvmStatic
    fun isGranted(context: Context?, permission: String): Boolean =
        context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isLocationGranted(): Boolean = isGranted(Garnetix.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Asks for the permission; when the system wants a rationale, message is shown first. The
     * answer arrives in onRequestPermissionsResult of the activity.
     */
    @JvmStatic
    fun requestPermission(context: Context?, requestCode: Int, permission: String, message: String) {
        // Requesting needs an Activity. A null or non-activity context makes the call return at
        // once, so no result ever reaches onRequestPermissionsResult.
        val activity = context as? Activity ?: return
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
                }
                .show()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }

    @JvmStatic
    fun isPermissionGranted(permissions: Array<out String>, grantResults: IntArray, permission: String): Boolean {
        // permissions and grantResults are parallel arrays. indexOf gives -1 when the permission
        // was not part of the request, so asking about camera in a location result returns false.
        val index = permissions.indexOf(permission)
        // The size check keeps a grantResults shorter than permissions from throwing, and such a
        // missing entry counts as not granted.
        return index >= 0 && index < grantResults.size && grantResults[index] == PackageManager.PERMISSION_GRANTED
    }

    /** Shows the user's position on the map when location is granted. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun applyMyLocationLayer(map: GoogleMap?) {
        // A null map or a missing permission leaves the layer as it is, and nothing here ever
        // switches it off.
        if (isLocationGranted()) map?.isMyLocationEnabled = true
    }
}

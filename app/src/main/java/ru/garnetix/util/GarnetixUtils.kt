package ru.garnetix.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.location.Location
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.dialog.AuthenticationDialog
import ru.garnetix.model.Worker
import ru.garnetix.preferences.Preferences

object GarnetixUtils {

    /**
     * Map marker icons need the Maps SDK initialised before any map is shown.
     */
    @JvmStatic
    fun init(activity: Activity) {
        MapsInitializer.initialize(activity)
    }

    /** Distance in metres. */
    @JvmStatic
    fun calculateRange(from: LatLng?, to: LatLng?): Double {
        if (from == null || to == null) return 0.0
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0].toDouble()
    }

    /**
     * False, with the login offer shown, when the user is not logged in.
     */
    @JvmStatic
    fun checkAuth(fragmentManager: FragmentManager): Boolean {
        if (Preferences.getInstance().isUserAuthenticated) return true
        AuthenticationDialog().show(fragmentManager, "AuthenticationDialog")
        return false
    }

    @JvmStatic
    fun findWorkerByID(id: Int, workers: List<Worker>?): Worker? = workers?.firstOrNull { it.id == id }

    /** A filled shape with corner radius and stroke width in dp. */
    @JvmStatic
    fun createBackground(color: Int, radius: Int, stroke: Int): Drawable = GradientDrawable().apply {
        val density = Garnetix.getDensity()
        setColor(color)
        cornerRadius = radius * density
        if (stroke > 0) setStroke((stroke * density).toInt(), color)
    }

    /** Row title for a part of the day: 0 night, 1 morning, 2 afternoon, 3 evening. */
    @JvmStatic
    fun getLabel(key: Int): String = Garnetix.getStr(
        when (key) {
            0 -> R.string.night
            1 -> R.string.morning
            2 -> R.string.afternoon
            else -> R.string.evening
        }
    )
}

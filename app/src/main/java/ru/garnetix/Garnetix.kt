/*
 * Application class that stores itself in a static field at startup and offers static helpers for
 * resources, toasts, the keyboard, connectivity, location, sharing and locale. onCreate first
 * stores the instance, then initializes Firebase and registers an activity lifecycle observer.
 * fromBackground exposes that observer's background flag. The resource, toast and system-service
 * helpers reach the context through getAppContext, so they work only after onCreate has set the
 * instance.
 */
package ru.garnetix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.text.format.DateFormat
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AppLifecycleObserver
import java.util.Calendar
import java.util.Locale

class Garnetix : Application() {

    /**
     * One observer for the whole process. getLifecycleObserver hands out this same instance, so
     * callers see the state the callbacks registered in onCreate update.
     */
    private val lifecycleObserver = AppLifecycleObserver()

    override fun onCreate() {
        super.onCreate()
        // Set first so the companion helpers work as soon as onCreate runs. Reading instance
        // before this throws UninitializedPropertyAccessException.
        instance = this
        FirebaseApp.initializeApp(this)
        registerActivityLifecycleCallbacks(lifecycleObserver)
    }

    fun getLifecycleObserver(): AppLifecycleObserver = lifecycleObserver

    /**
     * True after the app went to the background, until an activity resets the flag.
     */
    fun fromBackground(): Boolean = lifecycleObserver.wasInBackground

    companion object {
        private lateinit var instance: Garnetix

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        val appContext: Context
            @JvmName("getAppContextProperty") get() = getAppContext()

        @JvmStatic
        fun getAppResources(): Resources = getAppContext().resources

        /**
         * With no args the string is returned as stored, with no format processing. With args it
         * is formatted, so a resource "Hi %1$s" with "x" gives "Hi x".
         */
        @JvmStatic
        fun getStr(@StringRes res: Int, vararg formatArgs: Any?): String =
            if (formatArgs.isEmpty()) getAppResources().getString(res)
            else getAppResources().getString(res, *formatArgs)

        @JvmStatic
        fun getClr(@ColorRes res: Int): Int = ContextCompat.getColor(getAppContext(), res)

        /**
         * Converts to whole pixels, so 12dp at density 2.0 gives 24.
         */
        @JvmStatic
        fun getDimen(@DimenRes res: Int): Int = getAppResources().getDimensionPixelSize(res)

        @JvmStatic
        fun getDrwbl(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(getAppContext(), res)

        @JvmStatic
        fun getImage(@DrawableRes res: Int): Drawable? = getDrwbl(res)

        @JvmStatic
        fun getDensity(): Float = getAppResources().displayMetrics.density

        @JvmStatic
        fun getWidth(): Int = getAppResources().displayMetrics.widthPixels

        /**
         * Uses the same JvmName reason as appContext, to avoid clashing with getWidth.
         */
        val width: Int
            @JvmName("getWidthProperty") get() = getWidth()

        @JvmStatic
        fun getStatusBarHeight(): Int {
            // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0
            // when there is no such resource, and the height is then reported as 0.
            val id = getAppResources().getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) getAppResources().getDimensionPixelSize(id) else 0
        }

        @JvmStatic
        fun showToast(message: String?) {
            Toast.makeText(getAppContext(), message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showToast(@StringRes message: Int) {
            Toast.makeText(getAppContext(), message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showToastWithCenterdText(message: String?) {
            // The ?. chain skips centering when the toast has no view, and the toast is still
            // shown.
            val toast = Toast.makeText(getAppContext(), message, Toast.LENGTH_LONG)
            toast.view?.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.CENTER
            toast.show()
        }

        /**
         * Brand builds show one company's app; this build is the common catalog app.
         */
        @JvmStatic
        fun isBrand(): Boolean = false

        /**
         * Follows the device's 12/24-hour setting as seen through the application context.
         */
        @JvmStatic
        fun is24HourFormat(): Boolean = DateFormat.is24HourFormat(getAppContext())

        @JvmStatic
        fun isConnectionAvailable(): Boolean {
            val manager = getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network, activeNetworkInfo is null, which is not equal to true, so
            // the result is false.
            return manager.activeNetworkInfo?.isConnected == true
        }

        @JvmStatic
        fun isLocationEnabled(): Boolean {
            val manager = getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return LocationManagerCompat.isLocationEnabled(manager)
        }

        /**
         * A null context gives false without asking Play services.
         */
        @JvmStatic
        fun isPlayServicesAvailable(context: Context?): Boolean =
            context != null && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        @JvmStatic
        fun hideKeyboard(context: Context?) {
            // A null or non-Activity context does nothing.
            val activity = context as? Activity ?: return
            // Falls back to the decor view when nothing has focus, so there is still a window
            // token to hide the keyboard from.
            val view = activity.currentFocus ?: activity.window.decorView
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun showKeyboard(context: Context?) {
            val activity = context as? Activity ?: return
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput toggles, so calling this while the keyboard is already up can close
            // it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }

        @JvmStatic
        fun shareUserAction(text: String, context: Context) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            // Wrapping the intent in a chooser makes the user pick the target app each time
            // instead of using a default.
            context.startActivity(Intent.createChooser(intent, null))
        }

        @JvmStatic
        fun generateEmailUri(): Uri = Uri.parse("mailto:info@help.example")

        @JvmStatic
        fun getLanguage(): String = Locale.getDefault().language

        /**
         * Region code of the default locale, which can be empty when the locale has no country.
         */
        val country: String
            get() = Locale.getDefault().country

        /**
         * Preference 1 is Monday, 2 is Sunday, anything else follows the region.
         */
        @JvmStatic
        fun setStartDayOfWeek(): Int = when (Preferences.getInstance().currentStartDayOfWeek) {
            // Preference values are not Calendar constants: preference 1 returns Calendar.MONDAY,
            // whose value is 2, and preference 2 returns Calendar.SUNDAY, whose value is 1.
            1 -> Calendar.MONDAY
            2 -> Calendar.SUNDAY
            else -> Calendar.getInstance().firstDayOfWeek
        }
    }
}

/*
 * Logs screen views to Firebase Analytics, fetching the analytics instance from the application
 * context on each call.
 */
package ru.garnetix.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.JvmStatic
import ru.garnetix.Garnetix

object AnalyticsHelper {

    @JvmStatic
    fun sendView(viewName: String?, clazz: Fragment) {
        val firebaseAnalytics: FirebaseAnalytics =
            FirebaseAnalytics.getInstance(Garnetix.appContext)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, viewName)
        // The class name comes from the runtime class of the passed fragment, so a subclass
        // reports its own simple name rather than a declared type.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, clazz.javaClass.simpleName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

    }

    @JvmStatic
    fun sendEvent(category: String?, action: String?, label: String?) {
    }

}

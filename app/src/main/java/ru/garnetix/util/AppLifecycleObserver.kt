/*
 * Tracks whether the app has gone to the background by counting activity starts and stops. It
 * raises a flag and starts AppBackgroundService when the count reaches zero.
 */
package ru.garnetix.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ru.garnetix.migration.data.network.appservices.AppBackgroundService

/**
 * Counts started activities; when none is left the app is in the background.
 */
class AppLifecycleObserver : Application.ActivityLifecycleCallbacks {

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped.
     */
    private var started = 0

    private var background = false

    val wasInBackground: Boolean
        get() = background

    /**
     * Only this call clears the flag once onActivityStopped has set it.
     */
    fun setWasInBackground(wasInBackground: Boolean) {
        background = wasInBackground
    }

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        // With A started (1) and B started (2), stopping A gives 1 and stopping B gives 0, which
        // marks the background. During a rotation the count can also reach 0, so
        // isChangingConfigurations skips it and the recreated activity brings the count back to 1.
        started--
        if (started == 0 && !activity.isChangingConfigurations) {
            background = true
            AppBackgroundService.start()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

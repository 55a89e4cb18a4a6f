package ru.garnetix.migration.module.web.customtabs

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a link in whatever app views it when no Custom Tabs browser is installed.
 */
class WebViewFallback {

    fun createIntent(activity: Activity, uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)

    /**
     * requestCode -1 starts the activity without expecting a result.
     */
    fun openUri(activity: Activity, uri: Uri, requestCode: Int) {
        val intent = createIntent(activity, uri)
        if (requestCode == -1) activity.startActivity(intent)
        else activity.startActivityForResult(intent, requestCode)
    }
}

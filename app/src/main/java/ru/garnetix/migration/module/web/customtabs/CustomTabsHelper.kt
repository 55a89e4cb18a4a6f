package ru.garnetix.migration.module.web.customtabs

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

object CustomTabsHelper {

    /**
     * The package of a browser that supports Custom Tabs, or null when there is none.
     */
    @JvmStatic
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}

/*
 * Opens URLs in a Custom Tab themed for the current light or dark preference, or falls back to
 * WebViewFallback when no Custom Tabs browser package is found. openGoogleTabs builds the intent
 * and launches it with startActivityForResult. createIntent builds the same intent and returns it
 * for the caller to launch. Both build their intent with identical steps, so any change to the
 * tab's look, extras or flags has to be made in both places.
 */
package ru.garnetix.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import kotlin.jvm.JvmStatic
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.module.web.customtabs.CustomTabsHelper
import ru.garnetix.migration.module.web.customtabs.WebViewFallback
import ru.garnetix.preferences.Preferences

class GoogleTabsUtils {

    companion object{

        /**
         * Passes -1 as the request code; Android treats a negative code like startActivity, so no
         * result comes back.
         */
        @JvmStatic
        fun openGoogleTabs(activity: Activity, url: String?) {

            openGoogleTabs(activity, url, -1)
        }

        @JvmStatic
        fun openGoogleTabs(activity: Activity, url: String?, requestCode: Int) {

            // Toolbar and navigation bar both use gray_06 in the variant for the stored theme,
            // which is read again on every call.
            val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(
                    if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(
                        R.color.gray_06_dark
                    ) else Garnetix.getClr(R.color.gray_06_light)
                )
                .setNavigationBarColor(
                    if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(
                        R.color.gray_06_dark
                    ) else Garnetix.getClr(R.color.gray_06_light)
                )
                .build()

            // setUrlBarHidingEnabled is called twice; the builder keeps the later value, so URL
            // bar hiding ends up enabled.
            val intent: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(false)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setDefaultColorSchemeParams(colorSchemeParams)
                .setShowTitle(true)
                .setUrlBarHidingEnabled(true)

            val customTabsIntent: CustomTabsIntent = intent.build()
            // The referrer extra tells the browser that this app's package opened the page.
            customTabsIntent.intent.putExtra(
                Intent.EXTRA_REFERRER,
                Uri.parse("android-app://" + Garnetix.appContext.packageName)
            )
            // Assigning rather than adding flags leaves NO_HISTORY as the only flag, so the tab's
            // activity is not kept in history once the user leaves it.
            customTabsIntent.intent.flags =
                Intent.FLAG_ACTIVITY_NO_HISTORY

            val parse = Uri.parse(url)
            customTabsIntent.intent.data = parse

            val packageName: String? =
                CustomTabsHelper.getPackageNameToUse(activity)
            // When no package is returned, the URL opens through WebViewFallback instead, with
            // the same requestCode.
            if (packageName == null) {
                val fallback = WebViewFallback()
                fallback.openUri(activity, parse, requestCode)
            } else {
                // Setting the package makes the chosen Custom Tabs browser handle the URL instead
                // of letting the system choose.
                customTabsIntent.intent.setPackage(packageName)
                activity.startActivityForResult(
                    customTabsIntent.intent,
                    requestCode
                )
            }

        }

        /**
         * Returns the intent without starting it, so the caller chooses how and with which request
         * code to launch it.
         */
        fun createIntent(activity: Activity, url: String?): Intent {

            val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(
                    if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(
                        R.color.gray_06_dark
                    ) else Garnetix.getClr(R.color.gray_06_light)
                )
                .setNavigationBarColor(
                    if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(
                        R.color.gray_06_dark
                    ) else Garnetix.getClr(R.color.gray_06_light)
                )
                .build()

            val intent: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(false)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setDefaultColorSchemeParams(colorSchemeParams)
                .setShowTitle(true)
                .setUrlBarHidingEnabled(true)

            val customTabsIntent: CustomTabsIntent = intent.build()
            customTabsIntent.intent.putExtra(
                Intent.EXTRA_REFERRER,
                Uri.parse("android-app://" + Garnetix.appContext.packageName)
            )
            customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY


            val parse = Uri.parse(url)
            customTabsIntent.intent.data = parse

            val packageName: String? =
                CustomTabsHelper.getPackageNameToUse(activity)
            // In the fallback case the Custom Tabs intent built above is discarded and the intent
            // from WebViewFallback.createIntent is returned instead.
            if (packageName == null) {
                val fallback = WebViewFallback()
                return fallback.createIntent(activity, parse)

            } else {
                customTabsIntent.intent.setPackage(packageName)

                return customTabsIntent.intent
            }

        }
    }


}

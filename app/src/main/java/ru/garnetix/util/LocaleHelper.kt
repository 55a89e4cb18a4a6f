package ru.garnetix.util

import android.content.Context
import android.content.res.Configuration
import ru.garnetix.preferences.Preferences
import java.util.Locale

/**
 * Applies the language chosen in the app (Preferences.appLocale) to contexts.
 */
object LocaleHelper {

    @JvmStatic
    fun onAttach(context: Context): Context {
        val locale = Preferences.getInstance().appLocale
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /**
     * Updates the resources of an existing context, e.g. the activity's base context.
     */
    @JvmStatic
    fun setActivityLang(context: Context) {
        val locale = Preferences.getInstance().appLocale
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}

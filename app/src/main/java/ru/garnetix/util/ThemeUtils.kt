package ru.garnetix.util

import android.content.Context
import android.content.res.Configuration

/**
 * True when the system is in night mode.
 */
fun isDarkThemeOn(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

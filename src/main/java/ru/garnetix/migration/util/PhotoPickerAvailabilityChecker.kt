package ru.garnetix.migration.util

/**
 * Extension version threshold for Android R, private to this file.
 */
private const val ANDROID_R_REQUIRED_EXTENSION_VERSION = 2

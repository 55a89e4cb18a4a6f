package ru.garnetix.migration.common

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * Bundle.getParcelable(key, class) where the platform has it, the untyped call before API 33.
 */
fun <T : Parcelable> Bundle.getParcelableExtra(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= 33) getParcelable(key, clazz)
    else @Suppress("DEPRECATION") getParcelable(key)

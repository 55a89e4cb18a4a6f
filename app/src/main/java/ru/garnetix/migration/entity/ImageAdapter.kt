/*
 * Parcelable contract for an image: small, medium and big variants, an id, a date, and a mutable
 * icon id.
 */
package ru.garnetix.migration.entity

import android.os.Parcelable

abstract class ImageAdapter : Parcelable {
    abstract var iconId: Int
    abstract val small: String?
    abstract val medium: String?
    abstract val big: String?
    abstract val id: Long
    abstract val date: String?
}

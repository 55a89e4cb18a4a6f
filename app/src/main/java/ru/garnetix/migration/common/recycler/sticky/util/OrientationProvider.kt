/*
 * Abstracts how list orientation and reverse layout are read from a RecyclerView.
 */
package ru.garnetix.migration.common.recycler.sticky.util

import androidx.recyclerview.widget.RecyclerView

interface OrientationProvider {
    fun getOrientation(recyclerView: RecyclerView): Int
    fun isReverseLayout(recyclerView: RecyclerView): Boolean
}

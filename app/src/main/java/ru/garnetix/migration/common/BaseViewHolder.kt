/*
 * Base RecyclerView holder with LayoutContainer view access; subclasses bind the item at a
 * position in render.
 */
package ru.garnetix.migration.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

abstract class BaseViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    abstract fun render(pos: Int)
}

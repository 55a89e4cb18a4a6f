package ru.garnetix.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.view.company.LegacyDashboardWidget

/**
 * Each widget is itself the row view. The view type is the position plus an offset that moves on
 * every new or cleared list, so every position gets its own holder wrapping that exact widget.
 */
class CompanyInfoAdapter : RecyclerView.Adapter<CompanyInfoAdapter.DashboardWidgetHolder>() {

    private var widgets = arrayListOf<LegacyDashboardWidget>()

    private var typeOffset = 0

    var items: ArrayList<LegacyDashboardWidget>
        get() = widgets
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // Kept by reference; clear() below empties the caller's list as well.
            typeOffset += widgets.size
            widgets = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardWidgetHolder {
        // items returns widgets, so this is the same object used below.
        items[viewType - typeOffset].apply {
            // A widget view can only have one parent, so detach it from the previous one
            (this.parent as ViewGroup?)?.removeView(this)
            // The list's default row params wrap the width; each widget spans the page instead.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return DashboardWidgetHolder(widgets[viewType - typeOffset])
    }

    override fun onBindViewHolder(holder: DashboardWidgetHolder, position: Int) {
        holder.render(position)
    }

    fun performActivityResult(requestCode: Int, data: Intent?) {
        // Every widget receives the result, in list order.
        widgets.forEachIndexed { i, _ ->
            widgets[i].onActivityResult(requestCode, data)
        }
    }

    override fun getItemCount() = widgets.size

    override fun getItemViewType(position: Int) = typeOffset + position

    inner class DashboardWidgetHolder(override val containerView: View) : BaseViewHolder(containerView) {
        /**
         * This cast holds because holders are only built from widgets in the list.
         */
        val widget = containerView as LegacyDashboardWidget
        override fun render(pos: Int) {
            widget.onBindView()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        typeOffset += widgets.size
        widgets.clear()
        notifyDataSetChanged()
    }
}

package ru.garnetix.adapter.dashboard

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.view.dashboard.DashboardWidget

/**
 * Adapter over ready-made widget views rather than inflated layouts.
 */
class DashboardAdapter : RecyclerView.Adapter<DashboardAdapter.DashboardWidgetHolder>() {
    private var widgets = ArrayList<DashboardWidget<*>>()

    private var typeOffset = 0

    /**
     * The getter returns the live list. Only assigning a new list triggers a redraw.
     */
    var items: ArrayList<DashboardWidget<*>>
        get() = widgets
        set(widgets) {
            typeOffset += this.widgets.size
            this.widgets = widgets
            notifyDataSetChanged()
        }

    // Every widget is its own view type: the position plus an offset that moves on every new or
    // cleared list, so each widget gets its own holder
    override fun getItemViewType(position: Int): Int {
        return typeOffset + position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardWidgetHolder {
        // The view type less the offset is the widget's index.
        val widget = widgets[viewType - typeOffset]
        // A view can have only one parent. A widget still attached from an earlier holder must be
        // detached, or adding it again throws.
        if (widget.parent != null) {
            (widget.parent as ViewGroup).removeView(widget)
        }
        // A widget is as wide as the list, not as its content.
        widget.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return DashboardWidgetHolder(widget)
    }

    override fun onBindViewHolder(holder: DashboardWidgetHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Every widget receives every result and decides from requestCode whether it applies.
     */
    fun performActivityResult(requestCode: Int, data: Intent?) {
        for (widget in widgets) {
            widget.onActivityResult(requestCode, data)
        }
    }

    override fun getItemCount() = widgets.size

    fun clear() {
        typeOffset += widgets.size
        widgets.clear()
        notifyDataSetChanged()
    }

    inner class DashboardWidgetHolder(override val containerView: View) : BaseViewHolder(containerView) {
        /**
         * The holder's view is the widget itself, so binding just asks the widget to refresh.
         */
        val widget: DashboardWidget<*> = containerView as DashboardWidget<*>

        override fun render(pos: Int) {
            widget.onBindView()
        }
    }
}

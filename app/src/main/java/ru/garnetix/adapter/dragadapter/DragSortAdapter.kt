package ru.garnetix.adapter.dragadapter

import android.graphics.Point
import android.view.DragEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.migration.common.BaseViewHolder

/**
 * Adapter whose rows are reordered by dragging inside the given list. Item ids must be stable:
 * getPositionForId maps the dragged id back to its current position, and move reorders the data.
 */
abstract class DragSortAdapter(private val recyclerView: RecyclerView) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Id of the row being dragged, or RecyclerView.NO_ID when no drag is running.
     */
    var draggingId: Long = RecyclerView.NO_ID

    init {
        setHasStableIds(true)
        recyclerView.setOnDragListener { _, event -> onDrag(event) }
    }

    abstract fun getPositionForId(id: Long): Int

    abstract fun move(fromPosition: Int, toPosition: Int): Boolean

    private fun onDrag(event: DragEvent): Boolean {
        if (draggingId == RecyclerView.NO_ID) return false
        when (event.action) {
            DragEvent.ACTION_DRAG_LOCATION -> {
                val target = recyclerView.findChildViewUnder(event.x, event.y) ?: return true
                val toPosition = recyclerView.getChildAdapterPosition(target)
                val fromPosition = getPositionForId(draggingId)
                if (toPosition != RecyclerView.NO_POSITION && toPosition != fromPosition && move(fromPosition, toPosition)) {
                    notifyItemMoved(fromPosition, toPosition)
                }
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                draggingId = RecyclerView.NO_ID
                notifyDataSetChanged()
            }
        }
        return true
    }

    abstract class ViewHolder(private val adapter: DragSortAdapter, itemView: View) : BaseViewHolder(itemView) {

        open fun getShadowBuilder(itemView: View, touchPoint: Point): View.DragShadowBuilder =
            DragSortShadowBuilder(itemView, touchPoint)

        fun startDrag() {
            val touchPoint = Point(itemView.width / 2, itemView.height / 2)
            adapter.draggingId = itemId
            ViewCompat.startDragAndDrop(itemView, null, getShadowBuilder(itemView, touchPoint), null, 0)
            adapter.notifyItemChanged(adapterPosition)
        }
    }
}

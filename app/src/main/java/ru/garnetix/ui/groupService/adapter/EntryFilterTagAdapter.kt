/*
 * Shows a row of filter tags for month, day part and weekend, and keeps track of which ones are
 * selected. setAll builds the tag list, which holds month tags first, then three day-part tags,
 * then one weekend tag, with an optional reset tag appended last. Selection is kept as item
 * positions in adapter fields, and both the click handler in FilterTagVH and setSelectedItems
 * change those fields. Each tap reports the full current selection as keys to ItemClickListener,
 * so the listener never has to rebuild it from single clicks.
 */
package ru.garnetix.ui.groupService.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.preferences.Preferences
import ru.garnetix.ui.groupService.model.Month

/**
 * Tags are not radio buttons: one month at most, any number of day parts, and a weekend on/off
 * flag can be selected together.
 */
class EntryFilterTagAdapter(val listener: ItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {
    private val items: ArrayList<FilterData> = ArrayList()
    private var isWeekendSelected: Boolean = false
    /**
     * -1 means that no month is selected, and any other value is a position in items.
     */
    private var selectedMontPosition = -1
    /**
     * Stores adapter positions rather than keys. reset() and a reset-tag click replace this list
     * instead of clearing it, so the click handler can tell by identity that the old positions
     * need repainting.
     */
    private var selectedDayPartPositions: ArrayList<Int> = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_entry_filter_tag, viewGroup, false)
        return FilterTagVH(view)
    }
    override fun onBindViewHolder(filterTagVH: BaseViewHolder, position: Int) {
        filterTagVH.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setAll(months: List<Month>?) {
        items.clear()
        // A single month gives no month tags at all. For example, three months give 3 month tags,
        // 3 day parts and 1 weekend tag, so there are 7 items.
        if (months != null && months.size > 1) {
            for (month in months) {
                items.add(FilterData(MONTH, month.date, month.name))
            }
        }
        items.addAll(getDayParts())
        items.add(FilterData(WEEKEND, "", Garnetix.getStr(R.string.weekend)))
        notifyDataSetChanged()
    }

    private fun getDayParts(): ArrayList<FilterData> {
        val list = ArrayList<FilterData>()
        // These day-part keys are what setSelectedItems matches against and what getKeys reports
        // back.
        list.add(FilterData(DAY_PART, "1", Garnetix.getStr(R.string.morning)))
        list.add(FilterData(DAY_PART, "2", Garnetix.getStr(R.string.afternoon)))
        list.add(FilterData(DAY_PART, "3", Garnetix.getStr(R.string.evening)))
        return list
    }

    /**
     * Reads the last element, so setAll must have run first, and repeated calls add at most one
     * reset tag.
     */
    fun insertResetItem() {
        if (items[items.size - 1].type != "reset") {
            items.add(FilterData(RESET, null, Garnetix.getStr(R.string.reset)))
            notifyItemInserted(items.size - 1)
        }
    }

    fun removeResetItem() {
        if (items[items.size - 1].type == RESET) {
            items.removeAt(items.size - 1)
            // After the removal, items.size equals the index the reset tag held.
            notifyItemRemoved(items.size)
        }
    }

    // The reset tag is shown only while at least two filters are active
    fun checkResetItem(month: String?, date: String?, dayParts: ArrayList<String>, isWeekendSelected: Boolean) {
        // Example: a month, no date, one day part and weekend off give 1 + 0 + 1 + 0 = 2, so the
        // reset tag is inserted, while a single day part alone gives 1 and it is removed.
        val count = if (month != null) 1 else 0
        val itemCount = count +
                (if (date != null) 1 else 0) + dayParts.size + if (isWeekendSelected) 1 else 0
        if (itemCount < 2) {
            removeResetItem()
        } else {
            insertResetItem()
        }
    }

    fun reset() {
        // The old selection is kept so the rows that were highlighted can be repainted after the
        // fields are cleared.
        val oldSelectedDP = selectedDayPartPositions
        val oldSelectedMP = selectedMontPosition
        selectedMontPosition = -1
        selectedDayPartPositions = ArrayList()
        isWeekendSelected = false
        for (i in 0 until items.size) {
            if (items[i].type == WEEKEND) {
                notifyItemChanged(i)
            }
        }
        notifyItemChanged(oldSelectedMP)
        for (i in oldSelectedDP) {
            notifyItemChanged(i)
        }
    }

    fun setSelectedItems(month: String?, dayParts: ArrayList<String>, isWeekendSelected: Boolean) {
        // Clears the current selection first, so the state given here replaces it instead of
        // merging with it.
        reset()
        for (i in items.indices) {
            if (items[i].type == MONTH && items[i].key == month) {
                selectedMontPosition = i
                notifyItemChanged(i)
            }
            // Any item whose key appears in dayParts is marked, whatever its type.
            if (dayParts.contains(items[i].key)) {
                selectedDayPartPositions.add(i)
                notifyItemChanged(i)
            }
            if (items[i].type == WEEKEND) {
                this.isWeekendSelected = isWeekendSelected
                notifyItemChanged(i)
            }
        }
    }

    private fun getKeys(itemPositions: ArrayList<Int>): ArrayList<String> {
        val keys = ArrayList<String>()
        // Keys follow the order in which positions were added, which is the click order, and null
        // keys are skipped.
        for (i in itemPositions) {
            items[i].key?.let { keys.add(it) }
        }
        return keys
    }

    interface ItemClickListener {
        fun onItemClick(month: String?, dayParts: ArrayList<String>, isWeekendSelected: Boolean)
        fun reset()
    }

    inner class FilterTagVH(override val containerView: View) : BaseViewHolder(containerView) {
        /**
         * Runs on every bind, so the click listener is replaced each time and reads
         * adapterPosition when tapped rather than pos.
         */
        override fun render(pos: Int) {
            val data = items[pos]
            containerView.findViewById<TextView>(R.id.tvTag).text = data.name
            // The reset tag keeps fixed colours and never goes through setSelection.
            if (data.type == RESET) {
                containerView.findViewById<TextView>(R.id.tvTag)
                    .setTextColor(Garnetix.getClr(R.color.group_entries_reset_text_color))
                containerView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(
                        Garnetix.getClr(R.color.group_entries_reset_bg_color))
            } else {
                setSelection()
            }
            itemView.setOnClickListener {
                // The previous values are captured before the when block changes them, because
                // they are compared afterwards to decide which other rows to repaint.
                val oldSelectedMP = selectedMontPosition
                val oldSelectedDP = selectedDayPartPositions
                when (data.type) {
                    MONTH -> {
                        selectedMontPosition = adapterPosition
                        // Tapping the selected month again clears it. For example, with month 0
                        // selected, a tap on 0 gives -1, and a tap on 2 moves the selection to 2.
                        if (oldSelectedMP == selectedMontPosition) {
                            selectedMontPosition = -1
                        }
                    }
                    WEEKEND -> isWeekendSelected = !isWeekendSelected

                    DAY_PART -> if (selectedDayPartPositions.contains(adapterPosition)) {
                        selectedDayPartPositions.remove(adapterPosition)
                    } else {
                        selectedDayPartPositions.add(adapterPosition)
                    }

                    RESET -> {
                        selectedDayPartPositions = ArrayList()
                        selectedMontPosition = -1
                        isWeekendSelected = false
                    }
                }
                // A reset tap only clears local state and calls listener.reset(), while every
                // other tap sends the full month, day-part and weekend state.
                if (data.type == RESET) {
                    listener.reset()
                } else {
                    listener.onItemClick(if (selectedMontPosition == -1) null else items[selectedMontPosition].key,
                            getKeys(selectedDayPartPositions), isWeekendSelected)
                }
                // The tapped row is repainted directly here, without notifyItemChanged.
                if (data.type != RESET) {
                    setSelection()
                }
                // The list identity changes only when the reset branch replaced it, so a day-part
                // toggle repaints just the tapped row.
                if (oldSelectedDP !== selectedDayPartPositions) {
                    for (i in oldSelectedDP) {
                        notifyItemChanged(i)
                    }
                }
                // Repaints the month tag that lost its selection when another month was picked. A
                // month cleared by a second tap was already repainted by setSelection.
                if (oldSelectedMP != -1 && oldSelectedMP != selectedMontPosition) {
                    notifyItemChanged(oldSelectedMP)
                }
            }
        }

        // Selected tags use the accent colour, the rest follow the current theme
        private fun setSelection() {
            // Uses adapterPosition to check selection, so the highlight follows the holder's
            // current position in the list.
            if (selectedMontPosition == adapterPosition
                    || selectedDayPartPositions.contains(adapterPosition)
                    || items[adapterPosition].type == WEEKEND && isWeekendSelected) {
                containerView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(
                        ContextCompat.getColor(itemView.context, Preferences.getInstance().colorAccent))
                containerView.findViewById<TextView>(R.id.tvTag).setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.white))
            } else {
                val darkTheme = Preferences.getInstance().isDarkTheme
                if (darkTheme) {
                    containerView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(
                            ContextCompat.getColor(itemView.context, R.color.gray_06_dark))
                    containerView.findViewById<TextView>(R.id.tvTag).setTextColor(
                            Garnetix.getClr(R.color.white))
                } else {
                    containerView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(
                            ContextCompat.getColor(itemView.context, R.color.white))
                    containerView.findViewById<TextView>(R.id.tvTag).setTextColor(
                            Garnetix.getClr(R.color.black))
                }
            }
        }

    }

    /**
     * type holds one of the companion constants. key holds the month date for months, "1" to "3"
     * for day parts, an empty string for weekend and null for reset.
     */
    class FilterData(val type: String, val key: String?, val name: String)

    companion object {
        const val MONTH = "month"
        const val DAY_PART = "day_part"
        const val WEEKEND = "weekend"
        const val RESET = "reset"
    }
}

/*
 * Lists hour strings inside TimeDialog and reports the one tapped. TimeDialog fills hours, date,
 * parentPosition and timeChooseListener before attaching the adapter, and the lateinit fields must
 * be set before any bind or click. Each row shows the stored hour as is on 24-hour devices, or
 * converted by AmPmUtils otherwise.
 */
package ru.garnetix.fragment.multientry.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.listener.TimeChooseListener
import ru.garnetix.ui.base.BaseViewHolder
import ru.garnetix.util.AmPmUtils

class TimeAdapter(val timeDialog: TimeDialog) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Passed back unchanged to the listener so the caller knows which entry the chosen time
     * belongs to.
     */
    var parentPosition = 0
    /**
     * Only assigning a new list redraws the rows; changing the list in place does not.
     */
    var hours = arrayListOf<String>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    lateinit var timeChooseListener: TimeChooseListener
    lateinit var date: String

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            TimeHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_time, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class TimeHolder(itemView: View) : BaseViewHolder(itemView), View.OnClickListener {


        init {
            itemView.setOnClickListener(this)
        }

        override fun onBind(position: Int) {
            if (Garnetix.is24HourFormat()) {
                itemView.findViewById<TextView>(R.id.tvTime).text = hours[position]
            } else {
                itemView.findViewById<TextView>(R.id.tvTime).text = AmPmUtils.convertToAmPm(hours[position])
            }
        }

        override fun onClick(view: View?) {
            // The stored hour goes through convertFromAmPm before it is reported. The listener
            // runs before dismiss, so it sees the dialog still open.
            timeChooseListener.onTimeChoose(date, AmPmUtils.convertFromAmPm(hours[adapterPosition]), parentPosition)
            timeDialog.dismiss()
        }
    }

    override fun getItemCount(): Int = hours.size
}

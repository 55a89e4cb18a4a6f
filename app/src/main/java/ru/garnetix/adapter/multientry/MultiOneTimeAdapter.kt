/*
 * Shows a list of MultiEntry groups, where each row hosts its own nested RecyclerView of that
 * group's entries. setMultiEntries replaces the outer list. On bind, MultiOneHolder.render calls
 * setupInternalTimes on the group, passes its sources to the row's InternalEntriesAdapter and
 * records the row position there. Inner rows look up their worker in the outer workers list and
 * report a comment tap as the inner position plus the outer row position. Assigning workers
 * notifies only the outer list, and its rebind then passes fresh entries to every visible inner
 * adapter.
 */
package ru.garnetix.adapter.multientry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.R
import ru.garnetix.fragment.multientry.SuperEntrySummary
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.model.Worker
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class MultiOneTimeAdapter(val listener: SuperEntrySummary.ChangeEntryListener): RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * setMultiEntries replaces this list rather than copying it. The outer row count is its size.
     */
    private var multiEntries = ArrayList<MultiEntry>()

    var workers = ArrayList<Worker>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return MultiOneHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_multi_one_time, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    fun setMultiEntries(multiEntries: ArrayList<MultiEntry>) {
        this.multiEntries = multiEntries
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return multiEntries.size
    }

    inner class MultiOneHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        /**
         * Each outer holder has its own inner adapter. When the holder is recycled for another
         * position, the same inner adapter receives the new group's entries and row position.
         */
        private val internalAdapter = InternalEntriesAdapter()

        init {
            containerView.findViewById<RecyclerView>(R.id.entry_list).adapter = internalAdapter
        }

        override fun onClick(v: View) {
            if (v.id == R.id.ivCheckbox)
                listener.onDelete(adapterPosition)
        }

        override fun render(pos: Int) {
            val multiEntry = multiEntries[pos]
            // setupInternalTimes runs on every bind, before the sources are passed on, so the
            // inner rows read the times it prepares.
            multiEntry.setupInternalTimes()
            internalAdapter.setEntries(multiEntry.sources)
            // The stored position is read only when a comment is tapped, so setting it after
            // setEntries does not change what the rows display.
            internalAdapter.setOneTimePosition(pos)
        }
    }

    inner class InternalEntriesAdapter: RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * Stays null until setEntries is first called. getItemCount and render both dereference it
         * with !!, so they throw if the inner list lays out before that.
         */
        private var entries: ArrayList<Entry>? = null
        private var oneTimePosition: Int = 0
        private val visibilities = ArrayList<Boolean>()

        fun setEntries(entries: ArrayList<Entry>) {
            this.entries = entries

            if (visibilities.isEmpty()) {
                for (i in 0 until entries.size) {
                    visibilities.add(i == 0)
                }

            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_multy_entry_simple,
                    parent, false)
            return EntryHolder(v)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.render(position)
        }

        override fun getItemCount(): Int {
            return entries?.size!!
        }

        fun setOneTimePosition(oneTimePosition: Int) {
            this.oneTimePosition = oneTimePosition
        }

        inner class EntryHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

            init {
                containerView.findViewById<TextView>(R.id.note).setOnClickListener(this)
            }

            override fun render(pos: Int) {
                val entry = entries!![pos]

                // When no worker matches, worker is null, the name shows an empty string and both
                // avatar views are hidden.
                val worker = workers.firstOrNull { it.id == entry.workerID }
                containerView.findViewById<TextView>(R.id.worker_name).text = worker?.username ?: ""
                containerView.findViewById<TextView>(R.id.entry_start_time).text = DateUtil.formatDateForEntry(entry.getMillisStart(), entry.getMillisEnd())
                containerView.findViewById<TextView>(R.id.services_names).text = entry.generateServicesString()
                containerView.findViewById<TextView>(R.id.note).text = entry.comment

                setupUserIcon(worker)
            }

            private fun setupUserIcon(worker: Worker?) {
                // A known worker shows both the initials and the icon; the initials use two
                // letters of the username on a background derived from the id. With an image,
                // Glide loads it circle-cropped. Without one, any pending load is cleared and the
                // drawable is set to null, so a recycled row does not keep the previous worker's
                // picture. An unknown worker has both views set INVISIBLE, which keeps their
                // space.
                if (worker != null) {
                    containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.VISIBLE

                    containerView.findViewById<TextView>(R.id.worker_short_name).text = FormatUtils.getShortName(worker.username, 2)
                    containerView.findViewById<TextView>(R.id.worker_short_name).background = ColorUtils.createFixedBackground(worker.id)
                    if (worker.image != null) {
                        Glide.with(itemView.context).asDrawable().apply(RequestOptions.circleCropTransform()).load(worker.image).into(containerView.findViewById<ImageView>(R.id.worker_icon))
                    } else {
                        Glide.with(itemView.context).clear(containerView.findViewById<ImageView>(R.id.worker_icon))
                        containerView.findViewById<ImageView>(R.id.worker_icon).setImageDrawable(null)
                    }
                } else {
                    containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.INVISIBLE
                    containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.INVISIBLE
                }
            }

            override fun onClick(v: View) {
                // The second argument tells the listener which outer group the tapped inner entry
                // belongs to.
                if (v.id == R.id.note)
                    listener.onCommentClicked(adapterPosition, oneTimePosition)
            }
        }

    }
}

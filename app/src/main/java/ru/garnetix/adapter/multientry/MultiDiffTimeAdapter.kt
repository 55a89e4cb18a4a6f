/*
 * Lists every entry of one MultiEntry, showing its worker's name, avatar, time range, services and
 * comment. setModel swaps the MultiEntry and the workers setter swaps the lookup list; both
 * trigger a full rebind. Each row finds its worker by matching the entry's workerID against
 * workers. Comment taps go to the ChangeEntryListener with the row position and 0 as the second
 * argument.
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
import ru.garnetix.migration.entity.MultiEntry
import ru.garnetix.model.Worker
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.FormatUtils

class MultiDiffTimeAdapter(val listener: SuperEntrySummary.ChangeEntryListener): RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Must be set through setModel before the list asks for its size. getItemCount dereferences it
     * with !! and throws while it is still null.
     */
    private var model: MultiEntry? = null

    var workers = ArrayList<Worker>()
        set(value) {
            field = value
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
        return model!!.allSize()
    }

    fun setModel(model: MultiEntry) {
        this.model = model
        notifyDataSetChanged()
    }

    inner class EntryHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        init {
            containerView.findViewById<TextView>(R.id.note).setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (v.id == R.id.ivCheckbox)
                listener.onDelete(adapterPosition)
            if (v.id == R.id.note)
                listener.onCommentClicked(adapterPosition, 0)
        }

        override fun render(pos: Int) {
            val entry = model?.getEntryAt(pos)

            // A missing entry falls back to workerID 0 and to 0 millis for both times. If no
            // worker matches, worker is null and the name is left empty.
            val worker = workers.firstOrNull { it.id == (entry?.workerID ?: 0) }
            containerView.findViewById<TextView>(R.id.worker_name).text = worker?.username
            containerView.findViewById<TextView>(R.id.entry_start_time).text = DateUtil.formatDateForEntry(entry?.getMillisStart() ?: 0, entry?.getMillisEnd() ?: 0)
            containerView.findViewById<TextView>(R.id.services_names).text = entry?.generateServicesString()

            setupUserIcon(worker)

            containerView.findViewById<TextView>(R.id.note).text = entry?.comment
        }

        private fun setupUserIcon(worker: Worker?) {
            // The initials are shown when the worker is unknown or has no image, colored by the
            // worker id, or by 0 for an unknown worker. When there is an image they become
            // INVISIBLE, which keeps their layout space. The icon view is never hidden here.
            if (worker?.image == null) {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.worker_short_name).text = FormatUtils.getShortName(worker?.username, 2)
                containerView.findViewById<TextView>(R.id.worker_short_name).background = ColorUtils.createFixedBackground(worker?.id ?: 0)
            } else {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.INVISIBLE
            }

            // Loading is requested even for a null image, so a recycled row drops the previous
            // worker's picture request.
            Glide.with(containerView).asDrawable().apply(RequestOptions.circleCropTransform()).load(worker?.image).into(containerView.findViewById<ImageView>(R.id.worker_icon))
        }
    }

}

/*
 * Shows a draggable list of entries, one row per worker, and each row holds a nested list of the
 * services chosen for that worker. The outer adapter owns the entries list and finds each row's
 * worker by ID in workers. Each row's inner ServicesAdapter is handed that entry's services and
 * position on every bind. Change-button clicks, service clicks and completed moves are all
 * reported back through serviceClick. The row being dragged is matched by worker ID against
 * draggingId from DragSortAdapter.
 */
package ru.garnetix.adapter.multientry

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dragadapter.DragSortAdapter
import ru.garnetix.adapter.dragadapter.NoForegroundShadowBuilder
import ru.garnetix.fragment.multientry.MultipleServiceFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.Service
import ru.garnetix.model.Worker
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.DateUtil
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.FormatUtils

class WorkersServicesAdapter(
    val workers: ArrayList<Worker>,
    val serviceClick: MultipleServiceFragment.ServicesClickListener,
    recyclerView: RecyclerView,
    private val currency: Currency?
) : DragSortAdapter(recyclerView) {

    /**
     * Assigning a new list redraws every row, but changing the current list in place sends no
     * notification.
     */
    var entries = ArrayList<Entry>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolderServiceChoose(
        this,
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_worker_services, parent, false)
    )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount() = entries.size

    /**
     * Scans for the first entry with this worker ID and returns 0 when none matches, so an unknown
     * ID maps to the first row.
     */
    override fun getPositionForId(itemId: Long): Int {
        entries.forEach {
            if (it.workerID.toLong() == itemId) return entries.indexOf(it)
        }
        return 0
    }

    /**
     * Row IDs are worker IDs, so two entries for the same worker would resolve to the same
     * position in getPositionForId.
     */
    override fun getItemId(position: Int) = entries[position].workerID.toLong()

    /**
     * The item is removed and then inserted at toPosition: for [A,B,C], move(0,2) gives [B,C] and
     * then [B,C,A]. No notify call is made here; serviceClick.onMove is the only signal sent.
     */
    override fun move(fromPosition: Int, toPosition: Int): Boolean {
        entries.add(toPosition, entries.removeAt(fromPosition))
        serviceClick.onMove()
        return true
    }

    inner class ViewHolderServiceChoose(adapter: WorkersServicesAdapter, override val containerView: View) :
        ViewHolder(adapter, containerView),
        View.OnClickListener, View.OnLongClickListener {

        /**
         * Each row owns one inner adapter, which is reused when the holder is recycled and rebound
         * to another entry.
         */
        val adapter = ServicesAdapter()

        init {
            containerView.findViewById<RecyclerView>(R.id.services_list).adapter = this.adapter
            containerView.findViewById<TextView>(R.id.change_button).setOnClickListener(this)
            containerView.findViewById<ImageView>(R.id.drag_button).setOnLongClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition is read at click time, so it reflects any moves made since the row
            // was bound.
            serviceClick.onServicesClick(entries[adapterPosition].workerID, adapterPosition)
        }

        override fun onLongClick(v: View): Boolean {
            startDrag()
            return true
        }

        override fun render(pos: Int) {
            val entry = entries[pos]
            // Name, category and icon are only set when the worker ID is found in workers;
            // services and the button text are updated either way.
            GarnetixUtils.findWorkerByID(entry.workerID, workers)?.let { worker ->
                containerView.findViewById<TextView>(R.id.worker_name).text = worker.name
                containerView.findViewById<TextView>(R.id.worker_short_name).text = worker.category

                setupWorkerIcon(worker)
            }

            adapter.setServices(entry.services)
            // Stored so that a click on a nested service can report which entry it belongs to.
            adapter.setEntryPosition(pos)
            containerView.findViewById<TextView>(R.id.change_button).text =
                Garnetix.getStr(if (entry.services.isEmpty()) R.string.to_choose_service else R.string.change_choice)
            // Hides the row whose worker is being dragged while its shadow moves; every other row
            // is made visible again, because holders are reused.
            containerView.visibility = if (draggingId == entry.workerID.toLong()) View.INVISIBLE else View.VISIBLE
            containerView.postInvalidate()
        }

        override fun getShadowBuilder(itemView: View, touchPoint: Point) =
            NoForegroundShadowBuilder(itemView, touchPoint)

        /**
         * With no image, shows a short name made from the username with the 2 passed to
         * getShortName, on a background chosen by worker ID; otherwise shows the icon view. The
         * circle-cropped Glide load runs in both cases.
         */
        private fun setupWorkerIcon(worker: Worker) {
            if (worker.image == null) {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.worker_short_name).text = FormatUtils.getShortName(worker.username, 2)
                containerView.findViewById<TextView>(R.id.worker_short_name).background = ColorUtils.createFixedBackground(worker.id)
            } else {
                containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.VISIBLE
            }

            Glide.with(containerView)
                .asDrawable().apply(RequestOptions.circleCropTransform())
                .load(worker.image)
                .into(containerView.findViewById<ImageView>(R.id.worker_icon))
        }
    }

    /**
     * Declared as an inner class so its holders can read the outer currency and serviceClick.
     */
    inner class ServicesAdapter : RecyclerView.Adapter<BaseViewHolder>() {

        private var services = ArrayList<Service>()
        private var entryPosition = 0

        fun setServices(services: ArrayList<Service>) {
            // Keeps the entry's own list by reference rather than a copy.
            this.services = services
            notifyDataSetChanged()
        }

        fun setEntryPosition(entryPosition: Int) {
            this.entryPosition = entryPosition
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolderService(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_service_simple, parent, false)
        )

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

        override fun getItemCount() = services.size

        override fun getItemId(position: Int) = services[position].id.toLong()

        inner class ViewHolderService(override val containerView: View ) : BaseViewHolder(containerView), View.OnClickListener {

            override fun onClick(v: View) {
                // Reports the service, its index within the row, and the entry position set at the
                // last render.
                serviceClick.onServiceChangeClick(services[adapterPosition], adapterPosition, entryPosition)
            }

            override fun render(pos: Int) {
                val service = services[pos]

                containerView.findViewById<TextView>(R.id.tvName).text = service.name
                // Both branches set old_cost_area visibility, so a recycled view never keeps the
                // old-price area from another service.
                if (service.hasDiscount()) {
                    setupDiscountService(service)
                } else {
                    setupService(service)
                }
                containerView.visibility = View.VISIBLE

            }

            private fun setupDiscountService(model: Service) {
                containerView.findViewById<TextView>(R.id.service_time).text = DateUtil.getUiTime(model.time, true)
                // Text is the optional from-prefix, a space, the discounted price, a space and the
                // currency abbreviation; for example, a non-floating price of 500 with no currency
                // gives " 500 ".
                containerView.findViewById<TextView>(R.id.service_cost).text = "${
                    if (model.floating) Garnetix.getStr(R.string.from_ot) else ""
                } ${model.getDiscountPrice()} ${currency?.abbr ?: ""}"

                // Same format as the main price but with getPrice(), shown beside the discounted
                // price.
                containerView.findViewById<TextView>(R.id.old_cost).text = "${
                    if (model.floating) Garnetix.getStr(R.string.from_ot) else ""}"  +
                        " ${model.getPrice()} " +
                        "${currency?.let { it.abbr } ?: ""}"

                containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.VISIBLE
            }

            private fun setupService(model: Service) {
                // Builds the same prefix, price and abbreviation text as the discount branch,
                // using the full price.
                containerView.findViewById<TextView>(R.id.service_cost).text = "${
                    if (model.floating) Garnetix.getStr(R.string.from_ot) else "" } " +
                        "${model.getPrice()} " +
                        "${currency?.let { it.abbr } ?: ""}"

                containerView.findViewById<TextView>(R.id.service_time).text = DateUtil.getUiTime(model.time, true)

                containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.GONE
            }
        }

    }
}

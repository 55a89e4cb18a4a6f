/*
 * Shows a drag-sortable list of entries, one row per entry, using the first service of each entry
 * and a nested horizontal list of the workers who can perform it. The caller fills the adapter
 * through the two setters; each row's render rebuilds its inner worker list from `workersList` and
 * picks the price to show. If a worker matches the entry, the worker-specific service from
 * `servicesWorkers` is shown; otherwise the base service is. Worker taps and drag moves are
 * reported to `listener`, and the caller is expected to update `entries` in response.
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
import ru.garnetix.fragment.multientry.MultipleWorkerFragment
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.entity.Service
import ru.garnetix.model.Worker
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.DateUtil
import ru.garnetix.util.GarnetixUtils

class ServicesWorkerAdapter(private val workersList: ArrayList<Worker>,
                            recyclerView: RecyclerView,
                            private val listener: MultipleWorkerFragment.ServiceWorkerClick,
                            private val currency: Currency?
) : DragSortAdapter(recyclerView) {

    /**
     * Two-level lookup: the outer key is a service id and the inner key is a worker id, giving
     * that worker's version of the service. Rows look up the outer key with `services[0].id` and
     * the inner key with a worker id; a missing key at either level yields null.
     */
    private var servicesWorkers: HashMap<Int, HashMap<Int, Service>> = hashMapOf()
    private var entries = arrayListOf<Entry>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_worker_choose_for_services, parent, false)
        return ViewHolderWorkerChoose(view, this)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = entries.size

    /**
     * Both setters only swap the reference and do not notify, so the caller must refresh the
     * adapter afterwards. Every entry needs at least one service, because rows, ids and lookups
     * all read `services[0]`.
     */
    fun setServicesWorkers(model: HashMap<Int, HashMap<Int, Service>>) {
        this.servicesWorkers = model
    }

    fun setEntries(entries: ArrayList<Entry>) {
        this.entries = entries
    }

    /**
     * Linear scan that matches the first service id, the same key `getItemId` returns. For first
     * ids [5, 8, 3], id 8 gives 1. An unknown id falls back to position 0.
     */
    override fun getPositionForId(id: Long): Int {
        entries.forEach {
            if (it.services[0].id.toLong() == id)
                return entries.indexOf(it)
        }
        return 0
    }

    /**
     * Remove-then-insert shifts the later indices: moving from 0 to 2 in [A, B, C] gives [B, C,
     * A]. The listener is told after every single step.
     */
    override fun move(fromPosition: Int, toPosition: Int): Boolean {
        val item = entries.removeAt(fromPosition)
        entries.add(toPosition, item)
        listener.onMove()
        return true
    }

    override fun getItemId(position: Int): Long {
        return entries[position].services[0].id.toLong()
    }

    inner class ViewHolderWorkerChoose(override val containerView: View, adapter: DragSortAdapter) : DragSortAdapter.ViewHolder(adapter, containerView),
            View.OnClickListener, View.OnLongClickListener {

        /**
         * Each row holder owns its own icon adapter, and row state such as `parentPosition` and
         * `selectedPosition` lives in it.
         */
        private val workersAdapter = WorkerIconsAdapter()

        init {
            containerView.findViewById<ImageView>(R.id.drag_button).setOnLongClickListener(this)
            containerView.findViewById<RecyclerView>(R.id.workers_icons).adapter = workersAdapter
        }

        override fun onClick(view: View) {
            entries[adapterPosition].services.let {
                // When no worker is selected, `getSelectedWorkerID` returns 0, so the lookup uses
                // worker key 0.
                val service = servicesWorkers[(it[0].id)]?.get(workersAdapter.getSelectedWorkerID())
                listener.onServiceChangeClick(service, adapterPosition)
                notifyDataSetChanged()
            }
        }

        override fun onLongClick(clickedView: View): Boolean {
            startDrag()
            return true
        }

        override fun render(pos: Int) {
            entries[pos].services[0].let {
                containerView.findViewById<TextView>(R.id.tvName).text = it.name
                // `parentPosition` must be set before `createServiceWorkers`, because `setWorkers`
                // reads `entries[parentPosition].workerID` to work out the selection.
                workersAdapter.parentPosition = pos
                workersAdapter.createServiceWorkers(it)

                // -1 here means none of the resolved workers matches the entry's `workerID`, so
                // the base service is shown.
                if (workersAdapter.selectedPosition == -1) {
                    setupItem(it)
                } else {
                    val model = servicesWorkers[(it.id)]?.get(entries[pos].workerID)
                    setupItem(model)
                }
            }

            // The row whose id equals `draggingId` is hidden, so that while dragging only the drag
            // shadow is visible.
            containerView.visibility = if (draggingId == entries[pos].services[0].id.toLong()) View.INVISIBLE else View.VISIBLE
            containerView.postInvalidate()
        }

        private fun setupItem(model: Service?) {
            if (model != null && model.hasDiscount()) {
                setupDiscountService(model)
            } else {
                setupService(model)
            }
        }


        private fun setupDiscountService(model: Service?) {
            containerView.findViewById<TextView>(R.id.service_time).text = DateUtil.getUiTime(model?.time ?: 0, true)
            // Text is the optional `from_ot` prefix, a space, the price, a space, the currency
            // abbreviation and a trailing space. For example, a non-floating discount price of 900
            // with abbreviation "RUB" gives " 900 RUB ".
            containerView.findViewById<TextView>(R.id.service_cost).text = (if (model?.floating == true) Garnetix.getStr(R.string.from_ot) else "") + " " + (model?.getDiscountPrice()) + " " + (currency?.abbr ?: "") + " "
            containerView.findViewById<TextView>(R.id.old_cost).text = (if (model?.floating == true) Garnetix.getStr(R.string.from_ot) else "") + " " + model?.getPrice() + " " + (currency?.abbr ?: "") + " "
            containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.VISIBLE

        }

        private fun setupService(model: Service?) {
            containerView.findViewById<TextView>(R.id.service_cost).text = (if (model?.floating == true) Garnetix.getStr(R.string.from_ot) else "") + " " + model?.getPrice() + " " + (currency?.abbr ?: "")
            containerView.findViewById<TextView>(R.id.service_time).text = DateUtil.getUiTime(model?.time ?: 0, true)
            // The old-price area is hidden explicitly so that a recycled view last bound to a
            // discounted row does not keep showing a stale old price.
            containerView.findViewById<RelativeLayout>(R.id.old_cost_area).visibility = View.GONE
        }


        override fun getShadowBuilder(itemView: View, touchPoint: Point): View.DragShadowBuilder {
            return NoForegroundShadowBuilder(itemView, touchPoint)
        }


    }

    inner class WorkerIconsAdapter : RecyclerView.Adapter<BaseViewHolder>() {

        private var serviceWorkers: ArrayList<Worker> = arrayListOf()
        /**
         * An index into `serviceWorkers`, or -1 when no worker is selected. It is recomputed from
         * the entry's `workerID` on every `setWorkers` call and every icon render.
         */
        var selectedPosition: Int = -1
        var parentPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_worker_icon, parent, false)
            return ViewHolderWorkerIcon(view)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.render(position)
        }

        fun createServiceWorkers(service: Service) {
            val listWorkers = arrayListOf<Worker>()
            service.workerIDs.forEach {
                // Ids that `findWorkerByID` cannot resolve are skipped, so list indices can differ
                // from `workerIDs`. For example, ids [4, 9, 7] with 9 unknown give [w4, w7].
                listWorkers.add(GarnetixUtils.findWorkerByID(it.toInt(), workersList) ?: return@forEach)
            }
            setWorkers(listWorkers)
        }

        override fun getItemCount() = serviceWorkers.size

        /**
         * selectedPosition is reset here to -1, and stays -1 if no worker matches.
         */
        fun setWorkers(serviceWorkersArray: ArrayList<Worker>) {
            serviceWorkers = serviceWorkersArray
            selectedPosition = -1
            // If several workers match, the last match wins. `indexOf` returns the index of the
            // first element equal to it.
            serviceWorkersArray.forEach {
                if (it.id == entries[parentPosition].workerID) {
                    selectedPosition = serviceWorkers.indexOf(it)
                }
            }
            notifyDataSetChanged()
        }

        fun getSelectedWorkerID() : Int {
            return if (selectedPosition == -1) 0 else serviceWorkers[selectedPosition].id
        }

        inner class ViewHolderWorkerIcon(override val containerView: View) : BaseViewHolder(containerView),
                View.OnClickListener {

            init {
                itemView.setOnClickListener(this)
            }

            /**
             * The tap sets the highlight and reports the row and worker, then refreshes the whole
             * outer list. That refresh re-renders the row, and `setWorkers` recomputes
             * `selectedPosition` from `entries[parentPosition].workerID`. So the highlight
             * survives only if the listener has updated that entry's `workerID`.
             */
            override fun onClick(view: View) {
                selectedPosition = adapterPosition
                listener.onServiceWorkerClick(parentPosition, getSelectedWorkerID())
                this@ServicesWorkerAdapter.notifyDataSetChanged()
            }

            override fun render(pos: Int) {
                val worker = serviceWorkers[pos]

                // Rendering also re-syncs the selection to the entry's worker, so the highlight
                // follows the entry data rather than only past taps.
                if (worker.id == entries[parentPosition].workerID) {
                    selectedPosition = serviceWorkers.indexOf(worker)
                }

                containerView.findViewById<TextView>(R.id.worker_name).text = worker.name
                setupWorkerIcon(worker)
                setupSelectedIcon(pos)
            }

            private fun setupWorkerIcon(worker: Worker) {
                // A missing image shows the short-name view in place of the icon. Both views'
                // visibility is set in each branch, because recycled holders may carry either
                // state.
                if (worker.image == null) {
                    containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.GONE
                } else {
                    containerView.findViewById<TextView>(R.id.worker_short_name).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.worker_icon).visibility = View.VISIBLE
                    // Glide loads the image with a circle crop straight into the icon view.
                    Glide.with(containerView)
                            .asDrawable().apply(RequestOptions.circleCropTransform())
                            .load(worker.image)
                            .into(containerView.findViewById<ImageView>(R.id.worker_icon))
                }
            }

            private fun setupSelectedIcon(position: Int) {
                // The selected icon shows its background and uses the accent colour from
                // `Preferences`. Unselected names are white in the dark theme and black otherwise.
                // Both branches set every property, because holders are reused.
                if (position == selectedPosition) {
                    containerView.findViewById<View>(R.id.ivBackground).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.worker_name).setTextColor(Garnetix.getClr(Preferences.getInstance().colorAccent))
                } else {
                    containerView.findViewById<View>(R.id.ivBackground).visibility = View.INVISIBLE
                    containerView.findViewById<TextView>(R.id.worker_name).setTextColor(if (Preferences.getInstance().isDarkTheme
                            ) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.black))
                }
            }

        }

    }

}

/*
 * Shows one row per worker, pairing workers[i] with services[i] to display the worker's photo,
 * name and post with that service's price and duration. setData replaces both lists and redraws
 * every row. A click reports only the view and adapter position to the listener, which must map
 * the position back to its own lists.
 */
package ru.garnetix.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import kotlinx.android.synthetic.main.list_item_worker_service.view.*

import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Service
import ru.garnetix.model.Worker
import ru.garnetix.util.DateUtil

class WorkerServicesAdapter(
    private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Both lists are indexed by the same position, but the count comes from workers alone.
     * services must therefore hold at least as many entries, or render throws an index error.
     */
    private var workers: ArrayList<Worker> = ArrayList()
    private var services: ArrayList<Service> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_worker_service, parent, false)
        return WorkerHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return workers.size
    }

    inner class WorkerHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            // The worker's image is loaded circle-cropped into worker_icon.
            Glide.with(itemView.context).asDrawable().apply(RequestOptions.circleCropTransform())
                .load(workers[pos].image)
                .into(containerView.worker_icon!!)
            containerView.worker_name!!.text = workers[pos].name
            containerView.cost!!.text = services[pos].getPrice()
            containerView.worker_specialization!!.text = workers[pos].post
            containerView.time!!.text = DateUtil.getUiTime(services[pos].time, true)
        }

        override fun onClick(v: View) {
            // The position is read at click time and indexes the lists last passed to setData.
            listener.onItemClick(v, adapterPosition)
        }

    }

    /**
     * The given lists are stored by reference, not copied, and notifyDataSetChanged rebinds all
     * rows.
     */
    fun setData(servicesArray: ArrayList<Service>, workersArray: ArrayList<Worker>) {
        services = servicesArray
        workers = workersArray
        notifyDataSetChanged()
    }
}

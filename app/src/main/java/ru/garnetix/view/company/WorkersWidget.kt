/*
 * Shows a grid of workers on a company dashboard and forwards taps to listeners registered in
 * events. setModel turns a JSON array into Worker objects in the shared workers list, and
 * onBindView hands that list to the grid adapter created in onCreateView. onCreateView must run
 * before onBindView, or the adapter is still null there. Item taps report the tapped worker's id
 * with the tag, and the more button reports only the tag.
 */
package ru.garnetix.view.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.WorkerGridAdapter
import ru.garnetix.http.json.JSONArray
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.listener.company.ItemClickListener
import ru.garnetix.listener.company.MoreClickListener
import ru.garnetix.model.Worker

class WorkersWidget(context: Context) : LegacyDashboardWidget(context), View.OnClickListener {

    private val workers = ArrayList<Worker>()
    private var adapter: WorkerGridAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // With attachToRoot true, inflate returns container itself, so the lookup below searches
        // the whole container.
        val view = inflater.inflate(R.layout.view_company_workers, container, true)
        val list = view.findViewById<RecyclerView>(R.id.workers)
        list.isNestedScrollingEnabled = false
        adapter = WorkerGridAdapter(createItemClick()).also { list.adapter = it }
        return view
    }

    private fun createItemClick(): SimpleItemClickListener {
        // The position indexes workers when the tap happens, so it must match the order the
        // adapter received.
        return SimpleItemClickListener { _, position ->
            for (dashboardEvent in events) {
                if (dashboardEvent is ItemClickListener) {
                    dashboardEvent.onItemClicked(workers[position].id, getTag())
                }
            }
        }
    }

    override fun initCallbacks() {
    }

    override fun onBindView() {
        getContainerView()
            .findViewById<TextView>(R.id.title)
            .text = getTitle()
        getContainerView()
            .findViewById<View>(R.id.more_button)
            .visibility = if (workers.size >= count) View.GONE else View.VISIBLE
        setupCount()
        getContainerView().findViewById<View>(R.id.more_button).setOnClickListener(this)
        adapter!!.setWorkers(workers)
    }

    override fun setModel(array: JSONArray) {
        // Appends one Worker per element in index order; an empty array adds nothing.
        for (i in 0 until array.size()) {
            workers.add(Worker(array.getJSONObject(i)))
        }
    }

    override fun onClick(view: View) {
        for (dashboardEvent in events) {
            if (dashboardEvent is MoreClickListener) dashboardEvent.onMoreClick(getTag())
        }
    }

    override fun getTitle(): String {
        // Falls back to the workers string resource only when title is null.
        return title ?: Garnetix.getStr(R.string.workers)
    }

    override fun getCount(): Int {
        return count
    }

    override fun getTag(): String {
        return "WorkersWidget"
    }
}

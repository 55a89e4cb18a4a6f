/*
 * Lets the user choose services for each entry of a multi-entry booking, working against the
 * parent CreateEntryWrapper that holds the entries. The worker list is bound to
 * WorkersServicesAdapter together with the wrapper's sources. Tapping a row records the entry
 * index in entryPos and swaps in ServicesFragment with the company, that entry's services, the
 * worker and the discount. The chosen services come back through onActivityResult and are written
 * to the wrapper at that index. The toolbar's next item advances only when the wrapper's
 * validation passes.
 */
package ru.garnetix.fragment.multientry

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.WorkersServicesAdapter
import ru.garnetix.fragment.service.ServicesFragment
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Service
import ru.garnetix.util.AnalyticsHelper

class MultipleServiceFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Index of the entry being edited. It is set just before ServicesFragment opens and read when
     * its result arrives, so it must not change in between. It starts at 0.
     */
    private var entryPos = 0

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Выбор услуг: несколько записей", this)
        return inflater.inflate(R.layout.fragment_workers_services, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(Garnetix.getStr(R.string.choose_services))
    }

    /**
     * Looked up on each access. The cast throws if the parent fragment is not a
     * CreateEntryWrapper, and gives null only when there is no parent.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    override fun getContext(): EntryActivity = activity as EntryActivity

    /**
     * Builds the callbacks handed to the adapter. onServicesClick and onMove assert that the
     * wrapper exists and throw if it does not.
     */
    private fun createServiceClick(): ServicesClickListener {
        return object : ServicesClickListener {
            override fun onServicesClick(workerID: Int, position: Int) {
                entryPos = position
                val bundle = Bundle()
                val fragment = ServicesFragment()
                bundle.putParcelable("beauty_shop", getContext().company)
                // Throws if the activity has no company set.
                bundle.putInt("bsID", getContext().company!!.id)
                // Passes the services currently stored for this entry in the wrapper.
                wrapper!!.run { bundle.putParcelableArrayList("services", getServicesAt(position)) }
                bundle.putInt("master_id", workerID)
                bundle.putInt("discount_id", getContext().discountID)
                bundle.putParcelableArrayList("worker_list", getContext().workerList)
                bundle.putBoolean("visible", false)
                fragment.arguments = bundle
                getContext().replaceFragment(fragment)
            }

            override fun onServiceChangeClick(service: Service, position: Int, entryPos: Int) {}

            override fun onMove() {
                // A move reported by the adapter resets the wrapper through clearState.
                wrapper!!.clearState()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Attaches to the activity's shared toolbar, replacing any listener set there before.
        getContext().toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false leaves the click unconsumed.
        if (wrapper?.validateServicesAndWorkers() == true) wrapper?.nextStep()
        else showMessage(R.string.services_not_checked)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = getContext().workerList
        val listener = createServiceClick()
        // The adapter is given the same RecyclerView it is then attached to. entries comes from
        // the wrapper's sources, and the call throws if the wrapper or its sources are null.
        val adapter = WorkersServicesAdapter(list, listener, requireView().findViewById<View>(R.id.workers_list) as RecyclerView, getContext().company?.currency).apply {
            entries = wrapper?.sources!!
        }
        with(requireView()) {
            findViewById<View>(R.id.workers_list) as RecyclerView
        }.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes are ignored. A missing intent or extra stores an empty
        // list for the entry at entryPos.
        if (requestCode == ServicesFragment.SERVICES_CODE) {
            val services = data?.getParcelableArrayListExtra<Service>("services") ?: ArrayList()
            wrapper?.setServicesAt(entryPos, services)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ServicesClickListener {
        fun onServicesClick(workerID: Int, position: Int)
        fun onServiceChangeClick(service: Service, position: Int, entryPos: Int)
        fun onMove()
    }

}

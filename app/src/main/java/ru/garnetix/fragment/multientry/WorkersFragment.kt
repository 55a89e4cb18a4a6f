/*
 * Lets the user pick one or several workers for a new entry, working inside a CreateEntryWrapper
 * parent. onViewCreated reads the mode and the worker list, sorts the list and copies it into
 * searchedWorkers. It then binds that copy to a list with sticky headers, which a registered data
 * observer keeps refreshed. Search text narrows searchedWorkers, and list click positions always
 * index that filtered copy. In single mode a tap stores the worker and advances; otherwise taps
 * toggle selection in the list adapter, start the action mode and add or remove matching entries
 * in the parent, while the drop-down adapter lists the selected workers.
 */
package ru.garnetix.fragment.multientry

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.multientry.CategoryWorkerAdapter
import ru.garnetix.adapter.multientry.DropDownWorkersAdapter
import ru.garnetix.fragment.chat.HeadersDataObserver
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.fragment.wrapper.WorkerWrapper
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.ActionModeSelection
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.model.Worker
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.FormatUtils

class WorkersFragment : ActionModeSelection<CategoryWorkerAdapter?, DropDownWorkersAdapter?>() {
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    /**
     * Overwritten in onViewCreated. Only SINGLE changes click handling, so 0 (no arguments or no
     * "mode" key) and MULTIPLE both lead to multiple selection.
     */
    private var mode = 1
    /**
     * Sorted full list. Searching never changes it, so selection lookups and every search start
     * from all workers.
     */
    private var workers = ArrayList<Worker>()
    /**
     * Rows currently shown by the list adapter. Click positions index into it, so it must be
     * replaced together with each setAll call.
     */
    private var searchedWorkers = ArrayList<Worker>()
    private var headersObserver: RecyclerView.AdapterDataObserver? = null

    // Orders by category; workers without a category come last
    private fun sortWorkers() {
        workers.sortWith(compareBy(nullsLast()) { worker: Worker -> worker.category })
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.choose_worker))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Выбор мастеров", this)
        setHasOptionsMenu(true)
    }

    override fun getActionButtonText(): String = Garnetix.getStr(R.string.next)

    /**
     * Moves the wrapper to its next step before tearing this fragment down.
     */
    override fun onNextClick() {
        (parent as CreateEntryWrapper).nextStep()
        this.destroyManually(false)
    }

    /**
     * Throws when the fragment is detached; the toolbar, company and worker list are all read
     * through this EntryActivity cast.
     */
    override fun getContext(): EntryActivity {
            activity?.let {
                return it as EntryActivity
            } ?: throw NullPointerException("null cannot be cast to non-null type ru.garnetix.activity.EntryActivity")
        }

    override fun onCreateAdapter(): CategoryWorkerAdapter? {
        return CategoryWorkerAdapter(createItemClick())
    }

    private fun createItemClick(): SimpleItemClickListener {
        // A tap on the info icon opens the worker's details in either mode; any other tap goes to
        // selection handling.
        return SimpleItemClickListener { v: View, position: Int ->
            if (v.id == net.garnetix.romanovna.R.id.info_icon) {
                (parent).replaceFragment(
                    WorkerWrapper.newInstance(
                        context.company,
                        searchedWorkers[position].id
                    )
                )
            } else if (mode == SINGLE) {
                singleClick(position)
            } else {
                multipleClick(position)
            }
        }
    }

    /**
     * Stores the tapped worker in slot 0 of the wrapper and moves straight on. With no parent
     * fragment the nullable casts make both calls do nothing.
     */
    private fun singleClick(position: Int) {
        (parentFragment as CreateEntryWrapper?)?.setWorker(0, searchedWorkers[position].id)
        (parentFragment as CreateEntryWrapper?)?.nextStep()
    }

    private fun multipleClick(position: Int) {
        // The action mode is started only on the first selection. After toggleSelection, the
        // adapter's new state for that id decides whether the wrapper gains or loses the worker's
        // entry, so the list and the wrapper stay in step.
        actionClicked = true
        if (actionMode == null) {
            actionMode = context.toolbar.startActionMode(this)
        }
        val worker = searchedWorkers[position]
        toggleSelection(worker.id)
        if (listAdapter!!.isSelected(worker.id)) {
            (parent as CreateEntryWrapper).addEntryByWorker(worker.id)
        } else {
            (parent as CreateEntryWrapper).removeEntryByWorker(worker.id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentView = inflater.inflate(R.layout.fragment_workers, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when the key is absent, which the click handler treats the same as
        // multiple mode.
        mode = if (arguments == null) 0 else requireArguments().getInt("mode")
        setupSearchView()
        // Workers passed in the arguments take precedence over the activity's list.
        workers = arguments?.getParcelableArrayList("worker_list") ?: context.workerList
        sortWorkers()
        // A copy, so filtering never alters the sorted full list.
        searchedWorkers = ArrayList(workers)
        setupContentViews()
    }

    override fun onDestroyActionMode() {
        (parent as? CreateEntryWrapper)?.removeAllEntries()
    }

    private fun setupSearchView() {
        // Expanded but unfocused, so the field shows its hint without taking focus when the screen
        // opens.
        view?.findViewById<SearchView>(R.id.search_view)?.isIconified = false
        view?.findViewById<SearchView>(R.id.search_view)?.clearFocus()
        view?.findViewById<SearchView>(R.id.search_view)?.setIconifiedByDefault(false)
        view?.findViewById<SearchView>(R.id.search_view)?.setOnQueryTextListener(
            createSearchListener()
        )
        val textView =
            view?.findViewById<SearchView>(R.id.search_view)?.findViewById<TextView>(
                R.id.search_src_text
            )
        view?.findViewById<SearchView>(R.id.search_view)?.queryHint =
            Garnetix.getStr(R.string.search)
        view?.findViewById<SearchView>(R.id.search_view)?.findViewById<ImageView>(
            R.id.search_mag_icon
        )
            ?.setImageBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_action_action_search
                )
            )
    }

    /**
     * Marks workers that already have entries in the wrapper's sources. The break means a worker
     * with two entries is toggled once rather than toggled back off.
     */
    private fun readSelection() {
        if (workers.isEmpty()) {
            return
        }
        for (worker in workers) {
            for (entry in (parent as CreateEntryWrapper).sources) {
                if (worker.id == entry.workerID) {
                    listAdapter?.toggleSelection(worker.id)
                    break
                }
            }
        }
        showActionMode()
    }

    override fun onCreateDropDownAdapter(): DropDownWorkersAdapter? {
        return DropDownWorkersAdapter(createDropDownClick())
    }

    private fun createDropDownClick(): SimpleItemClickListener {
        return SimpleItemClickListener { _: View?, position: Int ->
            deleteSelection(
                position
            )
        }
    }

    /**
     * position is the drop-down row, which matches the index in the adapter's selectedItems. The
     * id is read first so it is still known after the selection is toggled.
     */
    protected fun deleteSelection(position: Int) {
        val id: Int = (listAdapter as CategoryWorkerAdapter).selectedItems[position]
        toggleSelection(id)
        dropDownAdapter?.removeItem(position)
        if ((listAdapter as CategoryWorkerAdapter).isSelected(id)) {
            (parent as CreateEntryWrapper).addEntryByWorker(id)
        } else {
            (parent as CreateEntryWrapper).removeEntryByWorker(id)
        }
    }

    /**
     * Rebuilds the drop-down from the selected ids in selection order. Ids with no matching worker
     * in the full list are skipped.
     */
    public override fun setupAdapter(size: Int) {
        val wrks = ArrayList<Worker>()
        for (id in listAdapter?.selectedItems ?: arrayListOf()) {
            val worker = workers.firstOrNull { id == it.id }
            if (worker != null) {
                wrks.add(worker)
            }
        }
        dropDownAdapter?.setWorkers(wrks)
    }

    override fun createActionText(size: Int): Spannable {
        // Passes size as the string's format argument, for example 3 gives the checked text for
        // three workers. The span then tints the whole text white.
        val cs = SpannableString(Garnetix.getStr(R.string.checked, size.toString()))
        cs.setSpan(
            ForegroundColorSpan(Garnetix.getClr(R.color.white)),
            0, cs.length, 0
        )
        return cs
    }

    private fun createSearchListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                view?.findViewById<SearchView>(R.id.search_view)?.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                onTextChange(newText)
                return true
            }
        }
    }

    /**
     * Case-insensitive substring match on username that keeps the sorted order; for example, "AB"
     * matches "xaby". Workers with no username drop out on any query, even an empty one, which
     * matches every other worker.
     */
    fun onTextChange(newText: String) {
        searchedWorkers = ArrayList()
        for (worker in workers) {
            if (worker.username != null &&
                FormatUtils.toLowerCase(worker.username).contains(FormatUtils.toLowerCase(newText))
            ) {
                searchedWorkers.add(worker)
            }
        }
        listAdapter?.setAll(searchedWorkers)
    }

    private fun setupContentViews() {
        // The decoration draws headers from the adapter, and the observer refreshes those headers
        // when the adapter's data changes. The observer is kept in a field so onDestroyView can
        // unregister it.
        val headersDecor = StickyRecyclerHeadersDecoration(listAdapter)
        requireView().findViewById<RecyclerView>(R.id.worker_list).addItemDecoration(headersDecor)
        headersObserver = HeadersDataObserver(headersDecor).also { listAdapter?.registerAdapterDataObserver(it) }
        requireView().findViewById<RecyclerView>(R.id.worker_list).adapter = listAdapter
        listAdapter?.setAll(searchedWorkers)
        // Runs after setAll so restored selections apply to a populated list.
        readSelection()
        // The empty message depends on the full list, not on search results.
        if (workers.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.message_layout).visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // Unregistered before the view is destroyed, so the decoration tied to the old
        // RecyclerView stops receiving data changes.
        headersObserver?.let { listAdapter?.unregisterAdapterDataObserver(it) }
        headersObserver = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Drops focus from the search field when the fragment leaves the foreground.
        view?.findViewById<SearchView>(R.id.search_view)?.clearFocus()
    }

    companion object {
        /**
         * Only SINGLE is compared against in click handling.
         */
        const val MULTIPLE = 1
        const val SINGLE = 2
    }
}

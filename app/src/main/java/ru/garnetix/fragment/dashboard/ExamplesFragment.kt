/*
 * Shows a paged grid of work examples, optionally limited to one company and to favorites, loaded
 * from the server. Paging triggers executeQuery through its callback. The response listener parses
 * data.list into Example objects, appends them to both examples and the adapter, switches the
 * empty and error views, and reports the page size back to Paging. Tapping an item opens
 * ExampleListFragment with the accumulated list, the position, the paging state and the currency.
 * A result with request code 212223 brings back the list, favorite flag, position and paging
 * state, which onViewCreated then uses to refill the grid and scroll.
 */
package ru.garnetix.fragment.dashboard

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
import kotlinx.android.synthetic.main.fragment_examples.*
import okhttp3.FormBody
import okhttp3.RequestBody
import org.json.JSONObject
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.dashboard.ExamplesGridAdapter
import ru.garnetix.databinding.FragmentExamplesBinding
import ru.garnetix.databinding.MessageLoadingErrorBinding
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.model.Example
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.migration.common.Paging

/**
 * Коллекция примеров работ
 */
class ExamplesFragment : BaseAppFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    private var binding: FragmentExamplesBinding? = null
    /**
     * Created lazily on first use; the click listener it receives opens the detail list for the
     * tapped position.
     */
    private val adapter : ExamplesGridAdapter by lazy { ExamplesGridAdapter(createItemClickListener()) }
    /**
     * Keeps every loaded example across pages, in the same order as the adapter, so a grid
     * position can index it; it outlives the view and refills the grid when the view is recreated.
     */
    private var examples: ArrayList<Example> = arrayListOf()
    /**
     * Sent as favorites=1 or 0; setupMenu shows the favorite item only while this is true and the
     * unfavorite item only while it is false.
     */
    private var favorite = false
    private var company = 0
    private var paging: Paging? = null
    /**
     * Set in onActivityResult and consumed once by the delayed scroll in onViewCreated, together
     * with clicked.
     */
    private var needChangePosition = false
    private var clicked = 0
    private var messageLoadingErrorBinding: MessageLoadingErrorBinding? = null
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.example_collection)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Коллекция работ: список", this)
        // Each page asks for 48 items; the callback ignores its arguments and runs executeQuery,
        // which reads offset and limit from this paging object.
        paging = Paging(createPagingCallback()).apply { limit = 48 }
    }

    private fun createItemClickListener(): SimpleItemClickListener {
        return SimpleItemClickListener { _, position ->
            parent.replaceFragment(
                ExampleListFragment.newInstance(
                    favorite, company, examples,
                    position, paging?.saveState(), arguments?.getParcelable<Currency>("currency")
                )
            )
        }
    }

    private fun createPagingCallback() = Paging.PagingCallback { _, _ -> executeQuery() }


    private fun executeQuery() {
        // Needs an existing view, because binding is asserted non-null here.
        OkHttpQuery(
            Queries.examples(),
            createExamplesCallback(),
            createParams(),
            binding!!.root
        ).execute()
    }

    private fun createExamplesCallback() =  object : HttpResponseListener {
        override fun onAnswerReceived(jsonObject: JSONObject) {
            // Skips responses that arrive after the fragment is no longer added.
            if (!isAdded) {
                return
            }

            val json = JSON(jsonObject.getJSONObject("data"))
            val examples = arrayListOf<Example>()
            val array = json.getArray("list")
            val size = array.size()
            var i = 0
            while (i < size) {
                val obj = array.getJSONObject(i)
                val item = Example(obj)
                examples.add(item)
                i++
            }
            // The fragment list is extended before the check below, so the empty message appears
            // only when the first page (offset 0) returns nothing.
            this@ExamplesFragment.examples.addAll(examples)
            messageLoadingErrorBinding?.errorView?.visibility = View.GONE
            adapter.addItems(examples)
            binding?.messageView?.visibility =
                if (paging?.offset == 0 && this@ExamplesFragment.examples.isEmpty()) View.VISIBLE
                else View.GONE
            // The offset check above reads paging before this call hands it the number of items in
            // this page.
            paging?.updateState(examples.size)
        }

        override fun onError(error: String, errorCode: Int) {
            // The retry button in this error view calls executeQuery again with the current paging
            // values.
            messageLoadingErrorBinding?.errorView?.visibility = View.VISIBLE
            Garnetix.showToast(error)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Unauthenticated users get no favorites menu and no toolbar listener.
        if (!Preferences.getInstance().isUserAuthenticated) {
            return
        }
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.examples_menu, menu)
        setupMenu()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.favorite) {
            favorite = false
        }
        if (item.itemId == R.id.unfavorite) {
            favorite = true
        }
        // Clearing the grid, the list and the paging state before loading keeps results for the
        // new filter from being appended to the old ones.
        adapter.clear()
        examples.clear()
        paging?.reset()
        paging?.load()
        setupMenu()
        return false
    }

    private fun setupMenu() {
        context.toolbar.menu.findItem(R.id.favorite).isVisible = favorite
        context.toolbar.menu.findItem(R.id.unfavorite).isVisible = !favorite
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 212223 is handled, and data is then asserted non-null. The returned
        // list replaces examples, and the grid is refilled from it in onViewCreated.
        if (requestCode == 212223) {
            val bundle = data!!.getBundleExtra("paging")
            clicked = data.getIntExtra("position", 0)
            this.favorite = data.getBooleanExtra("favorite", false)
            this.examples = data.getParcelableArrayListExtra("examples") ?: arrayListOf()
            needChangePosition = true
            paging?.readState(bundle)
        }
    }

    private fun createParams(): RequestBody {
        return FormBody.Builder().apply {
            add("offset", paging?.offset.toString())
            add("company_id", company.toString())
            add("limit", paging?.limit.toString())
            add("favorites", (if (this@ExamplesFragment.favorite) 1 else 0).toString())
            add("city_id", Preferences.getInstance().city.id.toString())
        }.build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentExamplesBinding.inflate(inflater, container, false)
        messageLoadingErrorBinding = binding!!.messageLoadingError
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvExamples.adapter = adapter
        // bsID is 0 when there are no arguments, which matches what newInstance stores for a null
        // company.
        this.company = if (arguments != null) requireArguments().getInt("bsID") else 0
        messageLoadingErrorBinding?.retryButton?.setOnClickListener(this)
        paging?.bindRecyclerView(rvExamples)
        // Refills the grid from the kept list after the view is recreated, passing a copy rather
        // than examples itself.
        adapter.setItems(ArrayList(examples))
        if (this.needChangePosition) {
            // After 300 ms the view may already be destroyed, hence the null check. An empty list
            // shows the message and leaves needChangePosition set.
            binding?.root?.postDelayed({
                if (binding == null) {
                    return@postDelayed
                }

                binding?.messageView?.visibility = if (examples.isEmpty()) View.VISIBLE else View.GONE
                if (examples.isEmpty()) {
                    return@postDelayed
                }

                rvExamples.smoothScrollToPosition(clicked)
                needChangePosition = false
            }, 300)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.retry_button) {
            executeQuery()
        }
    }

    override fun onDestroyView() {
        // Drops both bindings, so the fragment holds no views between onDestroyView and the next
        // onCreateView.
        binding = null
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(company: Company? = null) = ExamplesFragment().apply {
            arguments = Bundle().apply {
                putInt("bsID", company?.id ?: 0)
                putParcelable("currency", company?.currency)
            }
        }
    }
}

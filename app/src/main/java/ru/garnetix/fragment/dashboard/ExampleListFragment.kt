/*
 * Shows a server-loaded, paged list of examples, either all of them or only the user's favorites,
 * and can be narrowed to one company. Paging triggers each request, and the examples callback
 * appends the results to both the fragment's list and the adapter, which stay aligned by index.
 * Taps on an item go by view id to a favorite toggle, a company or worker screen, or an entry
 * activity. When the user goes back, the list, paging state, scroll position and mode go to the
 * host activity, and newInstance accepts that same data to rebuild the screen.
 */
package ru.garnetix.fragment.dashboard

import android.app.Activity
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import okhttp3.FormBody
import okhttp3.RequestBody

import org.json.JSONObject

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.dashboard.ExampleListAdapter
import ru.garnetix.databinding.FragmentExampleListBinding
import ru.garnetix.databinding.MessageLoadingErrorBinding
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.fragment.wrapper.WorkerWrapper
import ru.garnetix.http.OkHttpQuery
import ru.garnetix.http.Queries
import ru.garnetix.http.json.JSON
import ru.garnetix.listener.HttpResponseListener
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.migration.entity.Image
import ru.garnetix.model.Example
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.migration.common.Paging

class ExampleListFragment : BaseAppFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /**
     * Kept parallel to the adapter's items: every add, remove and clear is applied to both, so a
     * click position from the adapter indexes straight into this list.
     */
    private var examples: ArrayList<Example> = ArrayList()
    private val adapter: ExampleListAdapter by lazy { ExampleListAdapter(createItemClick()) }

    /**
     * True means the list shows favorites only. It sets the request flag and the visible menu
     * item, and it decides whether a favorite response removes the row or just toggles its count.
     */
    private var favorite = false
    /**
     * Zero means no company filter. It is read from "bsID" in onViewCreated, before paging is
     * bound to the RecyclerView.
     */
    private var company = 0

    private var paging: Paging? = null

    private var binding: FragmentExampleListBinding? = null
    private var messageLoadingErrorBinding: MessageLoadingErrorBinding? = null
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Коллекция работ: сетка", this)
        context.setCurrentTitle(Garnetix.getStr(R.string.example_collection))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Коллекция работ: сетка", this)

        // The page size of 48 is sent as "limit". The callback ignores its two Int arguments, and
        // createParams reads offset and limit from this object instead.
        paging = Paging(createPagingCallback()).apply {
            limit = 48
        }
        favorite = arguments?.getBoolean("favorite") ?: false
        examples = arguments?.getParcelableArrayList("examples") ?: arrayListOf()
        // readState receives null when newInstance was given no saved paging bundle.
        paging?.readState(arguments?.getBundle("paging"))

        setHasOptionsMenu(true)
    }

    /**
     * The branches match different view ids, so at most one action runs for each tap.
     */
    private fun createItemClick() = SimpleItemClickListener { view, position ->
        if (view.id == R.id.favorites_count) {
            favorite(position)
        }
        if (view.id == R.id.company_area) {
            companyClick(position)
        }
        if (view.id == net.garnetix.romanovna.R.id.entry_button) {
            entryClick(position)
        }
    }

    private fun companyClick(position: Int) {
        val example = examples[position]
        // A non-zero company means this list is already inside a company, so a tap on the company
        // area opens that example's worker instead of the company again.
        if (company != 0) {
            parent.replaceFragment(
                WorkerWrapper.newInstance(
                    createInstance(example), example.workerId
                )
            )
        } else {
            val args = Bundle()
            args.putString("title", example.companyName)
            args.putInt("bsID", example.companyId)
            parent.replaceFragment(
                CompanyWrapper.newInstance(
                    example.companyId, example.companyName ?: ""
                )
            )
        }
    }

    /**
     * Builds a Company from the example's own fields. Currency is set only when it was passed to
     * newInstance; otherwise the Company's own value is kept.
     */
    private fun createInstance(example: Example) = Company().apply {
        id = example.companyId
        name = example.companyName ?: ""
        image = Image(0L, 0, null, example.companyIcon, null, example.companyIcon, 0)
        address = example.address
        arguments?.getParcelable<Currency>("currency")?.let {
            this.currency = it
        }
        isMaster = example.isWorker
    }

    private fun entryClick(position: Int) {
        val example = examples[position]
        val intent = Intent(context, EntryActivity::class.java)
        intent.putExtra("toolbar_color", context.toolbarColor)
        intent.putExtra("beauty_shop", createInstance(example))
        intent.putExtra("master_id", examples[position].workerId)
        // The activity starts from the host context, so its result for request code 2002 goes to
        // the activity, not to this fragment.
        context.startActivityForResult(intent, 2002)
    }

    private fun favorite(position: Int) {
        val listener = createResponse(position)
        // No view is passed here, unlike the page request in createPagingCallback.
        OkHttpQuery(Queries.like(), listener, createFavParams(position), null).execute()
    }

    private fun createFavParams(position: Int): RequestBody {
        val example = examples[position]
        return FormBody.Builder().apply {
            add("id", example.id.toString())
            add("is_master", if (example.isWorker) "1" else "0")
        }.build()
    }

    /**
     * The item is captured by reference, not by its position.
     */
    private fun createResponse(position: Int) = object : HttpResponseListener {
        // The item is taken at the moment of the click; its index is looked up again when the
        // answer arrives.
        private val example = examples[position]

        override fun onAnswerReceived(jsonObject: JSONObject) {
            // The lookup uses identity, so it finds the captured object even after rows shift. It
            // returns -1 if a mode switch cleared the list or another response already removed the
            // item.
            val index = examples.indexOfFirst { it === example }
            // In favorites mode, a successful like request removes the row from both lists, and
            // paging.remove() is called for it. The empty message appears once the last row is
            // gone.
            if (favorite) {
                if (index < 0) return
                examples.removeAt(index)
                adapter.remove(index)
                paging?.remove()
                binding?.messageView?.visibility = if (examples.isEmpty()) View.VISIBLE else View.GONE
            } else {
                // Outside favorites mode, the flag and counter change on the captured object even
                // if the row is gone. Example: count 5, not favorite, becomes favorite with count
                // 6.
                example.isFavorite = !example.isFavorite
                example.addCount(if (example.isFavorite) 1 else -1)
                if (index >= 0) adapter.notifyItemChanged(index, example)
            }
        }

        override fun onError(error: String, code: Int) {
            Garnetix.showToast(error)
        }
    }

    private fun createPagingCallback() =
        Paging.PagingCallback { _: Int, _: Int ->
            OkHttpQuery(Queries.examples(), createExamplesCallback(), createParams(), view).execute()
        }

    private fun createExamplesCallback() = object : HttpResponseListener {

        override fun onAnswerReceived(jsonObject: JSONObject) {
            // A response can arrive after the fragment has been detached; it is ignored then.
            if (!isAdded) return
            // The expected response shape is {"data": {"list": [...]}}, with each element turned
            // into one Example.
            val json = JSON(jsonObject.getJSONObject("data"))
            val list = ArrayList<Example>()
            json.getArray("list").run {
                for (i in 0 until size()) {
                    list.add(Example(getJSONObject(i)))
                }
            }
            examples.addAll(list)
            messageLoadingErrorBinding?.errorView?.visibility = View.GONE
            adapter.addItems(list)
            // Offset still holds this request's value because updateState runs afterwards. The
            // empty message therefore shows only when the first page came back empty.
            binding?.messageView?.visibility =
                if (paging?.offset == 0 && examples.isEmpty()) View.VISIBLE else View.GONE
            paging?.updateState(list.size)
        }

        override fun onError(error: String, code: Int) {
            messageLoadingErrorBinding?.errorView?.visibility = View.VISIBLE
            Garnetix.showToast(error)
        }
    }

    private fun createParams(): RequestBody {
        return FormBody.Builder().apply {
            add("offset", paging?.offset.toString())
            add("limit", paging?.limit.toString())
            add("favorites", if (favorite) "1" else "0")
            add("company_id", company.toString())
            // The city comes from the stored preferences, not from the arguments.
            add("city_id", Preferences.getInstance().city.id.toString())
        }.build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExampleListBinding.inflate(inflater, container, false)
        messageLoadingErrorBinding = binding!!.messageLoadingError
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.rvExamples).adapter = adapter

        val position = arguments?.getInt("position") ?: 0
        company = arguments?.getInt("bsID") ?: 0

        // The adapter gets its own copy of the restored list, so later changes must still be made
        // to both lists.
        adapter.items = ArrayList(examples)
        adapter.company = company != 0

        // Restores the scroll position passed to newInstance, or the top if none was given.
        view.findViewById<RecyclerView>(R.id.rvExamples).scrollToPosition(position)
        messageLoadingErrorBinding?.retryButton?.setOnClickListener(this)

        paging?.bindRecyclerView(view.findViewById(R.id.rvExamples))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Guests get no menu, so they cannot switch between the favorites and all modes.
        if (!Preferences.getInstance().isUserAuthenticated) return
        context.toolbar.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.examples_menu, menu)
        setupMenu()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the item for the opposite mode is visible. Tapping "favorite" leaves favorites
        // mode, and tapping "unfavorite" enters it.
        if (item.itemId == R.id.favorite) {
            favorite = false
        }
        if (item.itemId == R.id.unfavorite) {
            favorite = true
        }
        // Both lists are emptied and paging is reset before load(), so the new mode does not
        // append to rows from the old one.
        adapter.clear()
        examples.clear()
        paging?.reset()
        paging?.load()
        setupMenu()
        return false
    }

    private fun setupMenu() {
        val menu = context.toolbar.menu
        menu.findItem(R.id.favorite).isVisible = favorite
        menu.findItem(R.id.unfavorite).isVisible = !favorite
    }

    /** Возвращаемый результат
     * Сохраняем текущее состояние для сохранения
     * Запоминаем позицию скролла
     */
    override fun onBackPressed(): Boolean {
        // Sends the result straight to the host activity's onActivityResult with code 212223. The
        // position saved is the last visible row, which becomes the "position" argument when the
        // screen is rebuilt.
        val intent = Intent()
        intent.putExtra("paging", paging!!.saveState())
        intent.putExtra("position", (requireView().findViewById<RecyclerView>(R.id.rvExamples).layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        intent.putExtra("favorite", favorite)
        intent.putParcelableArrayListExtra("examples", examples)
        context.onActivityResult(212223, Activity.RESULT_OK, intent)
        return super.onBackPressed()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.retry_button) {
            // Reloads the current page after an error. The error view is hidden again on the next
            // successful response.
            paging?.load()
        }
    }

    override fun onDestroyView() {
        // Network callbacks use safe calls on the bindings, so a response that arrives after this
        // does not touch a destroyed view.
        binding = null
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The argument keys match where they are read: "bsID" in onViewCreated, "currency" in
         * createInstance, and the rest in onCreate.
         */
        fun newInstance(
            favorite: Boolean,
            company: Int,
            examples: ArrayList<Example>,
            position: Int,
            saveState: Bundle?,
            currency: Currency?
        ): ExampleListFragment {
            val args = Bundle()
            args.putParcelableArrayList("examples", examples)
            args.putInt("position", position)
            args.putBoolean("favorite", favorite)
            args.putInt("bsID", company)
            args.putBundle("paging", saveState)
            args.putParcelable("currency", currency)
            val fragment = ExampleListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

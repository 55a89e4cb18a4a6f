/*
 * Shows the company catalog as a two-column grid and passes every user action to CatalogViewModel
 * through the CatalogView callbacks. onCreate fills the view model's category and search from the
 * arguments, registers the FILTER and CITY result listeners and builds the Paging object. Paging's
 * onLoadMore calls loadCatalog, and updatePaging feeds the returned count back into it. The view
 * model's company list reaches ListAdapter through an observer tied to the view lifecycle. Taps,
 * menu items, the search action and permission results all go to the view model, and it calls back
 * openCompany, openFilter, openCity or openMap to replace the fragment in the parent container.
 */
package ru.garnetix.migration.module.navigation.catalog

import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.fragment_catalog_mvvm.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.FragmentCatalogMvvmBinding
import ru.garnetix.fragment.dashboard.MapCatalogFragment
import ru.garnetix.fragment.wrapper.CompanyWrapper
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.common.Paging
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.module.auth.city.ChooseCityFragment
import ru.garnetix.migration.module.navigation.catalog.filter.FilterFragment
import ru.garnetix.migration.module.navigation.catalog.list.GridMarginItemDecorator
import ru.garnetix.migration.module.navigation.catalog.list.ListAdapter

class CatalogFragment : LocationFragment(), CatalogView, ErrorView.ErrorListener, Toolbar.OnMenuItemClickListener {
    private lateinit var binding: FragmentCatalogMvvmBinding

    /**
     * Scoped to this fragment, so it outlives view recreation and keeps its search, category and
     * loaded companies.
     */
    override val viewModel: CatalogViewModel by lazy {
        ViewModelProvider(this).get(CatalogViewModel::class.java)
    }

    private val listAdapter = ListAdapter(object : CompanyClickListener {
        override fun onCompanyClicked(companyId: Int, name: String) {

            viewModel.onCompanyClicked(companyId, name)
        }

        override fun onFavoriteClicked(companyId: Int) {

            viewModel.changeFavorite(companyId)
        }

    })

    private lateinit var paging: Paging

    override fun onResume() {
        super.onResume()

        context.setCurrentTitle(R.string.catalog)

        // Only the root screen of the parent's child stack drops the navigation icon; nested
        // catalogs keep theirs.
        if (parentFragment?.childFragmentManager?.backStackEntryCount == 0) {
            setNavigationIcon(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keys match those written by newInstance; a missing bundle leaves both values null.
        viewModel.providerCategory.value = arguments?.getParcelableExtra("category", Category::class.java)
        viewModel.providerSearch.value = arguments?.getString("SEARCH")

        if (parentFragment?.childFragmentManager?.backStackEntryCount == 0) {
            setBottomNavigationEnabled(true)
        }

        registerFilter()
        registerCity()
        // Created here rather than in onViewCreated, so it exists before bindRecyclerView and
        // keeps its state across view recreation.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadCatalog(limit, offset)
            }
        }
    }

    override fun onLocationChanged(location: Address) {
        viewModel.onNewLocation(location)
    }

    private fun registerFilter() {
        // Listens on the activity's fragment manager under the key "FILTER". A result without a
        // "filter" parcelable is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FILTER",
            this
        ) { _, bundle ->
            val filter = bundle.getParcelableExtra("filter", Filter::class.java)
                ?: return@setFragmentResultListener
            viewModel.onFilterReceived(filter)
        }
    }

    private fun registerCity() {
        // Any "CITY" result restarts the view model through init; the bundle contents are not
        // read.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CITY",
            this
        ) { _, _ ->
            viewModel.init()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_catalog_mvvm, container, false).apply {
            binding = DataBindingUtil.bind(this)!!
            binding.lifecycleOwner = this@CatalogFragment
            binding.viewModel = viewModel

        }
    }

    companion object {

        fun newInstance(category: Category? = null, searchQuery: String? = null): CatalogFragment {
            val args = Bundle().apply {
                this.putParcelable("category", category)
                this.putString("SEARCH", searchQuery)
            }

            return CatalogFragment().also {
                it.arguments = args
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.catalog_menu, menu)

        context.toolbar.setOnMenuItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        companies.adapter = listAdapter
        // Two columns laid out vertically. The 16 is passed to GridMarginItemDecorator unchanged.
        val lm = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        companies.layoutManager = lm
        companies.addItemDecoration(
            GridMarginItemDecorator(
                requireContext(),
                16
            )
        )

        // Restores the query held by the view model, which survives view recreation.
        etCatalogSearch.setText(viewModel.providerSearch.value.orEmpty())


        etCatalogSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.resetAndLoad()
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after the reload starts.
            false
        }

        // Runs after the adapter and layout manager are set, so Paging sees a configured list.
        paging.bindRecyclerView(companies)
        initObservers()
    }

    private fun initObservers() {

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission replaces the whole list through setItems.
        viewModel.providerCompanies.observe(
            viewLifecycleOwner,
            Observer { companies -> listAdapter.setItems(companies) })
    }

    override fun onMenuItemClick(menu: MenuItem?): Boolean {
        when (menu?.itemId) {
            R.id.map -> viewModel.onMapClicked()
        }

        // Returns false even when the map item is handled.
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only LOCATION_PERMISSION is handled. grantResults is not read; the view model is told
        // only if location is enabled.
        when (requestCode) {
            LOCATION_PERMISSION -> {
                if (Garnetix.isLocationEnabled()) {
                    viewModel.onPermissionReceived()
                }

                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }

        }
    }

    override fun openCompany(companyId: Int, name: String?) {
        // A null name opens nothing.
        if (name != null) {
            parent.replaceFragment(CompanyWrapper.newInstance(companyId, name))
        }
    }

    override fun updatePaging(count: Int) = paging.updateState(count)
    override fun openFilter(filter: Filter, category: Category?) {
        parent.replaceFragment(FilterFragment.newInstance(filter, category))
    }

    override fun openCity() {
        parent.replaceFragment(ChooseCityFragment.newInstance())
    }

    override fun invalidate() {
        // reset comes before load, so loading starts again from the first page.
        paging.reset()
        paging.load()
    }

    override fun openMap(filter: Filter) {
        parent.replaceFragment(MapCatalogFragment.newInstance(filter = filter))
    }


    /**
     * Retry from the error view loads the current page again through Paging.
     */
    override fun onReloadView() = paging.load()

    override fun onDestroyView() {
        // The adapter is a field that outlives the view; clearing it unregisters the destroyed
        // RecyclerView from it.
        companies.adapter = null
        super.onDestroyView()
    }
}

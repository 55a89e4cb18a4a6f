/*
 * Shows the filter settings screen. It reads the starting Filter and optional Category from its
 * arguments into FilterViewModel, binds the layout to that view model, and carries out the view
 * model's navigation calls. Sub-screens send edited option groups back as the "SUB_FILTER" result,
 * which is merged into providerFilter. Applying sends the current Filter as the "FILTER" result
 * and pops back. Create the fragment through newInstance so the arguments exist before onCreate
 * reads them.
 */
package ru.garnetix.migration.module.navigation.catalog.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.databinding.FragmentFilterMvvmBinding
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Category
import ru.garnetix.migration.entity.Filter
import ru.garnetix.migration.module.auth.city.ChooseCityFragment
import ru.garnetix.migration.module.navigation.catalog.filter.multi.SelectItemsFragment
import ru.garnetix.migration.module.navigation.catalog.filter.single.SingleItemDialog

class FilterFragment : BaseAppFragment(), FilterView, ErrorView.ErrorListener {

    private lateinit var binding: FragmentFilterMvvmBinding

    override val viewModel: FilterViewModel by lazy {
        ViewModelProvider(this).get(FilterViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.setting_filter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both fields come from the same argument. init later loads options into filter only while
        // its loaded flag is false.
        viewModel.providerFilter.value = arguments?.getParcelable("filter")
        viewModel.filter = arguments?.getParcelable("filter")
        viewModel.categoryItem = arguments?.getParcelable("category")
        registerFilter()
    }

    private fun registerFilter() {
        // Registered on the activity's fragment manager with this fragment as owner, so results
        // from sub-screens that replaced it arrive once it is started again.
        requireActivity().supportFragmentManager.setFragmentResultListener("SUB_FILTER", this) { _, bundle ->
            val filters = bundle.getParcelable<FilterModel>("filter")
            filters?.let { model ->
                viewModel.providerFilter.value?.updateFilter(model)
                // The same object is posted again after updateFilter so observers redraw. If
                // providerFilter holds null, nothing is merged.
                viewModel.providerFilter.postValue(viewModel.providerFilter.value)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_filter_mvvm, container, false)

        // The !! throws if the inflated layout is not a data-binding layout.
        binding = DataBindingUtil.bind<FragmentFilterMvvmBinding>(view)!!
        // Setting the lifecycle owner lets LiveData bound in the layout keep the views updated.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return view
    }

    override fun onReloadView() {
        viewModel.init()
    }

    override fun showItems(filters: FilterModel) {
        parent.replaceFragment(SelectItemsFragment.newInstance(filters))
    }

    override fun showDialog(filters: FilterModel) {
        val dialog = SingleItemDialog.newInstance(filters)
        dialog.show(childFragmentManager)
    }

    override fun showChooseCity() {
        parent.replaceFragment(ChooseCityFragment.newInstance())
    }

    override fun applyFilter(value: Filter?) {
        val bundle = Bundle()
        bundle.putParcelable("filter", value)
        requireActivity().supportFragmentManager.setFragmentResult("FILTER", bundle)
        parent.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(filter: Filter, category: Category?): FilterFragment {
            val args = Bundle()
            args.putParcelable("filter", filter)
            args.putParcelable("category", category)
            val fragment = FilterFragment()
            fragment.arguments = args
            return fragment
        }
    }

}

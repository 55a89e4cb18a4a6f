/*
 * Shows a FilterModel's items as a toggleable list and hands the edited model back to the caller.
 * newInstance stores the model under "filter", and onCreate reads it back. The lazily built
 * adapter is first touched in onViewCreated, so filterModel is already set by then. Row taps flip
 * selected on the model's items in place, and Clear resets every item. Filter posts the same model
 * as the "SUB_FILTER" fragment result on the activity's fragment manager, then pops the back
 * stack.
 */
package ru.garnetix.migration.module.navigation.catalog.filter.multi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.R
import ru.garnetix.listener.SimpleItemClickListener
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.module.navigation.catalog.filter.FilterModel

class SelectItemsFragment : BaseAppFragment() {
    /**
     * Set in onCreate; reading it earlier throws, and building listAdapter reads it.
     */
    private lateinit var filterModel: FilterModel
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private val listAdapter: SimpleSelectableAdapter by lazy {
        // The position is the tapped row's adapter position and indexes filterModel.items
        // directly; for example, a tap on row 2 toggles items[2].selected.
        SimpleSelectableAdapter(SimpleItemClickListener { _, position ->
            filterModel.items[position].selected = !filterModel.items[position].selected
        }, filterModel)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the screen title from the model every time the fragment resumes.
        context.setCurrentTitle(filterModel.title)
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_select_items, container, false)
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filterModel = arguments?.getParcelable<FilterModel>("filter")!!
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.items).adapter = listAdapter
        requireView().findViewById<TextView>(R.id.btnClear).setOnClickListener {
            filterModel.items.forEach {
                it.selected = false
            }
            // Reloads the adapter so every row redraws with the empty checkbox icon.
            listAdapter.setAll(filterModel.items)
        }
        requireView().findViewById<TextView>(R.id.btnFilter).setOnClickListener {
            val bundle = Bundle().apply {
                putParcelable("filter", filterModel)
            }
            requireActivity().supportFragmentManager.setFragmentResult("SUB_FILTER", bundle)
            parent.popBackStack()

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(filterModel: FilterModel): SelectItemsFragment {
            // Keeping the model in arguments lets onCreate read it back, also when the fragment is
            // recreated.
            return SelectItemsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("filter", filterModel)
                }
            }
        }
    }
}

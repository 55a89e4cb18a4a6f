package ru.garnetix.migration.module.navigation.catalog.filter.single

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import ru.garnetix.migration.common.core.BaseDialog
import ru.garnetix.migration.module.navigation.catalog.filter.FilterModel

/**
 * Single choice among the items of one filter group. Picking an item selects only it and hands
 * the model back as the "SUB_FILTER" result, as SelectItemsFragment does for several items.
 */
class SingleItemDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val filterModel = requireArguments().getParcelable<FilterModel>("filter")!!
        val values = filterModel.items.map { it.value }.toTypedArray()
        return AlertDialog.Builder(requireActivity())
            .setTitle(filterModel.title)
            .setSingleChoiceItems(values, filterModel.items.indexOfFirst { it.selected }) { _, which ->
                filterModel.items.forEachIndexed { i, item -> item.selected = i == which }
                requireActivity().supportFragmentManager.setFragmentResult("SUB_FILTER",
                    Bundle().apply { putParcelable("filter", filterModel) })
                dismissAllowingStateLoss()
            }
            .create()
    }

    companion object {
        fun newInstance(filterModel: FilterModel): SingleItemDialog = SingleItemDialog().apply {
            arguments = Bundle().apply { putParcelable("filter", filterModel) }
        }
    }
}

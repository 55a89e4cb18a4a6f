/*
 * Shows three checkboxes that act as one exclusive choice for the first day of the week, and saves
 * the choice to Preferences on every change. restoreStatus checks the box for the stored value
 * only after the listeners are attached. That check therefore runs through onCheckedChanged and
 * writes the same value back. onCheckedChanged unchecks the other two boxes when one becomes
 * checked, then stores the code of whichever box is left checked.
 */
package ru.garnetix.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.R
import ru.garnetix.databinding.DialogChangeCalendarDayBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.preferences.Preferences

class ChangeStartOfWeekDialog : BaseAppFragment(),
    CompoundButton.OnCheckedChangeListener {


    private var binding: DialogChangeCalendarDayBinding? = null
    private val blankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    /**
     * Exposes a BlankViewModel scoped to this fragment, created lazily on first access.
     */
    override val viewModel: BlankViewModel get() = blankViewModel

    companion object {
        /**
         * The arguments Bundle is empty; the dialog reads its state from Preferences instead.
         */
        fun newInstance(): ChangeStartOfWeekDialog {
            val args = Bundle()
            val fragment = ChangeStartOfWeekDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.start_day_of_week_dialog_title)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogChangeCalendarDayBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.cbMenuSunday?.setOnCheckedChangeListener(this)
        binding?.cbMenuMonday?.setOnCheckedChangeListener(this)
        binding?.cbLocalDefault?.setOnCheckedChangeListener(this)

        restoreStatus()
        binding?.cbMenuMonday?.findViewById<View>(R.id.cb_menu_monday)
        binding?.cbMenuSunday?.findViewById<View>(R.id.cb_menu_sunday)
        binding?.cbLocalDefault?.findViewById<View>(R.id.cb_local_default)
    }

    private fun restoreStatus() {
        // Stored codes are 0 for local default, 1 for Monday and 2 for Sunday; any other value
        // leaves every box unchecked.
        when (Preferences.getInstance().currentStartDayOfWeek) {
            0 -> binding?.cbLocalDefault?.isChecked = true
            1 -> binding?.cbMenuMonday?.isChecked = true
            2 -> binding?.cbMenuSunday?.isChecked = true
        }
    }

    /**
     * Unchecking another box from here fires this listener again for that box. Those nested calls
     * skip the unchecking branches because that box is now unchecked, and they only rewrite the
     * preference. Example: checking Monday unchecks Sunday and local default, and each nested call
     * still finds Monday checked and stores 1.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView == binding?.cbMenuMonday) {
            if (buttonView.isChecked) {
                binding?.cbMenuSunday?.isChecked = false
                binding?.cbLocalDefault?.isChecked = false
            }
        }
        if (buttonView == binding?.cbMenuSunday) {
            if (buttonView.isChecked) {
                binding?.cbMenuMonday?.isChecked = false
                binding?.cbLocalDefault?.isChecked = false
            }
        }
        if (buttonView == binding?.cbLocalDefault) {
            if (buttonView.isChecked) {
                binding?.cbMenuMonday?.isChecked = false
                binding?.cbMenuSunday?.isChecked = false
            }
        }

        // If the user unchecks the only checked box, none is checked and 0 is stored, the same
        // code as local default, though no box shows it.
        Preferences.getInstance().setStartDayOfWeek(
            if (binding?.cbMenuMonday?.isChecked == true) {
                1
            } else if (binding?.cbMenuSunday?.isChecked == true) {
                2
            } else if (binding?.cbLocalDefault?.isChecked == true) {
                0
            } else {
                0
            }

        )
    }
}

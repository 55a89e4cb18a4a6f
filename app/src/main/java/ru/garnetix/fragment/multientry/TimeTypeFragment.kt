/*
 * Switches the entry-creation flow between one-time and different-time slider children. Both
 * children are built once in onCreate and swapped into the container by mode code. Every switch
 * restyles the two tabs, clears the wrapper's state and then passes it the new mode. With a single
 * wrapper source the switch is hidden and different-time mode is forced.
 */
package ru.garnetix.fragment.multientry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.fragment.wrapper.CreateEntryWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.preferences.Preferences

class TimeTypeFragment : BaseAppFragment(), View.OnClickListener {

    /**
     * Starts as ONE, but onViewCreated may force DIFFERENT before the first child is shown.
     */
    private var mode = ONE
    /**
     * Filled in onCreate, so the same child instances are reused when the view is recreated; the
     * keys are the companion constants.
     */
    private val fragments: MutableMap<Int, Fragment> = HashMap()

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragments[ONE] = OneTimeSliderFragment()
        fragments[DIFFERENT] = DiffTimeSliderFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_time_type, container, false)
    }

    /**
     * The mode checks ignore a tap on the tab that is already active, so the wrapper state is
     * cleared only on a real change.
     */
    override fun onClick(v: View) {
        if (v.id == net.garnetix.romanovna.R.id.different_time_button && mode != DIFFERENT) diffClick()
        if (v.id == net.garnetix.romanovna.R.id.one_time_button && mode != ONE) oneClick()
    }

    /**
     * The child is swapped and the tabs restyled first; clearState runs before setMode, so the
     * wrapper gets the new mode after its reset.
     */
    private fun diffClick() {
        mode = DIFFERENT
        setFragment(mode)
        setupButtons()
        wrapper?.clearState()
        wrapper?.setMode(mode)

    }

    private fun oneClick() {
        mode = ONE
        setFragment(mode)
        setupButtons()
        wrapper?.clearState()
        wrapper?.setMode(mode)
    }

    /**
     * The active tab gets the accent color and its underline. The other tab's text is white in the
     * dark theme and black otherwise. Because of view!!, this may be called only while the view
     * exists.
     */
    private fun setupButtons() {
        if (mode == ONE) {
            view!!.findViewById<View>(R.id.one_time_bottom).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.different_time_bottom).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.one_time).setTextColor(Garnetix.getClr(Preferences.getInstance().colorAccent))
            view!!.findViewById<TextView>(R.id.different_time).setTextColor(if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.black))
        } else {
            view!!.findViewById<View>(R.id.one_time_bottom).visibility = View.GONE
            view!!.findViewById<View>(R.id.different_time_bottom).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.one_time).setTextColor(if (Preferences.getInstance().isDarkTheme) Garnetix.getClr(R.color.white) else Garnetix.getClr(R.color.black))
            view!!.findViewById<TextView>(R.id.different_time).setTextColor(Garnetix.getClr(Preferences.getInstance().colorAccent))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RelativeLayout>(R.id.different_time_button).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.one_time_button).setOnClickListener(this)
        // With a single entry only the different-time mode applies
        if (wrapper?.sources?.size == 1) {
            mode = DIFFERENT
            wrapper?.setMode(mode)
            view.findViewById<LinearLayout>(R.id.modes_area).visibility = View.GONE
        }
        setupButtons()
        setFragment(mode)
    }

    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }

    /**
     * Also updates mode, which keeps it in step for outside callers. commitAllowingStateLoss lets
     * the swap run even after state is saved. Any code other than ONE or DIFFERENT throws at the
     * !!.
     */
    fun setFragment(fragment_code: Int) {
        mode = fragment_code
        childFragmentManager.beginTransaction().replace(R.id.container, fragments[fragment_code]!!).commitAllowingStateLoss()
    }

    val wrapper: CreateEntryWrapper?
        get() {
            return parentFragment as CreateEntryWrapper?
        }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Mode codes, passed to the wrapper through setMode and used as the keys of fragments.
     */
    companion object {
        const val ONE = 1
        const val DIFFERENT = 2
    }
}

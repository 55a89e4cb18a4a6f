/*
 * Lists the bookable time slots of one group service at one company. The user can narrow them by
 * month, day part, weekend and calendar day, pick entries, and go on to confirmation. Filter state
 * lives in the fields month, date, dayParts and isWeekendSelected. Each filter change rewrites
 * those fields, then asks the presenter for bookings with the same companyId and serviceId. The
 * presenter answers through updateView. Choosing entries toggles both the Continue button and the
 * toolbar next group, and both open the confirmation screen with selectedItemIds.
 */
package ru.garnetix.ui.groupService.entryTime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.databinding.FragmentGroupServiceEntryTimeBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.ui.groupService.adapter.EntryCalendarDayAdapter
import ru.garnetix.ui.groupService.adapter.EntryFilterTagAdapter
import ru.garnetix.ui.groupService.adapter.GroupServiceEntryAdapter
import ru.garnetix.ui.groupService.confirmGroupServiceEntry.ConfirmGroupServiceEntryFragment
import ru.garnetix.ui.groupService.model.BookingsResponse

class GroupServiceEntryTimeFragment : BaseMvpFragment(), GroupServiceEntryTimeMvpView {
    private var presenter: GroupServiceEntryTimeMvpPresenter<GroupServiceEntryTimeMvpView>? = null
    private var binding: FragmentGroupServiceEntryTimeBinding? = null

    /**
     * The callback gets the whole current selection. An empty selection hides the Continue button
     * and the menu next group, and any other selection shows both. Before onCreateOptionsMenu
     * runs, menu is null and only the button changes.
     */
    private val entryTimeAdapter by lazy {
        GroupServiceEntryAdapter { selectedItems ->
            selectedItemIds = selectedItems
            if (selectedItemIds.isEmpty()) {
                binding?.btnContinue?.visibility = View.GONE
                menu?.setGroupVisible(R.id.nextGroup, false)
            } else {
                menu?.setGroupVisible(R.id.nextGroup, true)
                binding?.btnContinue?.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Choosing a day keeps month, day parts and weekend, stores the date, updates the reset tag
     * and reloads bookings. needToUpdateCalendarDays is not set here, so the response does not
     * rebuild the day strip.
     */
    private val calendarDayAdapter by lazy {
        EntryCalendarDayAdapter { date ->
            this.date = date
            filterTagAdapter.checkResetItem(month, this.date, dayParts, isWeekendSelected)
            presenter?.getServiceBookings(companyId, month, date, dayParts, isWeekendSelected, serviceId)
        }
    }
    /**
     * Tag clicks go to onFilterTagClicked. The adapter's reset callback runs the same full clear
     * as the resetFilters button.
     */
    private val filterTagAdapter by lazy {
        EntryFilterTagAdapter(object : EntryFilterTagAdapter.ItemClickListener {
            override fun onItemClick(selectedMonth: String?, selectedDayPart: ArrayList<String>, weekendSelected: Boolean) {
                onFilterTagClicked(selectedMonth, selectedDayPart, weekendSelected)
            }

            override fun reset() {
                resetServicesList()
            }
        })
    }
    private var company: Company? = null
    private var currency: Currency? = null
    /**
     * These ids are handed to entryTimeAdapter in onViewCreated and passed on to the confirmation
     * screen.
     */
    private var selectedItemIds = arrayListOf<String>()
    private var companyId: Int = 0
    private var dayParts = arrayListOf<String>()
    private var warning: String? = null
    private var menu: Menu? = null
    private var serviceId: String? = null
    private var month: String? = null
    private var date: String? = null
    private var isWeekendSelected: Boolean = false
    /**
     * A month, day-part or weekend change sets this flag, so the next updateView reloads the
     * calendar days. updateView clears it again.
     */
    private var needToUpdateCalendarDays: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = GroupServiceEntryTimePresenter()
        presenter?.onAttach(this)
        // Arguments come from either newInstance. The short variant leaves month and date null,
        // dayParts empty and weekend false.
        arguments?.run {
            company = getParcelable("beauty_shop")
            companyId = getInt("bsID", 0)
            warning = getString("message")
            serviceId = getString("group_service_id")
            month = getString("month")
            date = getString("date")
            dayParts = getStringArrayList("day_part") ?: arrayListOf()
            isWeekendSelected = getBoolean("weekend", false)
        }

        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        getContext().setCurrentTitle(R.string.choose_time)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The listener sits on the activity toolbar and returns false for every item, including
        // next.
        getContext().toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.next) {
                openConfirmGroupServiceEntryFragment()
            }
            false
        }
        this.menu = menu
        inflater.inflate(R.menu.next_group_menu, menu)
        // The next group's visibility is restored from the current selection each time the menu is
        // created.
        menu.setGroupVisible(R.id.nextGroup, selectedItemIds.isNotEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentGroupServiceEntryTimeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        calendarDayAdapter.setAlwaysDateSelected(true)
        binding?.rvCalendarDays?.adapter = calendarDayAdapter
        binding?.rvFilterTags?.adapter = filterTagAdapter

        // The first load uses the filters from the arguments, and the result arrives in
        // updateView.
        presenter?.getServiceBookings(companyId, month, date, dayParts, isWeekendSelected, serviceId)

        // The current ids are given to the adapter before it is attached, so earlier choices show
        // as selected on the first bind.
        entryTimeAdapter.setSelectedItemsIds(selectedItemIds)
        binding?.rvEntries?.adapter = entryTimeAdapter
        binding?.btnContinue?.setOnClickListener { openConfirmGroupServiceEntryFragment() }
        binding?.resetFilters?.setOnClickListener { resetServicesList() }
        binding?.btnContinue?.visibility = if (selectedItemIds.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Clears every filter and both adapters, and drops the reset tag. It forces a calendar
     * rebuild, then requests bookings with null month, date and day parts and weekend false.
     */
    private fun resetServicesList() {
        month = null
        dayParts = arrayListOf()
        date = null
        isWeekendSelected = false
        calendarDayAdapter.reset()
        filterTagAdapter.reset()
        filterTagAdapter.removeResetItem()
        needToUpdateCalendarDays = true
        presenter?.getServiceBookings(companyId, null, null, null, isWeekendSelected, serviceId)
    }

    /**
     * Any tag change drops the chosen date and forces a calendar rebuild. checkResetItem receives
     * "" for the date here, while other callers pass the date field.
     */
    fun onFilterTagClicked(selectedMonth: String?, selectedDayPart: ArrayList<String>, weekendSelected: Boolean) {
        this.month = selectedMonth
        this.dayParts = selectedDayPart
        this.date = null
        isWeekendSelected = weekendSelected
        filterTagAdapter.checkResetItem(this.month, "", dayParts, isWeekendSelected)
        needToUpdateCalendarDays = true
        presenter?.getServiceBookings(companyId, this.month, this.date, dayParts, isWeekendSelected, serviceId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for DAY_PARTS_REQUEST_CODE replaces the selection. A missing
        // "day_part" extra yields an empty list.
        if (requestCode == DAY_PARTS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            this.selectedItemIds = data?.getStringArrayListExtra("day_part") ?: arrayListOf()
        }
    }

    /**
     * An empty tag adapter marks the first response, which fills the tags from data.months and
     * restores the selection from the arguments. For example, an instance opened with a month and
     * a date gets those tags selected, then its calendar days loaded with that date highlighted.
     * Later responses only refresh the calendar when a filter change asked for it, but they always
     * replace the currency and the entries.
     */
    override fun updateView(data: BookingsResponse.Data) {
        if (filterTagAdapter.itemCount == 0) {
            filterTagAdapter.setAll(data.months)
            filterTagAdapter.setSelectedItems(month, dayParts, isWeekendSelected)
            filterTagAdapter.checkResetItem(month, this.date, dayParts, isWeekendSelected)
            needToUpdateCalendarDays = true
        }
        if (needToUpdateCalendarDays) {
            calendarDayAdapter.setItems(data.dates)
            calendarDayAdapter.setSelectedItem(date)
            needToUpdateCalendarDays = false
        }
        currency = data.currency
        entryTimeAdapter.setCurrency(data.currency)
        entryTimeAdapter.setItems(data.services)
        // The empty-state view shows when services is null or has no items.
        binding?.emptyList?.visibility = if (data.services != null && !data.services.isEmpty()) View.GONE else View.VISIBLE
    }


    private fun openConfirmGroupServiceEntryFragment() {
        // The currency passed on comes from the latest updateView, so it stays null if no response
        // has arrived yet.
        parent.replaceFragment(ConfirmGroupServiceEntryFragment.newInstance(company, selectedItemIds, currency, warning))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with onAttach in onCreate, so the presenter is detached once per fragment
        // instance, not per view.
        presenter?.onDetach()
    }

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onDestroyView() {
        // After this point every binding?. call, including those in adapter callbacks and
        // updateView, does nothing until onCreateView runs again.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * onActivityResult compares requestCode with this value.
         */
        const val DAY_PARTS_REQUEST_CODE = 904

        @JvmStatic
        fun newInstance(company: Company?, id: String): GroupServiceEntryTimeFragment {
            val args = Bundle()
            args.putInt("bsID", company?.id ?: 0)
            args.putString("message", company?.warning)
            args.putString("group_service_id", id)
            args.putParcelable("beauty_shop", company)
            val fragment = GroupServiceEntryTimeFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(company: Company?, id: String?, selectedMonth: String?, selectedDate: String?, selectedDayParts: ArrayList<String>, isWeekendSelected: Boolean): GroupServiceEntryTimeFragment {
            val args = Bundle()
            args.putInt("bsID", company?.id ?: 0)
            args.putString("group_service_id", id)
            args.putString("month", selectedMonth)
            args.putString("date", selectedDate)
            args.putStringArrayList("day_part", selectedDayParts)
            args.putBoolean("weekend", isWeekendSelected)
            args.putString("message", company?.warning)
            args.putParcelable("beauty_shop", company)
            val fragment = GroupServiceEntryTimeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

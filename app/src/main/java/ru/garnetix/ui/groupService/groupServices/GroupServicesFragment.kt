/*
 * Shows a paged list of group services for one company, which the user can filter by month, day
 * parts, a weekend flag and a calendar date. The filter tag and calendar callbacks write the
 * selection fields, then reset and reload the Paging object. Its onLoadMore passes the current
 * selection to the presenter. The presenter answers through addLoadedServices, which on the first
 * page clears the list and fills the month tags while none exist. On that first page or any later
 * one, it replaces the calendar days when needToUpdateCalendarDays is set. The company comes from
 * the arguments bundle built by newInstance, and onCreate reads it before paging is created.
 */
package ru.garnetix.ui.groupService.groupServices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.R
import ru.garnetix.databinding.FragmentGroupServicesBinding
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Company
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.ui.groupService.adapter.EntryCalendarDayAdapter
import ru.garnetix.ui.groupService.adapter.EntryFilterTagAdapter
import ru.garnetix.ui.groupService.adapter.GroupServiceAdapter
import ru.garnetix.ui.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.ui.groupService.groupServiceItem.GroupServiceFragment
import ru.garnetix.ui.groupService.model.GroupService
import ru.garnetix.ui.groupService.model.GroupServicesResponse
import ru.garnetix.migration.common.Paging

class GroupServicesFragment : BaseMvpFragment(), GroupServicesMvpView {

    private var binding: FragmentGroupServicesBinding? = null
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    private var paging: Paging? = null

    private var companyId: Int = 0
    private var companyName: String? = null
    private var companyWarning: String? = null
    internal var company: Company? = null
    private var presenter: GroupServicesMvpPresenter<GroupServicesMvpView>? = null

    private var selectedMonth: String? = null
    private var selectedDate: String? = null
    private var selectedDayParts: ArrayList<String> = ArrayList()
    private var isWeekendSelected: Boolean = false

    /**
     * Set when the month, day-part or weekend filter changes or is reset, so the next response
     * replaces the calendar days. addLoadedServices clears it once the days are applied. Picking a
     * single date leaves it unchanged, so the day list is not rebuilt under the user's selection.
     */
    private var needToUpdateCalendarDays: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = GroupServicesPresenter()
        // The presenter is attached here and detached in onDestroy, so it lives for the whole
        // fragment, not just the view. Responses may therefore arrive while binding is null, which
        // the null-safe binding calls tolerate.
        presenter!!.onAttach(this)
        // Missing arguments leave companyId at 0 and the name, warning and company as null.
        companyId = arguments?.getInt("bsID") ?: 0
        companyName = arguments?.getString("company_name")
        companyWarning = arguments?.getString("message")
        company = arguments?.getParcelable("beauty_shop")

        // onLoadMore reads the filter fields when each page is requested, so every page uses the
        // current selection.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                presenter?.getServices(
                        companyId,
                        selectedMonth,
                        selectedDate,
                        selectedDayParts,
                        isWeekendSelected,
                        limit,
                        offset
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.group_services)
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = FragmentGroupServicesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.resetFilters?.setOnClickListener {
            resetServicesList()
        }

        binding?.rvGroupServices?.adapter = groupServiceAdapter
        initFilterTagList()
        binding?.rvCalendarDays?.adapter = calendarDayAdapter

        paging?.bindRecyclerView(binding?.rvGroupServices)
    }

    private fun initFilterTagList() {
        binding?.rvFilterTags?.adapter = filterTagAdapter
    }

    private val filterTagAdapter by lazy {
        EntryFilterTagAdapter(object : EntryFilterTagAdapter.ItemClickListener {

            override fun onItemClick(
                    month: String?,
                    dayParts: ArrayList<String>,
                    isWeekendSelected: Boolean
            ) {
                onFilterTagClicked(month, dayParts, isWeekendSelected)
            }

            override fun reset() {
                resetServicesList()
            }
        })
    }

    private fun onFilterTagClicked(
            month: String?,
            dayParts: ArrayList<String>,
            weekendSelected: Boolean
    ) {
        selectedMonth = month
        selectedDayParts = dayParts
        // Choosing a tag drops any picked date, because the calendar days will be rebuilt for the
        // new filter. A null date is also passed to checkResetItem to match.
        selectedDate = null
        isWeekendSelected = weekendSelected
        needToUpdateCalendarDays = true
        filterTagAdapter.checkResetItem(selectedMonth, null, selectedDayParts, isWeekendSelected)
        paging?.reset()
        paging?.load()
    }

    private fun resetServicesList() {
        selectedMonth = null
        // A fresh list is assigned instead of clearing the old one, because the old one may be the
        // same instance the tag adapter passed to onFilterTagClicked.
        selectedDayParts = ArrayList()
        selectedDate = null
        isWeekendSelected = false
        needToUpdateCalendarDays = true
        calendarDayAdapter.reset()
        filterTagAdapter.reset()
        filterTagAdapter.removeResetItem()
        paging?.reset()
        paging?.load()
    }

    private val calendarDayAdapter by lazy {
        // A date click changes only selectedDate. The month, day parts and weekend flag stay as
        // they were, and the calendar items are not reloaded.
        EntryCalendarDayAdapter { date ->
            selectedDate = date
            filterTagAdapter.checkResetItem(selectedMonth, selectedDate, selectedDayParts, isWeekendSelected)
            paging?.reset()
            paging?.load()
        }
    }

    private val groupServiceAdapter by lazy {
        GroupServiceAdapter(object : GroupServiceAdapter.ItemClickListener {
            override fun onItemClick(item: GroupService) {
                parent.replaceFragment(GroupServiceFragment.newInstance(company, item.id))
            }

            override fun onBtnOrderClick(item: GroupService) {
                // The order screen receives the current filter, so it starts from the same month,
                // date, day parts and weekend choice.
                parent.replaceFragment(GroupServiceEntryTimeFragment.newInstance(company, item.id, selectedMonth, selectedDate, selectedDayParts, isWeekendSelected))
            }
        })
    }

    override fun addLoadedServices(data: GroupServicesResponse.Data) {
        paging!!.apply {
            // Offset 0 marks the first page after a reset. Its items replace the list, while later
            // pages are appended to it.
            if (offset == 0) {
                groupServiceAdapter.setCurrency(data.services.currency)
                groupServiceAdapter.clear()
                // Month tags are filled only while the tag adapter holds no items. Filter changes
                // that keep those tags therefore reuse the months from the earlier response.
                if (filterTagAdapter.itemCount == 0) {
                    filterTagAdapter.setAll(data.months)
                    needToUpdateCalendarDays = true
                }
            }
            if (needToUpdateCalendarDays) {
                calendarDayAdapter.setItems(data.dates)
                needToUpdateCalendarDays = false
            }
            data.services?.groupServices?.let {
                // updateState receives this page's item count, and a null service list counts as 0
                // items.
                updateState(it.size)
                groupServiceAdapter.addLoadedItems(data.services.groupServices)
            } ?: updateState(0)
        }
        binding?.emptyList?.visibility = if(data.services?.groupServices.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDetach()
    }

    override fun onDestroyView() {
        // The binding is dropped so the destroyed view is not held. Later callbacks then skip
        // every binding access through the null-safe calls.
        binding = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(company: Company): GroupServicesFragment {
            // These keys must match the ones onCreate reads, or the fragment starts with companyId
            // 0 and a null company.
            val args = Bundle().apply {
                putInt("bsID", company.id)
                putString("company_name", company.name)
                putString("message", company.warning)
                putParcelable("beauty_shop", company)
            }
            return GroupServicesFragment().apply {
                arguments = args
            }
        }
    }
}

/*
 * Shows the group-service bookings picked on an earlier screen so the user can confirm them, then
 * submits them. onCreate reads the arguments built by newInstance, creates the presenter and
 * attaches the fragment to it. onViewCreated asks the presenter to load bookings for the company
 * and id list, and the presenter passes them back through updateView into the adapter. Both the
 * toolbar's next item and the continue button send each booking's id and place count to the
 * presenter. On success the back stack is cleared and an entry dialog opens, while going back
 * returns the current booking ids to the time-selection screen.
 */
package ru.garnetix.ui.groupService.confirmGroupServiceEntry

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.databinding.FragmentConfirmGroupServiceEntryBinding
import ru.garnetix.databinding.MessageLoadingErrorBinding
import ru.garnetix.dialog.GoToEntryDialog
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Currency
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.ui.groupService.adapter.GroupServiceConfirmEntryAdapter
import ru.garnetix.ui.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.ui.groupService.model.Booking

class ConfirmGroupServiceEntryFragment : BaseMvpFragment(), ConfirmGroupServiceEntryMvpView {

    /**
     * Held by the fragment rather than the view, so its items outlive onDestroyView; both
     * confirmation and back navigation read them.
     */
    private val confirmEntryAdapter: GroupServiceConfirmEntryAdapter by lazy {
        GroupServiceConfirmEntryAdapter()
    }

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access goes through
     * safe calls.
     */
    private var _binding: FragmentConfirmGroupServiceEntryBinding? = null
    private val binding get() = _binding

    private var messageLoadingErrorBinding: MessageLoadingErrorBinding? = null

    private var presenter: ConfirmGroupServiceEntryMvpPresenter<ConfirmGroupServiceEntryMvpView>? =
        null

    private var companyId = 0
    private var warning: String? = null
    private var bookingIds = arrayListOf<String>()
    private var currency: Currency? = null
    override val viewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    companion object {
        fun newInstance(
            company: Company?,
            selectedItemIds: ArrayList<String>,
            currency: Currency?,
            warning: String?
        ): ConfirmGroupServiceEntryFragment {
            val args = Bundle()
            // A null company is stored as id 0, the same fallback onCreate uses when reading it.
            args.putInt("bsID", company?.id ?: 0)
            args.putStringArrayList("booking_ids", selectedItemIds)
            args.putParcelable("currency", currency)
            args.putString("message", warning)
            args.putParcelable("beauty_shop", company)
            val fragment = ConfirmGroupServiceEntryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ConfirmGroupServiceEntryPresenter<ConfirmGroupServiceEntryMvpView>().apply {
            onAttach(this@ConfirmGroupServiceEntryFragment)
        }
        companyId = arguments?.getInt("bsID") ?: 0
        warning = arguments?.getString("message")
        // A missing list falls back to an empty one, so the presenter is still called with a list.
        bookingIds = arguments?.getStringArrayList("booking_ids") ?: arrayListOf()
        currency = arguments?.getParcelable("currency")
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(getString(R.string.confirm_selection))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The listener returns false for every item, reporting the click as not consumed.
        context.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.next -> confirmGroupBooking()
            }
            false
        }
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentConfirmGroupServiceEntryBinding.inflate(inflater, container, false)
        messageLoadingErrorBinding = binding?.messageLoadingError
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initConfirmEntriesList()
        setListeners()
        setWarning()
    }

    private fun setWarning() {
        // A null or empty warning leaves the card hidden.
        if (!warning.isNullOrEmpty()) {
            binding?.warning?.text = warning
            binding?.cardWarning?.visibility = View.VISIBLE
        }
    }

    private fun setListeners() {
        binding?.btnContinue?.setOnClickListener {
            confirmGroupBooking()
        }
    }

    override fun onBackPressed(): Boolean {
        // The list is rebuilt from the adapter rather than from the arguments, so the earlier
        // screen gets the ids of the bookings currently shown. Starting from a fresh list avoids
        // appending to the one read in onCreate.
        bookingIds = arrayListOf()
        confirmEntryAdapter.items.forEach { bookingIds.add(it.id) }
        // The result goes to GroupServiceEntryTimeFragment under DAY_PARTS_REQUEST_CODE, with the
        // key day_part, before the normal back handling runs.
        context.sendResultToTarget(
            GroupServiceEntryTimeFragment::class.java,
            GroupServiceEntryTimeFragment.DAY_PARTS_REQUEST_CODE,
            RESULT_OK,
            Intent().putStringArrayListExtra("day_part", bookingIds)
        )
        return super.onBackPressed()
    }

    private fun initConfirmEntriesList() {
        // The adapter gets the currency before the presenter is asked for bookings, so the rows
        // are set up with it when they arrive.
        confirmEntryAdapter.setCurrency(currency)
        presenter?.getPlaceList(companyId, bookingIds)
        binding?.rvConfirmEntries?.adapter = confirmEntryAdapter
    }

    override fun updateView(bookings: List<Booking>) {
        confirmEntryAdapter.items = bookings
    }

    private fun confirmGroupBooking() {
        // Maps each booking id to its place count. With items A (2 places) and B (1 place), the
        // presenter receives {A=2, B=1}, and a repeated id keeps only its last count.
        val ids = hashMapOf<String, Int>()
        confirmEntryAdapter.items.forEach {
            ids[it.id] = it.placeCount
        }
        presenter?.confirmGroupBooking(companyId, ids)
    }

    override fun entrySuccessCreated() {
        // The back stack is cleared first, so the confirmed flow cannot be returned to once the
        // dialog is showing.
        parent.clearBackStack()
        val dialog = GoToEntryDialog.newInstance()
        dialog.show(context.supportFragmentManager)
    }

    override fun showProgressBar() {
        messageLoadingErrorBinding?.progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        messageLoadingErrorBinding?.progressBar?.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached in onDestroy, not onDestroyView, to match the attach in onCreate.
        presenter?.onDetach()
    }

    override fun onDestroyView() {
        // Both bindings point into the destroyed view, so they are dropped here. Later presenter
        // callbacks then reach null-safe calls and do nothing.
        _binding = null
        messageLoadingErrorBinding = null
        super.onDestroyView()
    }

}

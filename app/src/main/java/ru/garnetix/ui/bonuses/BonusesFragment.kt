/*
 * Shows the user's bonuses in a list and passes taps to the presenter, which calls back through
 * the BonusesMvpView methods to fill the list, switch the empty message, open an operations screen
 * or start booking. The presenter is created and attached in onCreate and detached in onDestroy,
 * so it outlives view recreation, while the binding exists only between onCreateView and
 * onDestroyView. Each time the view is created the adapter is attached and the presenter's init is
 * called. Booking either starts EntryActivity with request code 2002 or shows a bottom sheet of
 * booking ways.
 */
package ru.garnetix.ui.bonuses

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.databinding.FragmentBonusesBinding
import ru.garnetix.entity.UserBonusesResponse
import ru.garnetix.fragment.CreateAppointmentBottomSheetFragment
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.entity.Company
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.ui.groupService.groupServices.GroupServicesFragment
import ru.garnetix.ui.operations.OperationsFragment
import ru.garnetix.util.AnalyticsHelper

class BonusesFragment : BaseMvpFragment(), BonusesMvpView {

    private var binding: FragmentBonusesBinding? = null

    private var mPresenter: BonusesPresenter<BonusesMvpView>? = null

    /**
     * Lazy so that bonusesClickListener, declared further down, is already initialized when the
     * adapter is first built in onViewCreated; an eager initializer here would read that field
     * before its own initializer ran.
     */
    private val mAdapter by lazy { BonusesAdapter(bonusesClickListener) }

    /**
     * Fulfils the base class's viewModel with a BlankViewModel scoped to this fragment.
     */
    override val viewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    /**
     * Runs on every resume, so coming back from another screen shows the toolbar, resets the title
     * and sends the analytics view event again.
     */
    override fun onResume() {
        super.onResume()
        context.showToolbar()
        context.setCurrentTitle(getString(R.string.bonuses_title))

        AnalyticsHelper.sendView("Бонусы", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter = BonusesPresenter()
        mPresenter!!.onAttach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBonusesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs after the adapter is attached, so items the presenter pushes through
        // updateView land in a list that is already on screen.
        binding?.rvBonuses?.adapter = mAdapter
        mPresenter?.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetach()
    }

    override fun updateView(bonuses: List<UserBonusesResponse.Bonuses>) {
        mAdapter.setItems(bonuses)
    }

    /**
     * Replaces this screen with the operations of one bonus account, passing its id, its name, the
     * type string "bonus" and its currency ISO code.
     */
    override fun openOperationsFragment(bonuses: UserBonusesResponse.Bonuses) {
        parent.replaceFragment(
            OperationsFragment.newInstance(
                bonuses.id,
                bonuses.name,
                "bonus",
                bonuses.currency.iso
            )
        )
    }

    override fun showEntryDialog(company: Company) {

        // Мастер с групповыми услугами открывает запись сразу, иначе появится выпадающее сообщение с выбором записи
        if (company.isWorker && company.isGroupServiceEnabled) {
            val intent = Intent(context, EntryActivity::class.java)
            intent.putExtra("toolbar_color", context.toolbarColor)
            intent.putExtra("beauty_shop", company)
            intent.putExtra("master_id", company.workerID)
            // 2002 is the request code used for every EntryActivity launch from this fragment.
            context.startActivityForResult(intent, 2002)
            return
        }

        val fragment = CreateAppointmentBottomSheetFragment.newInstance(company)
        fragment.listener = object : CreateAppointmentBottomSheetFragment.AppointmentWaysSelectedListener {

            override fun onSpecialistsWaySelected() { // По "Мастерам"
                context.startActivityForResult( // Открывается новый экран записи с типом в "Мастера"
                    EntryActivity.getIntent(context, company, EntryActivity.FROM_WORKER),
                    2002
                )
            }

            override fun onServicesWaySelected() { // По "Услугам"
                context.startActivityForResult( // Открывается новый экран записи с типом в "Услуги"
                    EntryActivity.getIntent(context, company, EntryActivity.FROM_SERVICE),
                    2002
                )
            }

            override fun onGroupServicesWaySelected() { // По "Расписанию"
                parent.replaceFragment(GroupServicesFragment.newInstance(company))
            }

        }
        fragment.show(childFragmentManager, "CreateAppointmentBottomSheetFragment")
    }

    /**
     * Only the request code and non-null data are checked, not the result code; the returned
     * Intent itself is started again with request code 2002.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GarnetixActivity.SERVICES_OR_WORKER && data != null) {
            // При выборе новой записи из нутри деталей стандартной записи
            // тут возвращается информация на открытие стандартной записи
            // переоткрываем запись заново
            activity?.startActivityForResult(data, 2002)
        }
    }

    /**
     * Uses binding!!, so the presenter must call this and hideEmptyView only while the view
     * exists.
     */
    override fun showEmptyView() {
        binding!!.tvEmpty.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        binding!!.tvEmpty.visibility = View.GONE
    }

    /**
     * Forwards row taps and booking taps from the adapter to the presenter without handling them
     * here.
     */
    private val bonusesClickListener = object : BonusesClickListener {
        override fun onBonusesClick(bonuses: UserBonusesResponse.Bonuses) {
            mPresenter?.onBonusesClicked(bonuses)
        }

        override fun onEntryClick(bonuses: UserBonusesResponse.Bonuses) {
            mPresenter?.onEntryClicked(bonuses)
        }
    }

    interface BonusesClickListener {
        fun onBonusesClick(bonuses: UserBonusesResponse.Bonuses)
        fun onEntryClick(bonuses: UserBonusesResponse.Bonuses)
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not keep the destroyed view hierarchy while the
        // fragment itself stays alive.
        binding = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        @JvmStatic
        fun newInstance(): BonusesFragment {
            return BonusesFragment().apply {
                arguments = Bundle()
            }
        }
    }

}

/*
 * Runs the phone-number step of sign-in: the user types a number, confirms it in a dialog, and
 * then moves on to phone confirmation. The creator passes in a code through `newInstance`, and
 * `onCreate` copies it into the ViewModel. Pressing continue opens `SmsAcceptDialog`. An
 * `ACCEPT_CODE` result asks `PhoneViewModel` to check the registration. The ViewModel then calls
 * back through `PhoneVmView`, and that call swaps in `ConfirmPhoneFragment`.
 */
package ru.garnetix.migration.module.auth.phone

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import kotlinx.android.synthetic.main.fragment_auth_phone.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.MobileCode
import ru.garnetix.migration.module.auth.ConfirmPhoneFragment
import ru.garnetix.migration.module.auth.SmsAcceptDialog
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper

class PhoneFragment : BaseAppFragment(), PhoneVmView {

    /**
     * `ViewModelProvider(this)` scopes the ViewModel to this fragment's store, so the same
     * instance, along with its `code`, is kept when the fragment is recreated.
     */
    override val viewModel: PhoneViewModel by lazy {
        ViewModelProvider(this).get(PhoneViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Title, colours and the analytics view are all redone on every resume, so a theme
        // preference changed while the fragment was away is picked up here.
        context.setCurrentTitle(getString(R.string.phone))
        initColors()
        AnalyticsHelper.sendView("Регистрация/Авторизация ввод номера телефона", this)
    }

    /**
     * Both branches set the same toolbar, status bar, root, description and button colours, so
     * none of them keeps a colour from the other theme.
     */
    private fun initColors() {
        val prefs = Preferences.getInstance()
        if(prefs.isDarkTheme) {
            context.setToolbarBackground(R.color.black)
            context.setStatusBarColor(Garnetix.getClr(R.color.black))
            context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.white))
            context.setStatusBarDark()
            root.setBackgroundColor(Garnetix.getClr(R.color.black))
            description.setTextColor(Garnetix.getClr(R.color.white))
            btn_continue.setBackgroundColor(Garnetix.getClr(R.color.blue_dark))
        } else {
            context.setToolbarBackground(R.color.gray_06_light)
            context.setStatusBarColor(Garnetix.getClr(R.color.gray_06_light))
            context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.black))
            context.setStatusBarLight()
            root.setBackgroundColor(Garnetix.getClr(R.color.gray_06_light))
            description.setTextColor(Garnetix.getClr(R.color.black))
            btn_continue.setBackgroundColor(Garnetix.getClr(R.color.blue_light))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_auth_phone, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the view exists. `code` stays null when the arguments have no `CODE`
        // entry.
        viewModel.code = arguments?.getString(CODE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a number is entered here, so the country picker and the label are turned off.
        view_phone.showCountries = false
        view_phone.hideLabel(true)

        // The number is not checked on click; it only goes to the confirmation dialog.
        btn_continue.setOnClickListener {
            val phone = view_phone.phone
            showDialog(phone)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Other request codes are ignored. The number is read from the field again, not taken
            // from the value passed to the dialog.
            SmsAcceptDialog.ACCEPT_CODE -> {
                viewModel.checkRegistration(view_phone.phone)
            }
        }

    }

    companion object {
        private val CODE = "CODE"

        /**
         * Stores `code` under `CODE` so that `onCreate` can pass it to the ViewModel.
         */
        fun newInstance(code: String?): PhoneFragment {
            val args = Bundle()
            args.putString(CODE, code)
            val fragment = PhoneFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun updateView(codes: List<MobileCode>) {
        // The `codes` list is not passed on. The safe call skips the update when the synthetic
        // view is gone.
        view_phone?.setupAdapter()
    }


    override fun showDialog(phone: String) {
        val dialog = SmsAcceptDialog()
        val bundle = Bundle()
        bundle.putString("phone", phone)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "SmsAcceptDialog")
    }


    /**
     * The target gets "social-link", the number now in the field and `code`; the `phone` parameter
     * is not read.
     */
    override fun showConfirmFragment(phone: String, code: String?) {
        context.replaceFragment(ConfirmPhoneFragment.newInstance("social-link", view_phone.phone, code))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

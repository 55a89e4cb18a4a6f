/*
 * Second step of phone login: it shows the phone being signed in and a password field, sends both
 * to the login API and, when the server accepts them, saves the returned user and replaces the
 * host activity with GarnetixActivity. Arguments written by newInstance are read in onCreate, and
 * the view, colours and title are set up in onViewCreated and onResume. The login button runs the
 * request through BlankViewModel's executeQuery. The remind-password link opens SmsAcceptDialog,
 * and a result from that dialog in onActivityResult moves on to ConfirmPhoneFragment in recovery
 * mode.
 */
package ru.garnetix.migration.module.auth

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.entity.retrofit.request.LoginRequest
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.migration.util.KeyboardUtil
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.FormatUtils

/**
 * Password step of login. On success it stores the user and switches to GarnetixActivity.
 */
class EnterPasswordFragment : BaseAppFragment(), View.OnClickListener {
    private var methods: CheckRegistrationResponse.Data? = null
    private var phone: String? = null
    /**
     * Created lazily on first use of viewModel and scoped to this fragment through
     * ViewModelProvider(this).
     */
    private val blankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override val viewModel: BlankViewModel get() = blankViewModel

    override fun onResume() {
        super.onResume()
        initColors()
        // Runs on every resume, so the keyboard reappears when returning here; the host must be a
        // BaseActivity or getContext() throws.
        KeyboardUtil.showKeyboard(context)
        context.setCurrentTitle(Garnetix.getStr(R.string.password))
    }

    /**
     * Picks dark or light chrome from Preferences on every resume, so a theme change made
     * elsewhere is applied when the user comes back. The toolbar background gets a colour resource
     * id, while status bar and title colours are resolved values from Garnetix.getClr.
     */
    private fun initColors() {
        if (Preferences.getInstance().isDarkTheme) {
            context.setToolbarBackground(R.color.black)
            context.setStatusBarColor(Garnetix.getClr(R.color.black))
            context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.white))
            context.setStatusBarDark()
        } else {
            context.setToolbarBackground(R.color.gray_06_light)
            context.setStatusBarColor(Garnetix.getClr(R.color.gray_06_light))
            context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.black))
            context.setStatusBarLight()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those newInstance writes; without arguments both fields stay null.
        methods = arguments?.getParcelable("METHODS")
        phone = arguments?.getString("phone")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_authorization_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EditText>(R.id.password_text).requestFocus()
        // The phone is formatted for display, placed into the description string and rendered as
        // HTML, so markup in the string resource becomes styled text.
        requireView().findViewById<TextView>(R.id.phone_hint).text = Html.fromHtml(getString(R.string.input_password_description, FormatUtils.getUIPhone(phone)))

        val button = requireView().findViewById<Button>(R.id.login_button)
        button.setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.remind_password).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == net.garnetix.romanovna.R.id.remind_password) {
            showDialog()
        }

        // The phone is reduced to digits before sending, while the password is sent exactly as
        // typed, with no trimming.
        if (view.id == net.garnetix.romanovna.R.id.login_button) {
            viewModel.showProgressDialog()
            viewModel.executeQuery(
                    RepositoryImpl.getInstance().apiLogin(LoginRequest(FormatUtils.getDigits(phone), requireView().findViewById<EditText>(R.id.password_text).text.toString())),
                    {
                        // A server-reported error still arrives in this first callback, flagged by
                        // isError, and goes to onError just as a failure does in the second
                        // callback.
                        viewModel.hideProgressDialog()
                        if (it.isError) {
                            viewModel.onError(it.error)
                        } else {
                            // The user is saved first, then the device-token service starts, then
                            // GarnetixActivity is launched.
                            authenticate(it)
                            startGarnetix()
                        }
                    },
                    {
                        viewModel.onError(it)
                    }
            )
        }
    }

    /**
     * No input is checked before the dialog opens; the phone is passed to it under the same
     * "phone" key.
     */
    private fun showDialog() {
        val smsAcceptDialog = SmsAcceptDialog()
        val args = Bundle()
        args.putString("phone", phone)
        smsAcceptDialog.arguments = args
        smsAcceptDialog.show(childFragmentManager, "SmsAcceptDialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On a matching request code the confirm screen opens in "recovery" mode with the same
        // phone.
        if (requestCode == SmsAcceptDialog.ACCEPT_CODE) {
            showConfirmFragment()
        }
    }

    private fun showConfirmFragment() {
        context.replaceFragment(ConfirmPhoneFragment.newInstance("recovery", phone))
    }

    private fun authenticate(response: UserResponse) {
        Preferences.getInstance().setUserResponse(response)
        SendDeviceTokenService.start()
    }

    private fun startGarnetix() {
        // Finishing the host after the start takes the login screen off the back stack, so Back
        // from GarnetixActivity does not return here.
        context.startActivity(Intent(context, GarnetixActivity::class.java))
        context.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Writes the keys onCreate reads; phone may be null, methods may not.
         */
        fun newInstance(phone: String?, methods: CheckRegistrationResponse.Data): Fragment {
            val args = Bundle()
            args.putString("phone", phone)
            args.putParcelable("METHODS", methods)

            val fragment = EnterPasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

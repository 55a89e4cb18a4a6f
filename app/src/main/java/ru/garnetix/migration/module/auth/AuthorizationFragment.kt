/*
 * Drives the phone-number step of sign-in, routing the server's answer to either the registration
 * or the password screen. A location fix from the LocationFragment base stores the detected
 * country and, once mobile codes are loaded, preselects it in the PhoneField. On Continue the
 * field's tag is saved as the checked country, a progress dialog is shown and apiCheckRegistration
 * runs through the BlankViewModel with success and error callbacks. Toolbar, status bar and screen
 * colors are reapplied from the dark-theme preference on every resume.
 */
package ru.garnetix.migration.module.auth

import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.LocationFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.FormatUtils
import ru.garnetix.view.PhoneField

class AuthorizationFragment : LocationFragment(), View.OnClickListener {

    private var fragmentView: View? = null
    /**
     * Created lazily on first access and scoped to this fragment; it fulfils the viewModel member
     * the base class declares.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get<BlankViewModel>(BlankViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        context.showToolbar()
        // Runs in onResume rather than onCreateView because it calls requireView, which throws
        // until the view exists; repeating it on each resume picks up a theme change made on
        // another screen.
        initColors()
        context.setCurrentTitle(Garnetix.getStr(R.string.phone))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_login_auth, container, false)
        return fragmentView
    }

    override fun onLocationChanged(location: Address) {
        val countryCode = location.countryCode
        Preferences.getInstance().setCheckedCountry(countryCode)
        // The preference is saved in every case, but the field is only told to select the country
        // when the repository already holds mobile codes; requireView throws if the view is
        // already destroyed.
        if (RepositoryImpl.getInstance().getMobileCodes().isNotEmpty()) {
            requireView().findViewById<PhoneField>(R.id.phone_input)
                .checkNeededItem(countryCode)
        }
        disableLocation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener(this)
        requireView().findViewById<PhoneField>(R.id.phone_input).requestFocus()
        requireView().findViewById<PhoneField>(R.id.phone_input).hideLabel(true)
    }

    private fun initColors() {
        val darkTheme = Preferences.getInstance().isDarkTheme

        if (darkTheme) {
            context.setToolbarBackground(R.color.black)
            context.setStatusBarColor(Garnetix.getClr(R.color.black))
            context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.white))
            context.setStatusBarDark()
            requireView().findViewById<LinearLayout>(R.id.root)
                .setBackgroundColor(Garnetix.getClr(R.color.black))
            requireView().findViewById<TextView>(R.id.description)
                .setTextColor(Garnetix.getClr(R.color.white))
        } else {
            context.setToolbarBackground(R.color.gray_06_light)
            context.setStatusBarColor(Garnetix.getClr(R.color.gray_06_light))
            context.toolbar.setTitleTextColor(Garnetix.getClr(R.color.black))
            context.setStatusBarLight()
            requireView().findViewById<LinearLayout>(R.id.root)
                .setBackgroundColor(Garnetix.getClr(R.color.gray_06_light))
            requireView().findViewById<TextView>(R.id.description).setTextColor(
                Garnetix.getClr(
                    R.color.black
                )
            )
        }
    }

    /**
     * Only the continue button is registered with this listener in onViewCreated, so other ids
     * fall through with no action.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_continue -> checkUser()
        }
    }

    private fun checkUser() {
        Preferences.getInstance().setCheckedCountry(
            requireView().findViewById<PhoneField>(R.id.phone_input).tag)
        showProgressDialog()

        // The request sends only the digits of the entered number, while loginUser and register
        // pass the field's phone unchanged to the next screen.
        viewModel.executeQuery(
            RepositoryImpl.getInstance().apiCheckRegistration(
                FormatUtils.getDigits(
                    requireView().findViewById<PhoneField>(
                        R.id.phone_input
                    ).phone
                )
            ),
            { response ->
                hideProgressDialog()
                // Error code "22" is still routed to registration with the returned data; any
                // other error only shows its message, and the return keeps the error path from
                // reaching the registration check.
                if (response.isError) {
                    if (response.error.code == "22") {
                        register(response.data)
                    } else {
                        Garnetix.showToast(response.error.message)
                    }
                    return@executeQuery
                }
                // Routing example: registration 0 opens RegistrationFragment; 1, or any other
                // non-zero value, opens EnterPasswordFragment.
                if (response.data.registration == 0) {
                    register(response.data)
                } else {
                    loginUser(response.data)
                }
            },
            {
                viewModel.onError(it)
            })
    }

    private fun loginUser(methods: CheckRegistrationResponse.Data) {
        context.replaceFragment(
            EnterPasswordFragment.newInstance(
                requireView().findViewById<PhoneField>(R.id.phone_input).phone,
                methods
            )
        )
    }

    private fun register(methods: CheckRegistrationResponse.Data) {
        context.replaceFragment(
            RegistrationFragment.newInstance(
                requireView().findViewById<PhoneField>(R.id.phone_input).phone,
                methods
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle; it needs no arguments.
         */
        fun newInstance(): Fragment {
            val bundle = Bundle()
            val fragment: Fragment = AuthorizationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

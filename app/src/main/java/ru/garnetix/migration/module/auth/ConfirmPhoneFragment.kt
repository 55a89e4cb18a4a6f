/*
 * Loads a server page that confirms a phone number in a WebView, watches the page's requests for a
 * key_token query parameter, and uses that key to finish one of three flows chosen by the "type"
 * argument. The companion factories pack their values into arguments, and onViewCreated reads them
 * back and builds the page URL from the phone digits and the type. When a new key appears,
 * checkKey picks the flow. Registration and social-link store the returned user and switch to
 * GarnetixActivity, while recovery moves on to CreatePasswordFragment with the phone and key. The
 * WebView is resumed, paused and destroyed along with the fragment.
 */
package ru.garnetix.migration.module.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import java.util.concurrent.atomic.AtomicReference

import kotlinx.android.synthetic.main.fragment_web.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.entity.retrofit.request.CheckKeyRequest
import ru.garnetix.migration.entity.retrofit.request.RegistrationRequest
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.FormatUtils

class ConfirmPhoneFragment : BaseAppFragment() {

    companion object {

        const val REGISTRATION = "registration"
        const val RECOVERY = "recovery"
        const val SOCIAL_LINK = "social-link"

        /**
         * Whatever its parameter name, the first argument is stored as "type", and only the phone
         * goes with it, so name, email, password and code stay null. This two-argument overload
         * serves the recovery flow.
         */
        fun newInstance(recovery: String?, phone: String?): Fragment {
            val args = Bundle()
            args.putString("type", recovery)
            args.putString("phone", phone)
            val fragment: Fragment = ConfirmPhoneFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The three-argument overload stores the code under "CODE", which onViewCreated reads back
         * and checkKeyForSocial sends to apiUserActivation.
         */
        fun newInstance(
            social: String?,
            phone: String?,
            code: String?,
        ): Fragment {
            val args = Bundle()
            args.putString("type", social)
            args.putString("CODE", code)
            args.putString("phone", phone)
            val fragment: Fragment = ConfirmPhoneFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The five-argument overload carries everything RegistrationRequest needs. The overloads
         * differ only by parameter count (two, three, five), so positional calls choose the flow.
         */
        fun newInstance(
            registration: String?,
            name: String?,
            phone: String?,
            email: String?,
            password: String?,
        ): Fragment {
            val args = Bundle()
            args.putString("type", registration)
            args.putString("phone", phone)
            args.putString("email", email)
            args.putString("name", name)
            args.putString("password", password)
            val fragment: Fragment = ConfirmPhoneFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private var phone: String? = null
    private var name: String? = null
    /**
     * onViewCreated overwrites this, and falls back to REGISTRATION when the "type" argument is
     * missing or null.
     */
    private var type = REGISTRATION
    private var email: String? = null
    private var password: String? = null
    private var code: String? = null

    // The last key passed to checkKey. Requests from the interceptor thread repeating it are ignored.
    private val checkedKey = AtomicReference<String?>(null)

    /**
     * The chrome client can report progress when the fragment has no view or is being removed, and
     * this check keeps it from touching progressBarWeb then.
     */
    private fun isFragmentClosed(): Boolean {
        return view == null || isRemoving
    }

    override fun onResume() {
        super.onResume()
        view_web.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.confirmation))
        // Отправляем аналитику просмотра экрана
        AnalyticsHelper.sendView("Подтверждение телефона", this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read each time the view is created, so the fields match the arguments
        // whenever the page is loaded.
        type = arguments?.getString("type") ?: REGISTRATION
        name = arguments?.getString("name")
        phone = arguments?.getString("phone")
        email = arguments?.getString("email")
        password = arguments?.getString("password")
        code = arguments?.getString("CODE")

        view_web.webChromeClient = GarnetixChromeClient()
        view_web.webViewClient = GarnetixClient()
        view_web.settings.javaScriptEnabled = true
        view_web.settings.domStorageEnabled = true
        view_web.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // The type value is appended as is, for example "&type=recovery" for the recovery flow.
        val url = Api.main + "owner/view/check/number/?number=" + FormatUtils.getDigits(
                phone) + "&type=" + type
        view_web.loadUrl(url)
    }

    inner class GarnetixChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (isFragmentClosed()) return
            // Progress from 1 to 99 shows the bar at that value, and 0 or 100 hides it. For
            // example, 45 shows the bar at 45 and 100 hides it.
            if (newProgress > 0 && newProgress != 100) {
                progressBarWeb.visibility = View.VISIBLE
                progressBarWeb.progress = newProgress
            } else {
                progressBarWeb.visibility = View.GONE
            }
        }
    }

    inner class GarnetixClient : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest,
        ): WebResourceResponse? {
            val url = request.url.toString()
            // shouldInterceptRequest runs for every resource the page loads, off the UI thread.
            // A key is passed to checkKey only once, however many requests carry it. The contains test is only a cheap
            // filter: getQueryParameter returns null when key_token appears outside the query.
            if (url.contains("key_token")) {
                val token = request.url.getQueryParameter("key_token")
                // Only the most recent key is remembered, so a sequence of keys A, A, B, A calls
                // checkKey for A, then B, then A again.
                if (token != null && checkedKey.getAndSet(token) != token) {
                    // checkKey, and the query it starts, is called from the interceptor's thread,
                    // not the UI thread.
                    checkKey(token)
                }
            }
            // Returning the default result lets the WebView load every resource itself, so the key
            // check only observes traffic.
            return super.shouldInterceptRequest(view, request)
        }
    }

    /**
     * Any type other than REGISTRATION or RECOVERY, including SOCIAL_LINK and unknown values, goes
     * to the social branch.
     */
    private fun checkKey(key: String) {
        if (type == REGISTRATION) {
            checkKeyForRegistration(key)
        } else if (type == RECOVERY) {
            checkKeyForRecovery(key)
        } else {
            checkKeyForSocial(key)
        }
    }

    private fun checkKeyForSocial(key: String) {
        viewModel.executeQuery(RepositoryImpl.getInstance()
                .apiUserActivation(phone, key, code), { userResponse ->
            if (userResponse.isError) {
                viewModel.onError(userResponse.error)
            } else {
                authenticate(userResponse)
                startGarnetix()
            }
        }
                , { throwable -> viewModel.onError(throwable) })
    }

    private fun checkKeyForRegistration(key: String) {
        viewModel.executeQuery(RepositoryImpl.getInstance().apiRegistration(
                RegistrationRequest(phone, email, name, password, key)), { userResponse ->
            if (userResponse.isError) {
                viewModel.onError(userResponse.error)
            } else {
                authenticate(userResponse)
                startGarnetix()
            }
        }
                , { throwable -> viewModel.onError(throwable) })
    }

    /**
     * Only a response with data.success equal to 1 moves on. Any other value, with no error,
     * leaves the page as it is. The key is handed on as the code that CreatePasswordFragment sends
     * in its RecoveryRequest.
     */
    private fun checkKeyForRecovery(key: String) {
        viewModel.executeQuery(
            RepositoryImpl.getInstance().apiCheckKey(CheckKeyRequest(phone, type, key)),
            { checkKeyResponse ->
                if (checkKeyResponse.isError) {
                    viewModel.onError(checkKeyResponse.error)
                } else {
                    if (checkKeyResponse.data.success == 1) {
                        context.popBackStack()
                        context.replaceFragment(
                            CreatePasswordFragment.newInstance(phone, key)
                        )
                    }
                }
            }, { viewModel.onError(it) }
        )
    }

    /**
     * The new activity is started before the current one is finished.
     */
    private fun startGarnetix() {
        context.startActivity(Intent(context, GarnetixActivity::class.java))
        context.finish()
    }

    /**
     * The user response is saved before the device token service is started.
     */
    private fun authenticate(userData: UserResponse) {
        Preferences.getInstance().setUserResponse(userData)
        SendDeviceTokenService.start()
    }

    override fun onPause() {
        super.onPause()
        view_web.onPause()
    }

    /**
     * The WebView is destroyed with the fragment's view. A recreated view gets a new WebView, and
     * onViewCreated reloads the page.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view_web.destroy()
    }
}

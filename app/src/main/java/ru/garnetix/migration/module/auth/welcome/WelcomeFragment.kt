/*
 * Runs the welcome login screen. Facebook, Google and VK sign-in each end in a provider token,
 * which goes to WelcomeViewModel.sendSocialTokenToServer along with the network name. The view
 * model then calls back through the WelcomeView methods to open the main activity, the phone
 * screen or the old authorization screen. Setup is spread over the lifecycle: the Facebook
 * callback manager and VK launcher in onCreate, the binding in onCreateView, the Facebook and
 * Google clients and click listeners in onViewCreated, and theme colours on every onResume.
 * Facebook and Google results come back through onActivityResult.
 */
package ru.garnetix.migration.module.auth.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAuthenticationResult
import com.vk.api.sdk.auth.VKScope

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.databinding.FragmentWelcomeBinding
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.module.auth.AuthorizationFragment
import ru.garnetix.migration.module.auth.phone.PhoneFragment
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.GoogleTabsUtils

class WelcomeFragment : BaseAppFragment(), WelcomeView {
    private lateinit var binding: FragmentWelcomeBinding

    /**
     * Scoped to this fragment and created on first access, so the same view model outlives view
     * recreation.
     */
    override val viewModel: WelcomeViewModel by lazy { ViewModelProvider(this).get(WelcomeViewModel::class.java) }

    /**
     * Both links are built once, when the fragment is constructed, from the API base, the current
     * app language and a fixed path, so a later language change only shows in a new fragment.
     */
    private val privacy: String = Api.main + Preferences.getInstance().appLang + "/link/privacypolicy"
    private val terms: String = Api.main + Preferences.getInstance().appLang + "/link/useragreement"

    private var mCallbackManager: CallbackManager? = null

    private var mGoogleSignInClient: GoogleSignInClient? = null

    /**
     * Never added to the layout; openFacebookAuthDialog clicks it in code to start the Facebook
     * login flow.
     */
    private var mFacebookLoginButton: LoginButton? = null

    lateinit var authLauncher: ActivityResultLauncher<Collection<VKScope>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before onViewCreated calls setupFacebook, which registers the login callback
        // on it.
        mCallbackManager = CallbackManager.Factory.create()
        // VK.login registers an activity-result launcher, so it has to run in onCreate, before the
        // host is started. The host must be a BaseActivity or getContext() throws. Failed VK
        // logins are dropped silently.
        authLauncher = VK.login(context) { result: VKAuthenticationResult ->
            when (result) {
                is VKAuthenticationResult.Success -> viewModel.sendSocialTokenToServer(result.token.accessToken, "vk")
                is VKAuthenticationResult.Failed -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Colours are reapplied on every resume, so a theme switch made while this screen was
        // paused shows when it returns; onCreateView has already set binding by now.
        initColors()
        context.hideToolbar()
    }

    private fun initColors() {
        // Both branches set the same five views and the status bar, only with swapped palettes, so
        // a view added to one branch needs the same change in the other.
        if (Preferences.getInstance().isDarkTheme) {
            binding.root.setBackgroundColor(Garnetix.getClr(R.color.black))
            binding.tvSocialTitle.setTextColor(Garnetix.getClr(R.color.white))
            binding.tvTermOfUse.setTextColor(Garnetix.getClr(R.color.white))
            binding.btnPrivacy.setTextColor(Garnetix.getClr(R.color.white))
            binding.tvDivider.setTextColor(Garnetix.getClr(R.color.white))
            context.setStatusBarColor(Garnetix.getClr(R.color.black))
            context.setStatusBarDark()
        } else {
            binding.root.setBackgroundColor(Garnetix.getClr(R.color.gray_06_light))
            binding.tvSocialTitle.setTextColor(Garnetix.getClr(R.color.black))
            binding.tvTermOfUse.setTextColor(Garnetix.getClr(R.color.black))
            binding.btnPrivacy.setTextColor(Garnetix.getClr(R.color.black))
            binding.tvDivider.setTextColor(Garnetix.getClr(R.color.black))
            context.setStatusBarColor(Garnetix.getClr(R.color.gray_06_light))
            context.setStatusBarLight()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_welcome, container, false).also {
        // The non-null assertion throws if the inflated layout is not a data binding layout; the
        // lifecycle owner lets LiveData bound in the layout update the views.
        binding = DataBindingUtil.bind(it)!!
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFacebook()
        setupGoogle()
        // The phone button goes through the view model, which opens the old AuthorizationFragment
        // rather than PhoneFragment; the privacy link opens directly, while terms of use are
        // routed through the view model.
        requireView().findViewById<TextView>(R.id.btn_phone).setOnClickListener { viewModel.onPhoneClick() }
        requireView().findViewById<TextView>(R.id.tv_term_of_use).setOnClickListener { viewModel.onTermsOfUseClick() }
        requireView().findViewById<TextView>(R.id.btnPrivacy)
            .setOnClickListener { GoogleTabsUtils.openGoogleTabs(context, privacy) }
        // Requests the offline and email scopes; the result arrives in the callback registered in
        // onCreate.
        requireView().findViewById<TextView>(R.id.btnVk)
            .setOnClickListener { authLauncher.launch(arrayListOf(VKScope.OFFLINE, VKScope.EMAIL)) }
    }

    private fun setupGoogle() {
        // Skipped when the fragment has no activity, which leaves mGoogleSignInClient null; the
        // requested ID token is what handleSignInResult later sends to the server.
        if (activity != null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
            mGoogleSignInClient = GoogleSignIn.getClient(context, gso)

        }
    }

    private fun setupFacebook() {
        mFacebookLoginButton = LoginButton(context)
        mFacebookLoginButton?.visibility = View.GONE
        // Attaching the fragment sends the login result to this fragment's onActivityResult, which
        // passes it to mCallbackManager and so to the callback below.
        mFacebookLoginButton?.setFragment(this)
        mFacebookLoginButton?.setReadPermissions("email")
        mFacebookLoginButton?.registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                viewModel.sendSocialTokenToServer(result.accessToken.token, "facebook")
            }

            // Cancelled and failed Facebook logins do nothing, so the screen stays as it is.
            override fun onCancel() {}
            override fun onError(error: FacebookException) {}
        })
    }

    override fun onReloadView() {
        // Reruns the login-types request, with its progress dialog.
        viewModel.init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result reaches the Facebook callback manager; only RC_SIGN_IN_GOOGLE results go on
        // to the Google handler.
        mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN_GOOGLE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; the exception is
            // logged and nothing is sent. An account without an ID token also sends nothing.
            val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)
            if (account.idToken != null) {
                account.idToken?.let { viewModel.sendSocialTokenToServer(it, "google") }
            }
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    override fun openOldAuthorization() {
        context.replaceFragment(AuthorizationFragment.newInstance())
    }

    override fun openTermsOfUse() {
        GoogleTabsUtils.openGoogleTabs(context, terms)
    }

    override fun openGoogleAuthDialog() {
        // The request code lets onActivityResult route the Google result to handleSignInResult.
        startActivityForResult(mGoogleSignInClient?.signInIntent, RC_SIGN_IN_GOOGLE)
    }

    override fun openFacebookAuthDialog() {
        mFacebookLoginButton?.performClick()
    }

    override fun openBeautyActivity() {
        // Finishing the current activity after starting the main one keeps back navigation from
        // returning to this screen; a detached fragment does nothing.
        if (activity != null) {
            startActivity(GarnetixActivity.getStartIntent(activity as Context))
            activity?.finish()
        }
    }

    override fun openPhoneFragment(code: String?) {
        context.replaceFragment(PhoneFragment.newInstance(code))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): WelcomeFragment {
            val fragment = WelcomeFragment()
            // The arguments are an empty Bundle, and nothing in this fragment reads from it.
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         * Must match the check in onActivityResult, which routes results with this code to the
         * Google handler.
         */
        private const val RC_SIGN_IN_GOOGLE = 1007
    }
}

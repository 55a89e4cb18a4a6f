/*
 * Lets the user set a new password at the end of recovery, using the phone and confirmation key
 * that ConfirmPhoneFragment passes in. The save button runs signIn, which checks both fields
 * locally and only then sends the phone, key and new password while a progress dialog is shown. On
 * success it shows a toast, saves the returned user, starts the device token service and switches
 * to GarnetixActivity, finishing the current activity. Errors reported in the response or thrown
 * by the query go to the view model's onError.
 */
package ru.garnetix.migration.module.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputLayout

import kotlinx.android.synthetic.main.fragment_new_password.*

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.entity.retrofit.request.RecoveryRequest
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences

class CreatePasswordFragment : BaseAppFragment(), View.OnClickListener {

    companion object {
        /**
         * The keys "phone" and "CODE" must match the ones onViewCreated reads back.
         */
        fun newInstance(phone: String?, code: String?): Fragment {
            val args = Bundle()
            args.putString("phone", phone)
            args.putString("CODE", code)
            val fragment: Fragment = CreatePasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private var phone: String? = null
    private var code: String? = null

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.new_password))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_new_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phone = arguments?.getString("phone")
        code = arguments?.getString("CODE")
        // The password field gets focus and the keyboard opens as soon as the screen appears.
        new_password_field.requestFocus()
        Garnetix.showKeyboard(context)
        save_button.setOnClickListener(this)
    }


    /**
     * The error stays shown until the matching check passes and turns error display off again.
     */
    private fun showError(message: String, field: TextInputLayout) {
        field.error = message
        field.isErrorEnabled = true
    }

    private fun signIn() {
        // Nothing is sent and no progress dialog opens while either field fails its check.
        if (!testInputData()) return
        viewModel.showProgressDialog()

        viewModel.executeQuery(RepositoryImpl.getInstance().apiRecovery(
                RecoveryRequest(phone, code, new_password_field.editText?.text.toString())), { userResponse ->
            viewModel.hideProgressDialog()
            if (userResponse.isError) {
                viewModel.onError(userResponse.error)
            } else {
                Garnetix.showToast(R.string.successful_password)
                authenticate(userResponse)
                startGarnetix()
            }
        }
                , { throwable -> viewModel.onError(throwable) })
    }

    private fun authenticate(userData: UserResponse) {
        Preferences.getInstance().setUserResponse(userData)
        SendDeviceTokenService.start()
    }

    private fun startGarnetix() {
        startActivity(Intent(activity, GarnetixActivity::class.java))
        context.finish()
    }

    /**
     * Because && short-circuits, the confirmation field is checked only after the new password
     * passes, so each attempt flags at most one field.
     */
    private fun testInputData(): Boolean {
        return testNewPassword() && testConfirmPassword()
    }

    /**
     * The password must be non-empty and at least 6 characters long. For example, "abc12" (5
     * characters) fails the length check, while "abc123" passes.
     */
    private fun testNewPassword(): Boolean {
        val password = new_password_field.editText?.text.toString()
        if (new_password_field.editText?.text.toString().isEmpty()) {
            showError(Garnetix.getStr(R.string.error_field_must_not_be_empty), new_password_field)
            return false
        }
        if (password.length < 6) {
            showError(Garnetix.getStr(R.string.error_secure_password_length), new_password_field)
            return false
        }
        new_password_field.isErrorEnabled = false
        return true
    }

    /**
     * The confirmation must be non-empty and exactly equal to the new password, and the comparison
     * is case-sensitive. For example, "Secret1" against "secret1" fails.
     */
    private fun testConfirmPassword(): Boolean {
        val password = new_password_field.editText?.text.toString()
        val confirmPassword = confirm_password_field.editText?.text.toString()

        if (confirm_password_field.editText?.text.toString().isEmpty()) {
            showError(Garnetix.getStr(R.string.error_field_must_not_be_empty), confirm_password_field)
            return false
        }

        if (password != confirmPassword) {
            showError(Garnetix.getStr(R.string.error_password_not_equals), confirm_password_field)
            return false
        }

        confirm_password_field.isErrorEnabled = false
        return true
    }

    /**
     * Clicks are told apart by view id, and only the save button is handled.
     */
    override fun onClick(view: View) {
        when (view.id) {
            net.garnetix.romanovna.R.id.save_button -> signIn()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Registration form for a new account: the user enters a name, a password and an optional e-mail
 * for a phone number passed in through arguments. Pressing the registration button checks the
 * fields in order and then opens SmsAcceptDialog. When that dialog reports back through
 * onActivityResult, the field values are captured and ConfirmPhoneFragment opens in registration
 * mode with all of them. Two text watchers track whether a name is filled in and the password is
 * long enough, and set the visibility of a held menu item from both.
 */
package ru.garnetix.migration.module.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.migration.util.KeyboardUtil
import ru.garnetix.util.FormatUtils

class RegistrationFragment : BaseAppFragment(), View.OnClickListener {

    var methods: CheckRegistrationResponse.Data? = null
    private var menuItem: MenuItem? = null
    /**
     * Changed only by the text watchers below; both must be true for the menu item to be visible.
     */
    private var nameFlag = false
    private var passwordFlag = false
    private var name: String? = null
    private var phone: String? = null
    private var password: String? = null
    /**
     * name, password and email stay null until register runs after the SMS dialog, so they hold
     * the field contents at that moment rather than at validation time.
     */
    private var email: String? = null

    private val blankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override val viewModel: BlankViewModel
        get() = blankViewModel

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Garnetix.getStr(R.string.account_registration))
    }

    companion object {
        fun newInstance(phone: String?, methods: CheckRegistrationResponse.Data): Fragment {
            val args = Bundle()
            args.putString("phone", phone)
            args.putParcelable("METHODS", methods)
            val fragment = RegistrationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        methods = arguments?.getParcelable("METHODS")
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // phone is read here rather than in onCreate, so it is set only once a view exists; every
        // later use comes from a click or a dialog result.
        phone = arguments?.getString("phone")
        requireView().findViewById<TextInputLayout>(R.id.name_field).requestFocus()

        requireView().findViewById<TextInputEditText>(R.id.tvName).addTextChangedListener(nameEditorWatcher)
        requireView().findViewById<TextInputEditText>(R.id.etPassword).addTextChangedListener(passwordEditorWatcher)

        KeyboardUtil.showKeyboard(context)
        requireView().findViewById<Button>(R.id.registration_button).setOnClickListener(this)
    }

    private fun register() {
        name = requireView().findViewById<TextInputLayout>(R.id.name_field)?.editText?.text.toString()
        password = requireView().findViewById<TextInputLayout>(R.id.password_field)?.editText?.text.toString()
        email = requireView().findViewById<TextInputLayout>(R.id.email_field)?.editText?.text.toString()
        showConfirmFragment()
    }

    private fun testEmail(): Boolean {
        val string = requireView().findViewById<TextInputLayout>(R.id.email_field)?.editText?.text.toString()

        // E-mail is optional: an empty field passes, and only a non-empty value must match
        // FormatUtils.EMAIL_ADDRESS_PATTERN, so "" passes and "abc" fails. Passing also clears any
        // earlier error on the field.
        if (string.isNotEmpty() && !FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(string).matches()) {
            showError(Garnetix.getStr(R.string.error_incorrect_email_input), requireView().findViewById(R.id.email_field))
            return false
        }

        requireView().findViewById<TextInputLayout>(R.id.email_field)?.isErrorEnabled = false
        return true
    }

    /**
     * The message is set before the error is enabled; a null layout makes both steps do nothing.
     */
    private fun showError(message: String, inputLayout: TextInputLayout?) {
        inputLayout?.error = message
        inputLayout?.isErrorEnabled = true
    }

    private fun showDialog() {
        // Validation comes first, so the dialog opens only once every field is acceptable.
        if (!testInputData())
            return

        val smsAcceptDialog = SmsAcceptDialog()
        val args = Bundle()
        args.putString("phone", phone)
        smsAcceptDialog.arguments = args
        smsAcceptDialog.show(childFragmentManager, "SmsAcceptDialog")
    }

    private fun testInputData(): Boolean {
        // Checks run name, then password, then e-mail, and stop at the first failure, so only that
        // field shows an error; a later bad field is flagged on a following press, after the
        // earlier ones pass and clear.
        if (!testName())
            return false

        if (!testPassword())
            return false

        if (!testEmail())
            return false

        return true
    }

    private fun testName(): Boolean {
        val layout = requireView().findViewById<TextInputLayout>(R.id.name_field)

        if (layout?.editText?.text.toString().isEmpty()) {
            showError(Garnetix.getStr(R.string.error_field_must_not_be_empty), requireView().findViewById(R.id.name_field))
            return false
        }

        requireView().findViewById<TextInputLayout>(R.id.name_field)?.isErrorEnabled = false
        return true
    }

    private fun testPassword(): Boolean {
        val string = requireView().findViewById<TextInputLayout>(R.id.password_field)?.editText?.text.toString()

        if (string.isEmpty()) {
            showError(Garnetix.getStr(R.string.error_field_must_not_be_empty), requireView().findViewById(R.id.password_field))
            return false
        }

        // Six characters is the minimum: "abcde" (5) is rejected here and "abcdef" (6) passes.
        if (string.length < 6) {
            showError(Garnetix.getStr(R.string.error_secure_password_length), requireView().findViewById(R.id.password_field))
            return false
        }

        requireView().findViewById<TextInputLayout>(R.id.password_field)?.isErrorEnabled = false
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A matching request code from SmsAcceptDialog runs register, which captures the fields
        // and moves on to confirmation.
        if (requestCode == SmsAcceptDialog.ACCEPT_CODE) {
            register()
        }
    }

    private fun showConfirmFragment() {
        // The phone goes on with the three captured values; email is the empty string when the
        // field was left blank.
        context.replaceFragment(ConfirmPhoneFragment.newInstance("registration", name, phone, email, password))
    }

    override fun onClick(view: View) {
        when (view.id) {
            net.garnetix.romanovna.R.id.registration_button -> {
                showDialog()
            }
        }
    }

    /**
     * On each edit, onTextChanged records whether any name text exists and afterTextChanged
     * recomputes the menu item's visibility from both flags.
     */
    private val nameEditorWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            nameFlag = s.isNotEmpty()
        }

        override fun afterTextChanged(s: Editable) {
            menuItem?.isVisible = nameFlag && passwordFlag
        }
    }

    private val passwordEditorWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Same threshold as testPassword: a sixth character sets the flag, and deleting back
            // to five clears it.
            passwordFlag = s.length > 5
        }

        override fun afterTextChanged(s: Editable) {
            menuItem?.isVisible = nameFlag && passwordFlag
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

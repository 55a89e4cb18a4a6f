/*
 * A bottom sheet for editing the user's name and email, with its layout bound through data binding
 * to a UserViewModel scoped to this dialog. The send button validates the fields before anything
 * is sent. The name must be non-empty. The email is checked against
 * FormatUtils.EMAIL_ADDRESS_PATTERN only when something is typed. Only then does
 * viewModel.changeUser() send the values held in the view model's LiveData. Closing without a code
 * posts a USER_SAVE fragment result on the activity's fragment manager.
 */
package ru.garnetix.migration.module.navigation.more.profile.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.DialogUserInfoBinding
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.util.FormatUtils

class UserBottomDialog : BaseBottomDialog(), UserView {

    /**
     * Scoped to this fragment, so it is created on first access and kept across configuration
     * changes of the same dialog.
     */
    override val viewModel by lazy { ViewModelProvider(this)[UserViewModel::class.java] }
    override val title: String = ""
    override var isToolbar: Boolean = false

    private lateinit var binding: DialogUserInfoBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_user_info, container, false)
        // The view is inflated first and then bound; the !! means a layout without data binding
        // throws here. The lifecycle owner lets LiveData used in the layout update the views.
        binding = DataBindingUtil.bind<DialogUserInfoBinding>(view)!!
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return view
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        val buttonSend = requireView().findViewById<ConstraintLayout>(R.id.btnChangeProfile)
        buttonSend.setOnClickListener {
            if (testName()) {
                // A blank email skips the format check and goes straight to changeUser; a typed
                // one must pass testEmail first.
                if (requireView().findViewById<TextInputLayout>(R.id.email_field).editText?.text.toString().isNotEmpty()) {
                    if (testEmail())
                        viewModel.changeUser()
                } else {
                    viewModel.changeUser()
                }
            }
        }
    }

    override fun closeDialog() {
        super.closeDialog()
        // Runs after the base close. The empty Bundle carries no data, so a listener registered
        // under USER_SAVE only learns that a save finished.
        requireActivity().supportFragmentManager.setFragmentResult(USER_SAVE, Bundle())
    }

    private fun testName(): Boolean {
        // Only a length of exactly zero fails, so a name made only of spaces passes.
        if (requireView().findViewById<TextInputLayout>(R.id.name_field).editText?.text?.length == 0) {
            showError(
                error = Garnetix.getStr(R.string.error_field_must_not_be_empty),
                layout = requireView().findViewById<TextInputLayout>(R.id.name_field)
            )

            return false
        }

        // Clears an error left over from an earlier failed attempt.
        requireView().findViewById<TextInputLayout>(R.id.name_field).isErrorEnabled = false
        return true
    }

    private fun testEmail(): Boolean {
        val email = requireView().findViewById<TextInputLayout>(R.id.email_field).editText?.text.toString()
        // matches() requires the whole string to fit the pattern, not just a part of it.
        if (!FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            showError(
                error = Garnetix.getStr(R.string.error_incorrect_email_input),
                layout = requireView().findViewById<TextInputLayout>(R.id.email_field)
            )

            return false
        }

        requireView().findViewById<TextInputLayout>(R.id.email_field).isErrorEnabled = false
        return true
    }

    private fun showError(error: String, layout: TextInputLayout){
        layout.error = error
        layout.isErrorEnabled = true
    }

    override fun closeDialog(code: Int) {
    }

    companion object {
        /**
         * Key of the fragment result; a listener must register with this same string to receive
         * it.
         */
        const val USER_SAVE = "USER_SAVE"

        fun newInstance() = UserBottomDialog().apply {
            arguments = Bundle()
        }
    }
}

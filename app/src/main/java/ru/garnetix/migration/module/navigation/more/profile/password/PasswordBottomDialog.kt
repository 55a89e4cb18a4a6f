/*
 * A bottom sheet for changing the password, bound to a PasswordViewModel scoped to this dialog.
 * The send button calls testNewPassword and then testRepeatPassword, and changePassword runs only
 * when both return true. Each check writes its message onto the TextInputLayout of the failing
 * field and clears it once that field passes. The view model sends the values bound in the layout,
 * while the checks read the text straight from the views.
 */
package ru.garnetix.migration.module.navigation.more.profile.password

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
import ru.garnetix.databinding.DialogPasswordBinding
import ru.garnetix.migration.common.core.BaseBottomDialog

class PasswordBottomDialog : BaseBottomDialog(), PasswordView {

    override val viewModel by lazy { ViewModelProvider(this)[PasswordViewModel::class.java] }
    override val title: String = ""
    override var isToolbar: Boolean = false

    private lateinit var binding: DialogPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_password, container, false)
        // Binding after inflating; the !! throws if the layout has no data binding. The lifecycle
        // owner lets LiveData in the layout update the views.
        binding = DataBindingUtil.bind<DialogPasswordBinding>(view)!!
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return view
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        val buttonSend = requireView().findViewById<ConstraintLayout>(R.id.btnSend)
        buttonSend.setOnClickListener {
            // The order matters: an empty new password is reported on its own field and stops
            // there, instead of showing a mismatch on the repeat field.
            if (testNewPassword()){
                if(testRepeatPassword())
                    viewModel.changePassword()
            }
        }
    }

    private fun testNewPassword(): Boolean {
        // Only a truly empty field fails; a password of spaces passes this check.
        if (requireView().findViewById<TextInputLayout>(R.id.new_password_field).editText?.text.toString().isEmpty()) {
            showError(error = Garnetix.getStr(R.string.error_field_must_not_be_empty), layout = requireView().findViewById<TextInputLayout>(R.id.new_password_field))
            return false
        }

        requireView().findViewById<TextInputLayout>(R.id.new_password_field).isErrorEnabled = false
        return true
    }

    private fun testRepeatPassword(): Boolean {
        // The repeat text is read again from the view, not from providerRepeat.
        val password = requireView().findViewById<TextInputLayout>(R.id.repeat_password_field).editText?.text.toString()

        if (password.isEmpty()) {
            showError(error = Garnetix.getStr(R.string.error_field_must_not_be_empty), layout = requireView().findViewById<TextInputLayout>(R.id.repeat_password_field))
            return false
        }

        // Exact, case-sensitive comparison: for example "Abc1" against "abc1" fails and shows
        // error_password_not_equals on the repeat field.
        if (password != requireView().findViewById<TextInputLayout>(R.id.new_password_field).editText?.text.toString()) {
            showError(error = Garnetix.getStr(R.string.error_password_not_equals), layout = requireView().findViewById<TextInputLayout>(R.id.repeat_password_field))
            return false
        }

        // Clears a mismatch or empty-field error left from an earlier attempt.
        requireView().findViewById<TextInputLayout>(R.id.repeat_password_field).isErrorEnabled = false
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
         * Returns a new dialog with an empty arguments Bundle.
         */
        fun newInstance(): PasswordBottomDialog {
            val fragment = PasswordBottomDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

    }
}

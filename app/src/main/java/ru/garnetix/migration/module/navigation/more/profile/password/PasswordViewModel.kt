/*
 * Holds the new password and its repeat as LiveData and sends both to the server through
 * apiUserSave with a password-change request. A response flagged as error is passed to onError,
 * the same handler used for a failed request. Otherwise the code hides the progress dialog, shows
 * a success message and closes the view.
 */
package ru.garnetix.migration.module.navigation.more.profile.password

import androidx.lifecycle.MutableLiveData
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.entity.retrofit.request.SaveUserRequest
import ru.garnetix.preferences.Preferences

class PasswordViewModel : BaseViewModel<PasswordView>(), PasswordViewModelInterface {

    /**
     * Read once from Preferences when the view model is built; later changes in Preferences do not
     * update it.
     */
    val providerUser: MutableLiveData<User> = MutableLiveData(Preferences.getInstance().getUser())
    val providerNew: MutableLiveData<String> = MutableLiveData("")
    val providerRepeat: MutableLiveData<String> = MutableLiveData("")

    override fun init() {
    }

    override fun changePassword() {
        showProgressDialog()
        executeQuery(
            observable = repository.apiUserSave(
                saveUserRequest = SaveUserRequest.createPasswordChange(
                    newPassword = providerNew.value,
                    repeatNewPassword = providerRepeat.value
                )
            ),
            onSuccess = {
                if (it.isError) {
                    onError(it.error)
                    // Returning here skips the success message and the closing of the dialog.
                    return@executeQuery
                }

                hideProgressDialog()
                view.showMessage(textId = R.string.successful_password)
                view.closeDialog()
            },
            onError = {
                onError(it)
            }
        )
    }
}

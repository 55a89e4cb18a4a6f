/*
 * Holds the editable name and email as LiveData, seeded in init from the user stored in
 * Preferences, and sends them to the server in changeUser through apiUserSave. A response flagged
 * as error goes to onError. Otherwise the code warns if the returned email is unconfirmed, stores
 * the response in Preferences and asks the view to close, which triggers the dialog's USER_SAVE
 * result.
 */
package ru.garnetix.migration.module.navigation.more.profile.info

import androidx.lifecycle.MutableLiveData
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.retrofit.request.SaveUserRequest
import ru.garnetix.preferences.Preferences

class UserViewModel : BaseViewModel<UserView>(), UserViewModelInterface {

    val providerName: MutableLiveData<String> = MutableLiveData("")
    val providerEmail: MutableLiveData<String> = MutableLiveData("")

    override fun init() {
        // postValue delivers later on the main thread, so the fields are not filled at the moment
        // init returns; the email is null when the stored user has none.
        providerName.postValue(Preferences.getInstance().getUser().name)
        providerEmail.postValue(Preferences.getInstance().getUser().email?.value)
    }

    override fun changeUser() {
        showProgressDialog()
        executeQuery(
            observable = repository.apiUserSave(
                saveUserRequest = SaveUserRequest.createDataChange(
                    name = providerName.value,
                    email = providerEmail.value,
                )
            ),
            onSuccess = {
                hideProgressDialog()
                if (it.isError) {
                    onError(it.error)
                    return@executeQuery
                }

                if(it.data.email?.confirmed == 0){
                    // Shown only when confirmed is exactly 0; a null email or null confirmed shows
                    // nothing, and the save still completes.
                    view.showMessage(textId = R.string.hint_email_confirmation)
                }

                Preferences.getInstance().setUserResponse(it)
                view.closeDialog()
            },
            onError = {
                onError(it)
            }
        )
    }
}

/*
 * Keeps the profile screen's state as LiveData and turns user actions into calls on ProfileView,
 * which the fragment implements. providerUser and providerStartOfWeek start from Preferences and
 * are refreshed by init. After an avatar upload, onFilesLoaded saves the new icon on the server.
 * It then pushes the returned user to both the LiveData and Preferences.
 */
package ru.garnetix.migration.module.navigation.more.profile

import androidx.lifecycle.MutableLiveData

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.entity.retrofit.request.SaveUserRequest
import ru.garnetix.preferences.Preferences

class ProfileViewModel : BaseViewModel<ProfileView>(), ProfileViewModelInterface {

    val providerUser: MutableLiveData<User> = MutableLiveData(Preferences.getInstance().user)
    /**
     * Maps the stored start day: 1 gives the Monday label, 2 the Sunday label, and any other value
     * the regional-default label; init repeats this mapping.
     */
    val providerStartOfWeek: MutableLiveData<String> = MutableLiveData(
        Garnetix.getStr(when(Preferences.getInstance().getCurrentStartDayOfWeek()) {
        1 -> R.string.start_day_of_week_monday
        2 -> R.string.start_day_of_week_sunday
        else -> R.string.start_day_of_week_region
    })
    )

    override fun init() {
        // postValue delivers on the main thread later, so a read right after init may still return
        // the old values.
        providerUser.postValue(Preferences.getInstance().user)
        providerStartOfWeek.postValue(
            Garnetix.getStr(when(Preferences.getInstance().getCurrentStartDayOfWeek()) {
                1 -> R.string.start_day_of_week_monday
                2 -> R.string.start_day_of_week_sunday
                else -> R.string.start_day_of_week_region
            }))
    }

    override fun changePassword() {
        view.showPasswordDialog()
    }

    override fun onPolicyClicked() {
        view.openPolicy()
    }

    override fun onStartOfWeekClicked() {
        view.openWeekStartSettings()
    }

    override fun onLogoClicked() {
        view.showLogo()
    }

    override fun onDeleteAccountClicked() {
        view.showDeleteDialog()
    }

    override fun onProfileClicked() {
        view.showUserDialog()
    }

    override fun onFilesLoaded(images: ArrayList<ServerImage>?) {
        // A null or empty list does nothing; otherwise only the first id is sent, e.g. images with
        // ids 42 and 7 set icon "42".
        if(!images.isNullOrEmpty())
            executeQuery(repository.apiUserSave(SaveUserRequest.createIconChange(images[0].id.toString())),
                { response ->
                    if (response.isError) {
                        Garnetix.showToast(response.error.message)
                        return@executeQuery
                    }
                    // The new user makes the bind:user adapter redraw the avatar, and storing it
                    // in Preferences stops a later init from reverting it.
                    providerUser.postValue(response.data)
                    Preferences.getInstance().setUserResponse(response)
                },
                { error ->
                    onError(error)
                })
    }
}

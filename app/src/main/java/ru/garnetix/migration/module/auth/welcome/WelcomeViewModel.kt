/*
 * Loads the available login types and trades a social network token for a user session, and drives
 * the fragment only through WelcomeView. init fetches login types for the selected country;
 * sendSocialTokenToServer posts the token and branches on the returned user id. The click handlers
 * just forward to the matching view navigation.
 */
package ru.garnetix.migration.module.auth.welcome

import androidx.lifecycle.MutableLiveData

import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.data.network.appservices.SendDeviceTokenService
import ru.garnetix.migration.entity.LoginTypes
import ru.garnetix.migration.entity.retrofit.response.LoginTypesResponse
import ru.garnetix.migration.entity.retrofit.response.UserResponse
import ru.garnetix.preferences.Preferences

class WelcomeViewModel : BaseViewModel<WelcomeView>(), WelcomeInterface {

    /**
     * Set with postValue from the network callback, so it can be updated from any thread.
     */
    val providerLoginTypes = MutableLiveData<LoginTypes>()


    override fun init() {
        showProgressDialog()
        val repository = repository
        // Read at call time, so running init again after a country change fetches that country's
        // login types.
        val appCode = Preferences.getInstance().checkedCountryCode
        executeQuery(repository.getLoginTypes(appCode, "android", "128", "garnetix.brightsalon"),
            { response: LoginTypesResponse ->
                hideProgressDialog()
                providerLoginTypes.postValue(response.data)
            },
            { throwable: Throwable ->
                onGlobalError(throwable)
            })
    }

    override fun sendSocialTokenToServer(token: String, networkName: String) {
        view.showProgressBar()
        executeQuery(
            repository.addSocialTokenApiCall(networkName, token, "1"),
            { response: UserResponse ->
                if (response.data.id > 0) {
                    Preferences.getInstance().setUserResponse(response)
                    SendDeviceTokenService.start()
                    view.openBeautyActivity()
                } else {
                    view.openPhoneFragment(response.data.code)
                    view.hideProgressBar()
                }
            }
        ) { throwable: Throwable -> onError(throwable) }
    }

    override fun onPhoneClick() {
        view.openOldAuthorization()
    }

    override fun onGoogleClick() {
        view.openGoogleAuthDialog()
    }

    override fun onFacebookClick() {
        view.openFacebookAuthDialog()
    }

    override fun onTermsOfUseClick() {
        view.openTermsOfUse()
    }
}

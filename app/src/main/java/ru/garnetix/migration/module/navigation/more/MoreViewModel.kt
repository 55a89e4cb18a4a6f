/*
 * Backs the "more" screen by exposing user, version, language, bonus and balance text as LiveData
 * and forwarding each click to the view as a navigation call. Arguments given to readArguments
 * only take effect if it is called before init, because init reads the stored bundle to open
 * bonuses or chats from a push payload. init then sets the badges, loads account info for an
 * authenticated user and reposts the stored user. logout and loadInfo run their requests through
 * executeQuery.
 */
package ru.garnetix.migration.module.navigation.more

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.factory.PushFactory
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Badges
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.entity.retrofit.response.UserInfoResponse
import ru.garnetix.migration.util.BadgesHolder
import ru.garnetix.preferences.Preferences

class MoreViewModel : BaseViewModel<MoreView>(), MoreViewModelInterface {

    val providerUser = MutableLiveData(Preferences.getInstance().user)
    val providerVersion = MutableLiveData(Garnetix.getStr(R.string.app_version, "4.2.5"))
    /**
     * The locale's display name is capitalized using that same locale's rules.
     */
    val providerLanguage = MutableLiveData(Preferences.getInstance().appLocale.displayName.capitalize(Preferences.getInstance().appLocale))
    /**
     * Shows "0" until loadInfo posts the first bonus entry, and keeps it when the server lists
     * none.
     */
    val providerBonuses = MutableLiveData("0")
    val providerBalance = MutableLiveData("0")

    /**
     * Held from readArguments until init reads it.
     */
    private var startArgs: Bundle? = null
    private var updateNeeded = false

    override fun init() {
        view.setupBadges(BadgesHolder.badgesData)
        startArgs?.let {
            // Clearing the bundle after opening bonuses empties it, so the chat check below fails
            // and a later init does not reopen bonuses.
            if (it.containsKey("type") && PushFactory.isBonus(it.getString("type"))) {
                view.openBonuses()
                it.clear()
            }
            // Both a message key and a chat type are needed, and the whole bundle is handed on to
            // the chat screen.
            if (it.containsKey("message") && PushFactory.isChat(it.getString("type"))) {
                view.openChats(startArgs)
            }
        }
        if (Preferences.getInstance().isUserAuthenticated) {
            loadInfo()
        }
        // Rereads the user from preferences, which may differ from the value read when the
        // ViewModel was built.
        providerUser.postValue(Preferences.getInstance().user)
    }

    override fun onProfileClicked() {
        view.openProfile()
    }

    override fun onCertificatesClicked() {
        view.onCertificatesClicked()
    }

    override fun onDiscountsClicked() {
        view.openDiscounts()
    }

    override fun onBonusesClicked() {
        view.openBonuses()
    }

    override fun onBalanceClicked() {
        view.openBalance()
    }

    override fun onChatsClicked() {
        view.openChats()
    }

    override fun onUpdateBadge(badges: Badges) {
        view.setupBadges(badges)
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    override fun onUpdateCodeReceived() {
        updateNeeded = true
    }

    override fun share() {
        view.openShareView()
    }

    override fun help() {
        view.openHelp()
    }

    override fun changeLanguage() {
        view.openLanguages()
    }

    override fun onPromoClicked() {
        view.openPromo()
    }

    override fun onAuthClicked() {
        view.openAuth()
    }

    override fun onSocialClicked() {
        view.openSocial()
    }

    override fun logout() {
        view.showProgressDialog()
        // The stored token is sent with the logout request.
        val call = RepositoryImpl.getInstance().apiLogout(Preferences.getInstance().token)
        // Both outcomes end the local session in the same way, so a failed server logout still
        // signs the user out on the device, and the user is read back from preferences after
        // root.logout().
        this.executeQuery(call, onSuccess = {
            hideProgressDialog()
            root.logout()
            providerUser.postValue(Preferences.getInstance().user)
        }, onError = {
            hideProgressDialog()
            root.logout()
            providerUser.postValue(Preferences.getInstance().user)
        })
    }

    override fun loadInfo() {
        // Only the first balance and bonus entries are shown, as value then iso; for example,
        // value 150 with iso RUB posts "150 RUB". An empty list leaves the previous text in place.
        this.executeQuery(repository.getUserInfoApiCall(), onSuccess = {
            val balance = it.data.balance
            val bonus = it.data.bonus
            if (balance.isNotEmpty()) providerBalance.postValue("${balance[0].value} ${balance[0].iso}")
            if (bonus.isNotEmpty()) providerBonuses.postValue("${bonus[0].value} ${bonus[0].iso}")
        }, onError = {
            onError(it)
        })
    }
}

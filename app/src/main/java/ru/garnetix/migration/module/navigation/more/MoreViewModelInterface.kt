/*
 * Contract between the more screen and its view model, made of click handlers that lead to
 * navigation plus argument intake, badge updates, logout and account info loading.
 */
package ru.garnetix.migration.module.navigation.more

import android.os.Bundle
import ru.garnetix.migration.entity.Badges

interface MoreViewModelInterface {

    fun onProfileClicked()

    fun onCertificatesClicked()

    fun onDiscountsClicked()

    fun onBonusesClicked()

    fun onBalanceClicked()

    fun onChatsClicked()

    fun onUpdateBadge(badges: Badges)

    /**
     * Must come before init, which reads these arguments.
     */
    fun readArguments(arguments: Bundle?)

    fun onUpdateCodeReceived()

    fun share()

    fun help()

    fun changeLanguage()

    fun onPromoClicked()

    fun onAuthClicked()

    fun logout()

    fun loadInfo()

    fun onSocialClicked()
}

/*
 * Actions the More screen offers its view model: opening sections, web pages, login and sharing,
 * and showing chat badge counts. MoreFragment implements it.
 */
package ru.garnetix.migration.module.navigation.more

import android.os.Bundle
import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.Badges

interface MoreView : BaseView {
    fun openLanguages()
    fun openSocial()
    fun openPromo()
    fun openAuth()
    fun setupBadges(badges: Badges)
    fun openProfile()
    fun openBalance()
    fun openBonuses()
    fun openDiscounts()
    fun openHelp()
    fun onCertificatesClicked()
    fun openChats(startArgs: Bundle? = null)
    fun openShareView()
}

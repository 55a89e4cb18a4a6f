/*
 * Screen actions the view model asks the fragment to perform, such as dialogs and links.
 */
package ru.garnetix.migration.module.navigation.more.profile

import ru.garnetix.migration.common.core.BaseView

interface ProfileView : BaseView {

    fun showPasswordDialog()

    fun openPolicy()

    fun openWeekStartSettings()

    fun showLogo()

    fun showDeleteDialog()

    fun showUserDialog()
}

/*
 * Profile actions the layout can trigger; extending FilesLoadingListener also lets the view model
 * receive upload results.
 */
package ru.garnetix.migration.module.navigation.more.profile

import ru.garnetix.http.FileLoader

interface ProfileViewModelInterface : FileLoader.FilesLoadingListener {

    fun changePassword()

    fun onPolicyClicked()

    fun onStartOfWeekClicked()

    fun onLogoClicked()

    fun onDeleteAccountClicked()

    fun onProfileClicked()
}

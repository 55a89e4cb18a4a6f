/*
 * Declares the single profile action, changeUser, that a user view model offers.
 */
package ru.garnetix.migration.module.navigation.more.profile.info

interface UserViewModelInterface {
    fun changeUser()
}

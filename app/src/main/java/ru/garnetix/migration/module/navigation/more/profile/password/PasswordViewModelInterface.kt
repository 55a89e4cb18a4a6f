/*
 * Declares the single action, changePassword, that a password view model offers.
 */
package ru.garnetix.migration.module.navigation.more.profile.password

interface PasswordViewModelInterface {
    fun changePassword()
}

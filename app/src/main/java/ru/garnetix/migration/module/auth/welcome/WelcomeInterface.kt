/*
 * Actions the welcome view model takes for user clicks and social tokens.
 */
package ru.garnetix.migration.module.auth.welcome

interface WelcomeInterface {
    fun sendSocialTokenToServer(token: String, networkName: String)
    fun onPhoneClick()
    fun onGoogleClick()
    fun onFacebookClick()
    fun onTermsOfUseClick()
}

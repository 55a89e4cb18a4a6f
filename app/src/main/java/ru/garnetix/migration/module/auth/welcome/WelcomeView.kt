/*
 * Navigation callbacks the welcome view model makes on the fragment, plus base view and
 * error-reload behaviour.
 */
package ru.garnetix.migration.module.auth.welcome

import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseView

interface WelcomeView : BaseView, ErrorView.ErrorListener{
    fun openOldAuthorization()
    fun openTermsOfUse()
    fun openGoogleAuthDialog()
    fun openFacebookAuthDialog()
    fun openBeautyActivity()
    fun openPhoneFragment(code: String?)
}

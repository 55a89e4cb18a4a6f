/*
 * Callbacks the presenter uses to render the screen and open a payment URL.
 */
package ru.garnetix.ui.certificates.payment

import ru.garnetix.ui.base.MvpView

interface PaymentCertificateMvpView:MvpView {
    fun showContent()
    fun openWebViewFragment(url:String)
}

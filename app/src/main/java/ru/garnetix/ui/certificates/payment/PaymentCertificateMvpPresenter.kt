/*
 * Declares what the payment fragment asks of its presenter: starting a payment from the
 * certificate details, and waiting on a certificate id.
 */
package ru.garnetix.ui.certificates.payment

import ru.garnetix.ui.base.MvpPresenter

interface PaymentCertificateMvpPresenter<V:PaymentCertificateMvpView>:MvpPresenter<V> {
    fun moveToPayment(
        userToken: String?, userEmail: String, templateBg: String,
        price:String, isFixedPrice:Boolean,templateId:String, companyId: String)
    fun waitResult(certificateId:String)
}

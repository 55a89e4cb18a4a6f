/*
 * Turns the certificate details into a request body and asks the repository for a payment URL. The
 * request runs on the io scheduler, and its result is handled on the ui scheduler. The progress
 * bar is shown before the call and hidden on both success and failure, and the subscription is
 * kept in compositeDisposable.
 */
package ru.garnetix.ui.certificates.payment

import ru.garnetix.ui.base.BasePresenter

class PaymentCertificatePresenter<V:PaymentCertificateMvpView>:BasePresenter<V>(),
    PaymentCertificateMvpPresenter<V> {
    override fun moveToPayment(
        userToken: String?,
        userEmail: String,
        templateBg: String,
        price: String,
        isFixedPrice: Boolean,
        templateId: String,
        companyId: String
    ) {
        // The keys are the server's field names. Exactly one of price_id or price_value is set,
        // chosen by isFixedPrice, and userToken is not added here.
        val body = HashMap<String,String>()
        body["recipient_email"] = userEmail
        body["background_id"] = templateBg
        if (isFixedPrice){
            body["price_id"] = price
        }else{
            body["price_value"] = price
        }
        body["company_template_id"] = templateId
        body["company_id"] = companyId

        mvpView.showProgressBar()
        compositeDisposable.add(repository
            .getUrlPayment(body)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                mvpView.hideProgressBar()
                if (it.error.isError){
                    // Error code "666" logs the user out, but the message is still shown
                    // afterwards. A success with a null url does nothing.
                    if (it.error.code == "666"){
                        mvpView.logout()
                    }
                    mvpView.showMessage(it.error.message)
                }else{
                    if (it.data.url!=null)
                        mvpView.openWebViewFragment(it.data.url)
                }
            },{
                mvpView.hideProgressBar()
                // Transport and parse failures go to the base class's handleError.
                handleError(it)
            })
        )


    }

    override fun waitResult(certificateId:String) {

    }





}

/*
 * Loads the certificate templates for the city saved in Preferences and passes them to the view,
 * keeping the last successful list so later init calls skip the network. init shows a progress bar
 * and subscribes on the io scheduler. The response is delivered on the ui scheduler to
 * onCertificatesLoaded or onCertificatesFailed. The subscription is kept in compositeDisposable.
 */
package ru.garnetix.ui.certificates.certificates

import ru.garnetix.entity.GetCertificatesResponse
import ru.garnetix.migration.data.network.GarnetixService
import ru.garnetix.model.CertificateCityTemplateForm
import ru.garnetix.preferences.Preferences
import ru.garnetix.ui.base.BasePresenter

class CertificatesPresenter<V : CertificatesMvpView> : BasePresenter<V>(), CertificatesMvpPresenter<V> {

    private var items: List<CertificateCityTemplateForm> = emptyList()

    override fun init() {
        // The cache test is emptiness, so a successful response with no certificates is requested
        // again on the next init.
        if (items.isEmpty()) {
            mvpView.showProgressBar()
            compositeDisposable.add((repository as GarnetixService).getCertificates(Preferences.getInstance().city.id)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                            { getCertificatesResponse -> onCertificatesLoaded(getCertificatesResponse) },
                            { t -> onCertificatesFailed(t) }
                    ))
        } else {
            mvpView.setData(items)
        }
    }

    private fun onCertificatesLoaded(getCertificatesResponse: GetCertificatesResponse) {
        if (isViewAttached) {

            if (getCertificatesResponse.error.isError) {
                mvpView.hideProgressBar()

                // On error code "666" the view logs out, and the error message is still shown
                // after that.
                if (getCertificatesResponse.error.code == "666") {
                    mvpView.logout()
                }
                mvpView.showMessage(getCertificatesResponse.error.message)

            }else{
                mvpView.hideProgressBar()
                // Only a response without an error replaces the cached items.
                items = getCertificatesResponse.certificates
                mvpView.setData(getCertificatesResponse.certificates)
                mvpView.showEmptyListNotification()
            }
        }
    }

    private fun onCertificatesFailed(t: Throwable) {
        mvpView.hideProgressBar()
        super.handleError(t)
    }

}

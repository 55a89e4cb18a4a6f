/*
 * View contract through which the presenter delivers the certificate list and asks for the
 * empty-list state update.
 */
package ru.garnetix.ui.certificates.certificates

import ru.garnetix.model.CertificateCityTemplateForm
import ru.garnetix.ui.base.MvpView

interface CertificatesMvpView : MvpView {
    fun setData(certificatesList: List<CertificateCityTemplateForm>?)
    fun showEmptyListNotification()
}

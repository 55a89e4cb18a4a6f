/*
 * Presenter contract: loads one company's certificate template by both ids.
 */
package ru.garnetix.ui.certificates.template

import ru.garnetix.ui.base.MvpPresenter

interface CertificateTemplateMvpPresenter <V : CertificateTemplateMvpView> : MvpPresenter<V> {
    fun getTemplate(companyId: Int, templateId: Int)
}

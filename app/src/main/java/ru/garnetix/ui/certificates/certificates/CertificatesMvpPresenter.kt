/*
 * Presenter contract adding init, which the certificates fragment calls on create and resume.
 */
package ru.garnetix.ui.certificates.certificates

import ru.garnetix.ui.base.MvpPresenter

interface CertificatesMvpPresenter<V : CertificatesMvpView> : MvpPresenter<V> {
    fun init()
}

/*
 * View callbacks a presenter uses to show a loaded certificate template and its chosen background.
 */
package ru.garnetix.ui.certificates.template

import ru.garnetix.model.CertificateTemplateForm
import ru.garnetix.ui.base.MvpView

interface CertificateTemplateMvpView : MvpView {
    fun setBackgroundCertificate(url: String?)
    fun setTemplateData(template: CertificateTemplateForm)
    fun showContent()
}

/*
 * Fetches a certificate template from the repository on the io scheduler and delivers it on the ui
 * scheduler, with a progress bar shown meanwhile. The subscription is added to the base
 * presenter's compositeDisposable.
 */
package ru.garnetix.ui.certificates.template

import ru.garnetix.ui.base.BasePresenter

class CertificateTemplatePresenter <V : CertificateTemplateMvpView>: BasePresenter<V>(), CertificateTemplateMvpPresenter<V> {

    override fun getTemplate(companyId: Int, templateId: Int) {
        mvpView.showProgressBar()
        compositeDisposable.add(
            repository.getCertificateTemplate(companyId, templateId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if(!isViewAttached) return@subscribe
                    mvpView.hideProgressBar()
                    mvpView.setTemplateData(response.template)
                    mvpView.showContent()
                    // A successful result is dropped if the view has detached. The URL is null
                    // when the template has no default background.
                    mvpView.setBackgroundCertificate(response.template.backgrounds.default?.imageUrl)
                },
                {
                    mvpView.hideProgressBar()
                    handleError(it)
                }))
    }
}

/*
 * Callback that receives the certificate template of a tapped card.
 */
package ru.garnetix.ui.certificates.certificates

import ru.garnetix.model.CertificateCityTemplateForm

interface CertificateCityTemplateItemClickListener {
    fun onClickItem(item: CertificateCityTemplateForm)
}

/*
 * Callback through which the templates adapter reports the tapped template.
 */
package ru.garnetix.ui.certificates.templates

import ru.garnetix.model.CertificateTemplate

interface TemplateItemClickListener {

    fun onClickItem(item: CertificateTemplate)
}

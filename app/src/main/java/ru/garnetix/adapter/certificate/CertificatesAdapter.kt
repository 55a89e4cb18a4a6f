/*
 * Contract for adapters that accept certificate templates, either replacing their list or
 * appending to it.
 */
package ru.garnetix.adapter.certificate

import ru.garnetix.model.CertificateTemplate

interface CertificatesAdapter {
    fun setCertificates(certificateArrayList: List<CertificateTemplate>)
    fun addCertificates(certificateArrayList: ArrayList<CertificateTemplate>)
}

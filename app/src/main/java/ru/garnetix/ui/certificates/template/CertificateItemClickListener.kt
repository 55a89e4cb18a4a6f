/*
 * Receives the background a user taps to make it the chosen one.
 */
package ru.garnetix.ui.certificates.template

import ru.garnetix.model.BackgroundCertificate

interface CertificateItemClickListener {
    fun onDefaultBackgroundChanged(item: BackgroundCertificate)
}

/*
 * Builds a TrustManagerFactory over a new in-memory key store. The store holds every certificate
 * from the Android system CA store plus each file in the certificates asset folder. Both sources
 * are read again on every call, and nothing is cached between calls.
 */
package ru.garnetix.migration.data.network.ssl

import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory
import ru.garnetix.Garnetix

/**
 * Trust managers that accept the system CAs plus the certificates shipped in assets/certificates.
 */
object TrustedManagerFactory {

    private const val CERTIFICATES_DIR = "certificates"

    fun trustManagerFactoryForCertificates(): TrustManagerFactory {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with a null stream creates an empty store.
        keyStore.load(null, null)
        val systemStore = KeyStore.getInstance("AndroidCAStore")
        systemStore.load(null, null)
        for (alias in systemStore.aliases()) {
            keyStore.setCertificateEntry(alias, systemStore.getCertificate(alias))
        }
        val assets = Garnetix.getAppContext().assets
        val certificateFactory = CertificateFactory.getInstance("X.509")
        for (name in assets.list(CERTIFICATES_DIR).orEmpty()) {
            assets.open("$CERTIFICATES_DIR/$name").use {
                // Each asset's file name becomes its alias; an asset that is not a valid X.509
                // certificate makes the whole call throw.
                keyStore.setCertificateEntry(name, certificateFactory.generateCertificate(it))
            }
        }
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return factory
    }
}

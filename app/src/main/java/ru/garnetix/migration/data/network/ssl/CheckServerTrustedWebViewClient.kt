/*
 * WebViewClient that settles TLS errors itself. It converts the failing certificate to an
 * X509Certificate and asks each X509 trust manager from the given factory whether it trusts that
 * certificate. The load proceeds as soon as one manager accepts. It is cancelled when none
 * accepts, when the host does not match, or when the certificate cannot be read.
 */
package ru.garnetix.migration.data.network.ssl

import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * On a TLS error the page's certificate is checked against the given trust managers: a trusted
 * one lets the page load unless its host does not match, any other cancels it.
 */
open class CheckServerTrustedWebViewClient(
    private val trustManagerFactory: TrustManagerFactory
) : WebViewClient() {

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // A host mismatch skips the trust check entirely, so it always ends in cancel.
        val certificate = if (error.hasError(SslError.SSL_IDMISMATCH)) null else x509(error.certificate)
        val trusted = certificate != null && trustManagerFactory.trustManagers
            .filterIsInstance<X509TrustManager>()
            .any {
                try {
                    // The chain passed holds only the page's own certificate, and the auth type is
                    // its key algorithm, for example RSA.
                    it.checkServerTrusted(arrayOf(certificate), certificate.publicKey.algorithm)
                    true
                } catch (e: CertificateException) {
                    false
                }
            }
        // Exactly one of proceed or cancel is called for every error.
        if (trusted) handler.proceed() else handler.cancel()
    }

    private fun x509(certificate: SslCertificate): X509Certificate? {
        // From Android Q the SslCertificate exposes its X509 form directly; on older versions it
        // is rebuilt from the encoded bytes kept in its saved bundle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return certificate.x509Certificate
        val bytes = SslCertificate.saveState(certificate).getByteArray("x509-certificate") ?: return null
        return try {
            CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate
        } catch (e: CertificateException) {
            null
        }
    }
}

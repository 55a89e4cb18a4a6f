/*
 * Shows a payment page in a WebView that fills the whole fragment and reports the outcome to
 * PaymentCertificateFragment. newInstance puts the URL into the arguments, and onViewCreated sets
 * up the WebView and loads that URL. The WebViewClient watches each navigation for a result URL,
 * sets wasPayment and schedules a delayed result. A result is delivered only while the fragment is
 * between onResume and onPause. After a result URL, every later onResume schedules another result,
 * this time with RESULT_CANCELED.
 */
package ru.garnetix.ui.certificates.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.ui.base.BaseMvpFragment

class CertificatePayFragment : BaseMvpFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Set once a success or failure URL is seen, and never cleared, so each later onResume
     * schedules a result again.
     */
    private var wasPayment = false
    /**
     * True only between onResume and onPause, and gotoCertificatePayment drops any result that
     * arrives while it is false.
     */
    private var isActivityVisible = false
    private var webView: WebView? = null

    companion object {

        @JvmStatic
        fun newInstance(url: String): CertificatePayFragment {
            val args = Bundle()
            args.putString("url", url)

            val fragment = CertificatePayFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The field holds the WebView so that onViewCreated can configure it and onDestroy can
        // destroy it.
        webView = WebView(getContext())
        return webView
    }

    override fun onResume() {
        super.onResume()
        isActivityVisible = true
        getContext().setCurrentTitle(Garnetix.getStr(R.string.payment_title))
        if (wasPayment) returnToCertificatePayment(false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.computeScroll()
        webView?.webViewClient = createPay()
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.useWideViewPort = true
        webView?.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY

        // This throws if the fragment was made without newInstance, because both the arguments and
        // the "url" entry are asserted non-null.
        val url = arguments!!.getString("url")
        webView?.loadUrl(url!!)
        adjustKeyboard()
    }

    private fun createPay() = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The payment result is recognised by the redirect URL
            when {
                // The check is a substring match on the whole URL, tested in order, so a URL
                // containing both words counts as success.
                url.contains("success") -> {
                    returnToCertificatePayment(true)
                    wasPayment = true
                }
                url.contains("failure") -> {
                    returnToCertificatePayment(false)
                    wasPayment = true
                }
            }
            // Returning false lets the WebView load the redirect itself, even after a result has
            // been scheduled.
            return false
        }
    }

    private fun returnToCertificatePayment(isPayed: Boolean) {
        // The runnable runs on the main thread after 3000 ms and is never cancelled, so it can run
        // after the fragment has paused.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isPayed) {
                gotoCertificatePayment(Activity.RESULT_OK)
            } else {
                gotoCertificatePayment(Activity.RESULT_CANCELED)
            }
        }, 3000)

    }

    private fun gotoCertificatePayment(statusPay: Int) {
        if(isActivityVisible) {
            // Sends request code 1, with statusPay as the result code and no data, to
            // PaymentCertificateFragment through parent.
            parent.sendResultToTarget(PaymentCertificateFragment::class.java, 1, statusPay, null)
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

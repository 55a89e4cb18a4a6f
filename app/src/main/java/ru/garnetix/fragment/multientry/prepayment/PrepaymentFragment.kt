/*
 * Shows a payment page in a WebView and turns its navigation into a pay result for a Callback.
 * newInstance stores the start URL in the arguments. onCreate attaches a PrepaymentPresenter.
 * onViewCreated configures the WebView and hands a non-empty URL to the presenter, while
 * updateView loads whatever URL it is given. Every navigation passes through the client built by
 * createPay: "success" or "failure" in the URL notifies the callback and pops the back stack, web
 * URLs load in place, and other schemes go to an external app. The WebView is paused, resumed and
 * destroyed along with the fragment.
 */
package ru.garnetix.fragment.multientry.prepayment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.data.network.ssl.CheckServerTrustedWebViewClient
import ru.garnetix.migration.data.network.ssl.TrustedManagerFactory
import ru.garnetix.ui.base.BaseMvpFragment
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.GoogleTabsUtils

class PrepaymentFragment(val callback: Callback? = null) : BaseMvpFragment(), PrepaymentMvpView {

    companion object {

        private const val ARGUMENT_URL = "ARGUMENT_URL"

        /**
         * A null url is stored as is, and then onViewCreated skips the presenter, so nothing
         * loads.
         */
        fun newInstance(url: String?, callback: Callback): PrepaymentFragment {
            val args = Bundle()
            args.putString(ARGUMENT_URL, url)
            val fragment = PrepaymentFragment(callback)
            fragment.arguments = args
            // A fragment re-created after a turn or a restart has no callback: it reports to its target.
            if (callback is Fragment) fragment.setTargetFragment(callback, 0)
            return fragment
        }
    }

    interface Callback {
        fun onSuccessPay()
        fun onFailurePay()
    }

    /**
     * Set in onCreateView; every use goes through ?. so calls made while no view exists do
     * nothing.
     */
    private var mWebView: WebView? = null
    private var mPresenter: PrepaymentPresenter<PrepaymentMvpView>? = null

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
        context.setCurrentTitle("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsHelper.sendView("Предоплата webview", this)
        super.onCreate(savedInstanceState)
        mPresenter = PrepaymentPresenter()
        // Attached here and detached only in onDestroy, so the presenter outlives re-creation of
        // the view.
        mPresenter!!.onAttach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = WebView(context).also { mWebView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView?.computeScroll()
        mWebView?.webViewClient = createPay()
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.loadWithOverviewMode = true
        mWebView?.settings?.useWideViewPort = true
        mWebView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mWebView?.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        val url = arguments?.getString(ARGUMENT_URL)
        // TextUtils.isEmpty treats null and "" alike, so a missing argument leaves the page blank.
        if (!TextUtils.isEmpty(url)) mPresenter!!.init(url)
    }

    private fun createPay(): CheckServerTrustedWebViewClient = object : CheckServerTrustedWebViewClient(TrustedManagerFactory.trustManagerFactoryForCertificates()) {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            // The constructor callback wins; after re-creation it is null, so the target fragment
            // set in newInstance is used if it implements Callback.
            val callback = callback ?: targetFragment as? Callback
            return when {
                // This is a substring match anywhere in the URL and is checked before the scheme,
                // so success wins when both words appear, whatever the host. Returning false still
                // lets the page load, and without a callback the result is dropped.
                url.contains("success") -> {
                    if (callback != null) {
                        callback.onSuccessPay()
                        popBackStack()
                    }
                    false
                }
                url.contains("failure") -> {
                    if (callback != null) {
                        callback.onFailurePay()
                        popBackStack()
                    }
                    false
                }
                url.startsWith("http://") || url.startsWith("https://") -> {

                    // web pages are loaded inside the WebView; pages of the payment host get the authorization header
                    if (isPaymentOrigin(request.url)) {
                        val myMap: Map<String, String> = mapOf("Authorization" to "YOUR_AUTH_TOKEN")
                        view.loadUrl(request.url.toString(), myMap)
                        true
                    } else {
                        false
                    }
                }
                else -> try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    view.context.startActivity(intent)
                    true
                } catch (e: Exception) {
                    GoogleTabsUtils.openGoogleTabs(context, url)
                    true
                }
            }
        }
    }

    private fun isPaymentOrigin(uri: Uri): Boolean {
        // The host is read from the start URL on each call; without a start URL no request gets
        // the header.
        val baseHost = arguments?.getString(ARGUMENT_URL)?.let { Uri.parse(it).host } ?: return false
        return uri.scheme.equals("https", ignoreCase = true) && baseHost.equals(uri.host, ignoreCase = true)
    }

    override fun onPause() {
        super.onPause()
        mWebView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView belongs to one view instance, so it is torn down with the view, not with the
        // fragment.
        mWebView?.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetach()
    }

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * An empty URL is ignored; every branch yields Unit to fit the interface's return type.
     */
    override fun updateView(url: String) = if (!TextUtils.isEmpty(url)) mWebView?.loadUrl(url) ?: Unit else Unit
}

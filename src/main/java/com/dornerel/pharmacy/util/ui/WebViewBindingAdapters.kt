package com.dornerel.pharmacy.util.ui

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.BindingAdapter

/**
 * Loads the page at url.
 */
@BindingAdapter("loadUrl")
internal fun loadUrl(webView: WebView, url: String?) {
    url?.let { webView.loadUrl(it) }
}

/**
 * Hands the web view's pages, links, load errors and downloads to the wrapper.
 */
@BindingAdapter("webClient")
internal fun setWebClient(webView: WebView, wrapper: WebClientWrapper?) {
    wrapper ?: return
    webView.webViewClient = object : WebViewClient() {
        // the only one before API 24; from 24 on the request form hands its URL to this one
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
            wrapper.shouldOverrideUrlLoading(url)

        override fun onPageFinished(view: WebView?, url: String?) {
            wrapper.onPageFinished(url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            wrapper.onReceivedError()
        }
    }
    webView.setDownloadListener { url, _, _, _, _ -> wrapper.onDownloadStarted(url) }
}

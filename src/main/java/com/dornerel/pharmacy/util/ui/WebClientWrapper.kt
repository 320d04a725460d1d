/*
 * Defines web navigation callbacks; every member except onDownloadStarted has a false or no-op
 * default.
 */
package com.dornerel.pharmacy.util.ui

internal interface WebClientWrapper {

    fun shouldOverrideUrlLoading(newUrl: String?): Boolean = false

    fun onDownloadStarted(url: String?)

    fun onReceivedError(): Boolean = false

    fun onPageFinished(loadedUrl: String?) {}
}

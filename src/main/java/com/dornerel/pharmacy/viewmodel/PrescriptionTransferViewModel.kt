/*
 * Backs an embedded prescription transfer web form rooted at baseUrl. It starts on the headless
 * form page and sends tel: and map links out as DIAL or VIEW intents. It also rewrites PDF
 * downloads into a viewer URL. onPageFinished tracks which page is showing by setting
 * confirmationEvent and the shouldShowAlert flag that callers query.
 */
package com.dornerel.pharmacy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerel.pharmacy.util.IntentPayload
import com.dornerel.pharmacy.util.IntentType
import com.dornerel.pharmacy.util.SingleLiveEvent
import com.dornerel.pharmacy.util.ui.WebClientWrapper
import java.net.URLEncoder

internal class PrescriptionTransferViewModel(
    private val baseUrl: String
) : BaseObservableViewModel(), WebClientWrapper {

    override fun shouldOverrideUrlLoading(newUrl: String?): Boolean {
        return when {
            newUrl?.startsWith("tel:", true) == true -> {
                startIntent.postValue(IntentPayload(IntentType.DIAL, newUrl))
                true
            }
            // Any URL containing the maps host, in any letter case, is sent out as an intent
            // instead of loading here.
            newUrl?.contains("maps.google.com", true) == true -> {
                startIntent.postValue(IntentPayload(IntentType.VIEW, newUrl))
                true
            }
            else -> false
        }
    }

    override fun onDownloadStarted(url: String?) {
        if (url?.endsWith(".pdf") == true) {
            // PDFs are opened through the Google Docs viewer
            val viewerUrl = "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(url, "UTF-8")
            startIntent.postValue(IntentPayload(IntentType.VIEW, viewerUrl))
        }
    }

    /**
     * Delegates to the interface default, so errors are never reported as handled.
     */
    override fun onReceivedError(): Boolean = super.onReceivedError()

    override fun onPageFinished(loadedUrl: String?) {
        when {
            // Status page means the transfer was submitted; the form page means it is still open
            loadedUrl?.contains(baseUrl + "transferRxStatus", true) == true -> {
                confirmationEvent.postValue(true)
                shouldShowAlert = false
            }
            loadedUrl?.contains(baseUrl + "transferRx/headless=true", true) == true -> {
                confirmationEvent.postValue(false)
                shouldShowAlert = true
            }
        }
    }

    fun shouldShowAlert() = shouldShowAlert

    /**
     * Starts true, so the alert applies before any page finishes; only onPageFinished changes it.
     */
    private var shouldShowAlert: Boolean = true

    val confirmationEvent = MutableLiveData<Boolean>(false)
    val startIntent = SingleLiveEvent<IntentPayload>()
    /**
     * The first page loaded is the form itself, which matches the second branch of onPageFinished.
     */
    val url: LiveData<String> = MutableLiveData(baseUrl + "transferRx/headless=true")

    class Factory(private val baseUrl: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PrescriptionTransferViewModel(baseUrl) as T
    }
}

/*
 * Drives an embedded scheduling web page: url supplies the start address, and the web callbacks
 * turn certain navigations into one-shot events. Reaching the thank-you page fires exitEvent. tel:
 * links and PDF downloads become IntentPayloads on startIntent. Any other URL is left to load
 * normally.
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

internal class CovidWebSchedulerViewModel : BaseObservableViewModel(), WebClientWrapper {

    /**
     * Returns true only when it emitted an event for the URL; a null URL matches neither branch
     * and returns false.
     */
    override fun shouldOverrideUrlLoading(newUrl: String?): Boolean {
        return when {
            // The scheduler's thank-you page marks the end of the flow
            newUrl?.contains("http://kordinatorhome.com/thank-you/", true) == true -> {
                exitEvent.call()
                true
            }
            newUrl?.startsWith("tel:", true) == true -> {
                startIntent.postValue(IntentPayload(IntentType.DIAL, newUrl))
                true
            }
            else -> false
        }
    }

    override fun onDownloadStarted(url: String?) {
        // The match is case-sensitive, so a URL ending in .PDF emits nothing.
        if (url?.endsWith(".pdf") == true) {
            // PDFs are opened through the Google Docs viewer
            val viewerUrl = "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(url, "UTF-8")
            startIntent.postValue(IntentPayload(IntentType.VIEW, viewerUrl))
        }
    }

    val exitEvent = SingleLiveEvent<Unit>()
    val startIntent = SingleLiveEvent<IntentPayload>()
    val url: LiveData<String> = MutableLiveData("https://www.mhealthappointments.com/covidappt")

    /**
     * Ignores modelClass and always builds a CovidWebSchedulerViewModel.
     */
    class Factory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CovidWebSchedulerViewModel() as T
    }
}

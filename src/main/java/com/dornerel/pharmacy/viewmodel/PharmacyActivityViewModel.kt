/*
 * Holds the pharmacy screen's toolbar title, home icon and exit signal; the setters use postValue,
 * so they may be called from any thread.
 */
package com.dornerel.pharmacy.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerel.pharmacy.util.SingleLiveEvent
import com.dornerel.pharmacy.util.ui.ActionBarIcon

internal class PharmacyActivityViewModel : BaseObservableViewModel() {

    val exitSignal = SingleLiveEvent<Unit>()

    val toolbarTitle = MutableLiveData<Int>()

    val toolbarIcon = MutableLiveData<ActionBarIcon>()


    fun exitPharmacy() {
        exitSignal.call()
    }

    /**
     * postValue delivers on the main thread later; if it is called twice before dispatch, only the
     * last title reaches observers.
     */
    fun setToolbarTitle(@StringRes titleRes: Int) {
        toolbarTitle.postValue(titleRes)
    }

    fun setHomeIcon(icon: ActionBarIcon) {
        toolbarIcon.postValue(icon)
    }

    class Factory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PharmacyActivityViewModel() as T
        }
    }
}

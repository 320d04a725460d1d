package com.dornerel.coreui.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.dornerel.coreui.BR

/**
 * The state of one form field: its text (label), and the error it shows (showError, with the
 * errorMessage under the field). A change is announced only when the value differs, so a field
 * bound both ways does not loop.
 */
class FormEditTextModel : BaseObservable() {

    @get:Bindable
    var label: String = ""
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.label)
            }
        }

    @get:Bindable
    var errorMessage: String? = null
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.errorMessage)
            }
        }

    @get:Bindable
    var showError: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.showError)
            }
        }
}

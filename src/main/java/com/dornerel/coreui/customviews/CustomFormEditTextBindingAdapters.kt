/*
 * Backs two-way binding of a FormEditText's "value". setValue writes the bound text into the inner
 * EditText. setValueChanged adds a TextWatcher that calls the binding's listener after each edit.
 * The binding then reads the text back through getValue. showStatus, showError and errorMessage
 * are passed straight to the view's own properties.
 */
package com.dornerel.coreui.customviews

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

/**
 * Puts the value in the field, unless it holds that text already (which also ends a two-way
 * binding's round trip).
 */
@BindingAdapter("value")
fun setValue(view: FormEditText, value: String?) {
    if (!TextUtils.equals(view.editText.text, value)) {
        view.editText.setText(value)
    }
}

/**
 * An empty field gives an empty string here, never null, so the bound property receives "" rather
 * than null once the user clears it.
 */
@InverseBindingAdapter(attribute = "value", event = "valueAttrChanged")
fun getValue(view: FormEditText): String = view.editText.text.toString()

/**
 * Tells the binding after each change of the field's text.
 */
@BindingAdapter("valueAttrChanged")
fun setValueChanged(view: FormEditText, listener: InverseBindingListener?) {
    listener ?: return
    view.editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            listener.onChange()
        }
    })
}

@BindingAdapter("showStatus")
fun setShowStatus(view: FormEditText, showStatus: Boolean) {
    view.showStatus = showStatus
}

@BindingAdapter("showError")
fun setShowError(view: FormEditText, showError: Boolean) {
    view.showError = showError
}

@BindingAdapter("errorMessage")
fun setErrorMessage(view: FormEditText, errorMessage: String?) {
    // A null message clears the error text; whether the text is shown is decided separately by
    // showError.
    view.errorView.text = errorMessage
}

package com.dornerel.pharmacy.util.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView

/**
 * Hides the soft keyboard as soon as the shopper scrolls the form.
 */
fun hideKeyboardOnScroll(context: Context, scrollView: ScrollView) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    scrollView.viewTreeObserver.addOnScrollChangedListener {
        inputMethodManager.hideSoftInputFromWindow(scrollView.windowToken, 0)
    }
}

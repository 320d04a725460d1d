package com.dornerel.coreui.customviews

import android.graphics.Typeface
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

/**
 * Selects the entry equal to value, and tells the binding when the shopper selects another.
 */
@BindingAdapter(value = ["selectedValue", "selectedValueAttrChanged"], requireAll = false)
fun bindSpinnerData(spinner: Spinner, value: String?, listener: InverseBindingListener?) {
    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            listener?.onChange()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    val adapter = spinner.adapter ?: return
    for (position in 0 until adapter.count) {
        if (adapter.getItem(position) == value && spinner.selectedItemPosition != position) {
            spinner.setSelection(position)
        }
    }
}

@InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
fun captureSelectedValue(spinner: Spinner): String? = spinner.selectedItem as String?

/**
 * Shows the view when visible is true, otherwise removes it from the layout.
 */
@BindingAdapter("isVisible")
fun setVisibility(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Draws the text "bold" or "normal".
 */
@BindingAdapter("textStyle")
fun setTypeface(view: TextView, style: String) {
    view.setTypeface(null, if (style == "bold") Typeface.BOLD else Typeface.NORMAL)
}

package com.dornerel.coreui.customviews

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dornerel.coreui.R

/**
 * A form field: its title (the layout's android:hint) over an edit text (of the layout's
 * android:inputType), and an error message under it. showStatus puts the error mark at the end of
 * the edit text, showError shows the message.
 */
open class FormEditText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val titleView: TextView
    val editText: EditText
    val errorView: TextView

    var showStatus = false
        set(value) {
            field = value
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (value) R.drawable.coreui_status_error else 0, 0)
        }

    var showError = false
        set(value) {
            field = value
            errorView.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        orientation = VERTICAL
        inflate(context, R.layout.coreui_form_edit_text, this)
        titleView = findViewById(R.id.coreui_form_title)
        editText = findViewById(R.id.coreui_form_input)
        errorView = findViewById(R.id.coreui_form_error)
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType))
        titleView.text = attributes.getText(0)
        editText.inputType = attributes.getInt(1, InputType.TYPE_CLASS_TEXT)
        attributes.recycle()
    }
}

package com.dornerel.coreui.customviews

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.dornerel.coreui.R

/**
 * A form field for a date, typed as MM/DD/YYYY.
 */
class DateEditText(context: Context, attrs: AttributeSet?) : FormEditText(context, attrs) {

    init {
        editText.inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
        editText.setHint(R.string.coreui_date_hint)
    }
}

/*
 * Pairs each toolbar home icon drawable with the string resource that describes it, so one
 * constant selects both together.
 */
package com.dornerel.pharmacy.util.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dornerel.pharmacy.R

internal enum class ActionBarIcon (
    @DrawableRes val iconRes: Int,
    @StringRes val contentDescriptionRes: Int
) {
    BACK(R.drawable.ic_action_up, R.string.pharmacy_back),
    CLOSE(R.drawable.ic_pharmacy_cancel, R.string.pharmacy_close)
}

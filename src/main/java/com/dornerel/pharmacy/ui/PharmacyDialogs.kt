package com.dornerel.pharmacy.ui

import android.app.AlertDialog
import android.content.DialogInterface
import com.dornerel.pharmacy.R

/**
 * Tells the shopper that a pharmacy service call failed, with its error code; Retry goes to
 * onClickListener.
 */
fun PharmacyBaseFragment.displayNetworkErrorDialog(errorCode: String?, onClickListener: DialogInterface.OnClickListener) {
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.pharmacy_service_error_title)
        .setMessage(getString(R.string.pharmacy_service_error_message, errorCode))
        .setPositiveButton(R.string.pharmacy_retry, onClickListener)
        .setNegativeButton(R.string.pharmacy_cancel, null)
        .show()
}

// Stand-in for the code-scanner library (com.budiyev.android.codescanner), which is not served.
// Only the members the app calls.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

/**
 * Told each time the scanner decodes a barcode.
 */
public interface DecodeCallback {

    /**
     * @param result the decoded barcode: its text and its format
     */
    void onDecoded(@NonNull Result result);
}

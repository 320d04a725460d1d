/*
 * Picks the scanner screen by building a temporary Google Play services barcode detector and
 * asking whether it is operational: ScanFragment when it is not, ScanFragment2 when it is.
 */
package com.dornerel.mcommerce.android.scan;

import android.content.Context;

import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.dornerel.mcommerce.android.ui.BaseScanFragment;
import com.dornerel.mcommerce.android.ui.ScanFragment;
import com.dornerel.mcommerce.android.ui.ScanFragment2;

public class ScanFragmentFactory {
    public static BaseScanFragment getScanFragment(Context context) {
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        boolean operational = barcodeDetector.isOperational();
        // Each call builds its own detector just for this check and releases it before branching.
        // getClassString repeats the same check and returns the chosen class's string form.
        barcodeDetector.release();
        if (!operational) {
            return new ScanFragment();
        }
        return new ScanFragment2();
    }

    public static String getClassString(Context context) {
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        boolean operational = barcodeDetector.isOperational();
        barcodeDetector.release();
        if (!operational) {
            return ScanFragment.class.toString();
        }
        return ScanFragment2.class.toString();
    }
}

// Stand-in for the code-scanner library (com.budiyev.android.codescanner), which is not served.
// Only the members the app calls.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the camera preview view the scanner draws into: an empty dark frame, as the
 * preview shows before the camera delivers a picture. It knows the scanner built on it, so the
 * camera's part (a barcode read) can be played through the view.
 */
public class CodeScannerView extends FrameLayout {

    private CodeScanner mCodeScanner;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    void setCodeScanner(CodeScanner codeScanner) {
        mCodeScanner = codeScanner;
    }

    /**
     * @return the scanner that shows its preview in this view, or null before one is built
     */
    public CodeScanner getCodeScanner() {
        return mCodeScanner;
    }
}

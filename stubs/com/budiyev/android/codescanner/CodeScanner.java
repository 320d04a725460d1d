// Stand-in for the code-scanner library (com.budiyev.android.codescanner), which is not served.
// Only the members the app calls, plus decode(Result), which plays the camera: it hands a barcode
// to the decode callback as the library does when it reads one in the preview (the scanner is
// reached through its view, CodeScannerView.getCodeScanner()).
package com.budiyev.android.codescanner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the camera barcode scanner: built with its settings and callbacks, it decodes
 * while its preview runs. There is no camera here: {@link #decode(Result)} stands for a barcode
 * read in the preview.
 */
public class CodeScanner {

    /**
     * Every barcode format the decoder reads.
     */
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private final List<BarcodeFormat> mFormats;
    private final DecodeCallback mDecodeCallback;
    private boolean mPreviewActive = false;
    private boolean mFlashEnabled;

    private CodeScanner(Builder builder, CodeScannerView scannerView) {
        scannerView.setCodeScanner(this);
        mFormats = builder.formats;
        mDecodeCallback = builder.decodeCallback;
        mFlashEnabled = builder.flash;
    }

    /**
     * @return a builder for a scanner
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Starts the camera preview; barcodes are decoded while it runs.
     */
    public void startPreview() {
        mPreviewActive = true;
    }

    /**
     * Stops the preview and releases the camera.
     */
    public void releaseResources() {
        mPreviewActive = false;
    }

    /**
     * Turns the camera's flash light on or off.
     */
    public void setFlashEnabled(boolean flashEnabled) {
        mFlashEnabled = flashEnabled;
    }

    /**
     * Stands for the camera reading a barcode: while the preview runs and the barcode's format is
     * one the scanner reads, the result goes to the decode callback.
     *
     * @return true when the result was handed to the callback
     */
    public boolean decode(@NonNull Result result) {
        if (!mPreviewActive || !mFormats.contains(result.getBarcodeFormat())) {
            return false;
        }
        if (mDecodeCallback != null) {
            mDecodeCallback.onDecoded(result);
        }
        return true;
    }

    /**
     * Builds a {@link CodeScanner} from its settings.
     */
    public static class Builder {
        private List<BarcodeFormat> formats = ALL_FORMATS;
        private boolean autoFocus = true;
        private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
        private long autoFocusInterval = 2000L;
        private boolean flash = false;
        private DecodeCallback decodeCallback;
        private ErrorCallback errorCallback;

        public Builder formats(@NonNull List<BarcodeFormat> formats) {
            this.formats = formats;
            return this;
        }

        public Builder autoFocus(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        public Builder autoFocusMode(@NonNull AutoFocusMode autoFocusMode) {
            this.autoFocusMode = autoFocusMode;
            return this;
        }

        public Builder autoFocusInterval(long autoFocusInterval) {
            this.autoFocusInterval = autoFocusInterval;
            return this;
        }

        public Builder flash(boolean flash) {
            this.flash = flash;
            return this;
        }

        public Builder onDecoded(DecodeCallback decodeCallback) {
            this.decodeCallback = decodeCallback;
            return this;
        }

        public Builder onError(ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        /**
         * @return a scanner that shows its preview in the given view
         */
        public CodeScanner build(@NonNull Context context, @NonNull CodeScannerView scannerView) {
            return new CodeScanner(this, scannerView);
        }
    }
}

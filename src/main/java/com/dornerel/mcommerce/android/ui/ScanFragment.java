/*
 * Hosts a camera barcode scanner inside a scan screen whose shared behaviour comes from
 * BaseScanFragment. onCreateView inflates the overlay layout, and initViews records the camera
 * container before handing off to the base class. createCameraSource then inflates the scanner
 * view into that container and builds a CodeScanner for all formats, with safe-mode autofocus
 * every two seconds. Decode results and errors are posted to the UI thread before they touch
 * views, and the decoded text goes to processScannedBarcode. The preview runs only between
 * onResume or un-hiding, which start it and apply mFlash, and onPause or hiding, which release the
 * camera.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.google.zxing.Result;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Utils;

public class ScanFragment extends BaseScanFragment {
    private static final String TAG = "ScanFragment";
    private CodeScanner mCodeScanner;
    private ViewGroup mCameraContainer;
    private CodeScannerView mScannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.scan_root_overlay_new, container, false);
        LogAdapter.verbose("Temp", "HERE1");
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void initViews(View view) {
        // createCameraSource adds the scanner layout to this container, so it must be assigned
        // before that method runs.
        mCameraContainer = view.findViewById(R.id.zxing_scanner_view);
        super.initViews(view);
    }

    @Override
    protected void createCameraSource() {
        // Inflated with no parent so the layout is not attached twice; it is attached once by the
        // addView call below.
        View fragmentView = getActivity().getLayoutInflater().inflate(R.layout.scanner_camera_layout, null);
        mScannerView = fragmentView.findViewById(R.id.scanner_view);


        mCameraContainer.addView(fragmentView);

        // The scanner is bound to mScannerView here, so that view must already be found above.
        mCodeScanner = CodeScanner.builder()
                .formats(CodeScanner.ALL_FORMATS) // list of type BarcodeFormat,
                .autoFocus(true)
                .autoFocusMode(AutoFocusMode.SAFE)
                .autoFocusInterval(2000L)
                .flash(false)
                .onDecoded(new DecodeCallback() {
                    @Override
                    public void onDecoded(@NonNull final Result result) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the decoded text and the format's enum name, for example
                                // "QR_CODE" for a QR code, on the UI thread.
                                processScannedBarcode(result.getText(), result.getBarcodeFormat().name());
                            }
                        });
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(@NonNull final Exception error) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogAdapter.verbose(TAG, "Scanner error: " + error);
                                // Errors are logged and shown only as a long toast, and the
                                // scanner object is left as it is.
                                Toast.makeText(mScannerView.getContext(), "Camera error", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                })
                .build(getActivity(), mScannerView);


        // Building leaves the camera idle: the preview begins only when onResume or
        // onHiddenChanged calls startPreview.
        mCodeScanner.releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyboard(getContext(), getView());
        // mCodeScanner stays null until createCameraSource has run, so resuming before that starts
        // nothing.
        if (null != mCodeScanner) {
            mCodeScanner.startPreview();
            mCodeScanner.setFlashEnabled(mFlash);
        }
        if(activity != null){
            activity.showModiyOrderView(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible the fragment restarts the scanner state, hides the keyboard and
        // resumes the preview with the current flash setting.
        if (!hidden) {
            reactivateScanner();
            Utils.hideKeyboard(getContext(), getView());
            if (null != mCodeScanner) {
                mCodeScanner.startPreview();
                mCodeScanner.setFlashEnabled(mFlash);
            }
        } else if (null != mScannerView) {
            mCodeScanner.releaseResources();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera on pause lets other apps use it; onResume starts the preview again.
        if (null != mScannerView) {
            mCodeScanner.releaseResources();
        }
    }

    @Override
    protected void toggleTorch(boolean flash) {
        // Requires createCameraSource to have built mCodeScanner first.
        mCodeScanner.setFlashEnabled(flash);
    }
}

/*
 * Shows the back camera's preview on a SurfaceView inside the camera container and passes each
 * NV21 preview frame to a Play Services barcode detector; the first bar code found goes to
 * processScannedBarcode. createCameraSource must run first: until it creates mSurfaceView,
 * startCamera returns without opening anything. The camera opens from surfaceCreated, onResume or
 * un-hiding, and closes from surfaceDestroyed, onPause or hiding. mCamera is the shared
 * open/closed state: startCamera does nothing while it is set, and stopCamera clears it so a later
 * start can reopen. The detector lives until onDestroy releases it.
 */
package com.dornerel.mcommerce.android.ui;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Scan screen for devices whose Play Services barcode detector is operational: the back camera's
 * preview shows in the overlay's camera container, and each preview frame goes to the detector
 * until it finds a bar code.
 */
public class ScanFragment2 extends BaseScanFragment {

    private static final String TAG = "ScanFragment2";

    /**
     * Holds the preview SurfaceView; it is set before super.initViews, and createCameraSource adds
     * the surface to it.
     */
    private ViewGroup mCameraContainer;
    private SurfaceView mSurfaceView;
    private BarcodeDetector mBarcodeDetector;
    /**
     * The open camera, or null while closed.
     */
    private Camera mCamera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scan_root_overlay_new, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void initViews(View view) {
        mCameraContainer = view.findViewById(R.id.zxing_scanner_view);
        super.initViews(view);
    }

    /**
     * Builds the detector and the preview surface; the camera opens once the surface exists.
     */
    @Override
    protected void createCameraSource() {
        mBarcodeDetector = new BarcodeDetector.Builder(getActivity())
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();
        mSurfaceView = new SurfaceView(getActivity());
        mCameraContainer.addView(mSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                stopCamera();
            }
        });
    }

    /**
     * Opens the back camera, shows its preview and hands its frames to the detector.
     */
    private void startCamera() {
        // Several callers can arrive for the same surface (surfaceCreated and onResume), so an
        // open camera makes this a no-op. A surface that is not yet valid also returns here, and
        // surfaceCreated tries again later.
        if (mCamera != null || mSurfaceView == null || !mSurfaceView.getHolder().getSurface().isValid()) {
            return;
        }
        try {
            // Camera.open() with no id opens the first back-facing camera and returns null when
            // the device has none.
            mCamera = Camera.open();
            if (mCamera == null) {
                LogAdapter.debug(TAG, "No back camera");
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            // This must match the NV21 format that detect declares when it builds each Frame.
            parameters.setPreviewFormat(ImageFormat.NV21);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            // This rotates only the on-screen preview for portrait; the frame bytes handed to
            // detect keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    detect(data, camera.getParameters().getPreviewSize());
                }
            });
            mCamera.startPreview();
            // A freshly opened camera has its default flash mode, so the torch state in mFlash is
            // applied again.
            toggleTorch(mFlash);
        } catch (IOException | RuntimeException e) {
            // stopCamera releases a camera that opened but failed later on, so mCamera returns to
            // null and a later start can retry.
            LogAdapter.debug(TAG, "Camera could not start: " + e);
            stopCamera();
        }
    }

    /**
     * Looks for a bar code in one preview frame and processes the first one found.
     */
    private void detect(byte[] data, Camera.Size size) {
        Frame frame = new Frame.Builder()
                .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                .build();
        SparseArray<Barcode> barcodes = mBarcodeDetector.detect(frame);
        // Only the entry at index 0 is used; any other bar codes in the same frame are ignored.
        if (barcodes.size() > 0) {
            Barcode barcode = barcodes.valueAt(0);
            // The format goes on as the decimal text of its Barcode int constant.
            processScannedBarcode(barcode.rawValue, String.valueOf(barcode.format));
        }
    }

    private void stopCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopPreview and release, so no frame reaches detect
            // on a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopCamera();
        } else {
            reactivateScanner();
            startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detector is null if createCameraSource never ran.
        if (mBarcodeDetector != null) {
            mBarcodeDetector.release();
        }
    }

    /**
     * Turns the camera's torch on or off.
     */
    @Override
    protected void toggleTorch(boolean flash) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        String flashMode = flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // getSupportedFlashModes returns null on a device without a flash; in that case, or when
        // the mode is unsupported, the torch is left unchanged.
        if (parameters.getSupportedFlashModes() == null || !parameters.getSupportedFlashModes().contains(flashMode)) {
            return;
        }
        parameters.setFlashMode(flashMode);
        mCamera.setParameters(parameters);
    }
}

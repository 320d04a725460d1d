package com.dornerel.mcommerce.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleGetScannedProducts;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.LogAdapter;

/**
 * Base of the scan screens (the scan tab): shows the camera of the subclass under the scan
 * overlay with its flash button, looks up each scanned bar code on the server and opens the
 * product found, or tells the user when there is none. One bar code is looked up at a time; the
 * scanner takes the next one once {@link #reactivateScanner()} ran.
 */
public abstract class BaseScanFragment extends BaseFragment implements HandleGetScannedProducts.ScannedProductNWDelegate {

    private static final String TAG = "BaseScanFragment";

    /**
     * Whether the camera's flash light is on.
     */
    protected boolean mFlash = false;

    private ImageView mFlashButton;
    private TextView mScanMessage;
    /**
     * The bar code being looked up, or null while the scanner takes new ones.
     */
    private String mScannedBarcode;

    /**
     * Builds the subclass's camera and its preview inside the overlay's camera container.
     */
    protected abstract void createCameraSource();

    /**
     * Turns the camera's flash light on or off.
     */
    protected abstract void toggleTorch(boolean flash);

    /**
     * Shows the scan tab's bars, wires the flash button and builds the camera.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        showBars();
        mScanMessage = view.findViewById(R.id.scan_message);
        mFlashButton = view.findViewById(R.id.flash_button);
        InstrumentationCallbacks.setOnClickListenerCalled(mFlashButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlash = !mFlash;
                mFlashButton.setSelected(mFlash);
                toggleTorch(mFlash);
            }
        });
        createCameraSource();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showBars();
        }
    }

    /**
     * Shows the scan title and the bottom bar with the scan tab selected, without the search bar.
     */
    private void showBars() {
        ActionBarProperties properties = new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE,
                getString(R.string.title_scan));
        properties.setCrossButtonVisible(false);
        showCustomActionBar(true, this, null, properties);
        activity.showHideBottomBar(true);
        activity.showHideBottomSearchBar(false);
        activity.setMarginToConatiner(getResources().getDimensionPixelSize(R.dimen.app_bar_height));
        activity.launchTab(BottomNavigationBar.BNB_SCAN_ITEM_POSITION);
    }

    /**
     * Looks up a scanned bar code on the server, unless another one is being looked up.
     *
     * @param barcode the bar code's text
     * @param format  the bar code's format, e.g. "UPC_A"
     */
    protected void processScannedBarcode(String barcode, String format) {
        if (mScannedBarcode != null) {
            return;
        }
        LogAdapter.verbose(TAG, "Scanned " + format + " " + barcode);
        mScannedBarcode = barcode;
        mScanMessage.setText(getString(R.string.scan_looking_up, barcode));
        startProgressDialog(getString(R.string.please_wait), activity);
        new HandleGetScannedProducts(this, barcode).startNwConnection();
    }

    /**
     * Lets the scanner take the next bar code.
     */
    protected void reactivateScanner() {
        mScannedBarcode = null;
        if (mScanMessage != null) {
            mScanMessage.setText(R.string.scan_instructions);
        }
    }

    /**
     * Opens the product of the scanned bar code.
     */
    @Override
    public void onProductFound(ProductObject product) {
        endProgressDialog();
        if (!isAdded()) {
            return;
        }
        PLProductDetailFragment fragment = new PLProductDetailFragment();
        fragment.setBarcode(mScannedBarcode);
        fragment.setProduct(product);
        reactivateScanner();
        addFragment(fragment, "productdetail", "scan");
    }

    /**
     * Tells the user the scanned bar code is not a product of the store; the scanner then takes
     * the next one.
     */
    @Override
    public void onProductNotFound(String barCode) {
        endProgressDialog();
        if (!isAdded()) {
            return;
        }
        mScanMessage.setText(getString(R.string.scan_product_not_found, barCode));
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.scan_product_not_found_title)
                .setMessage(getString(R.string.scan_product_not_found, barCode))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reactivateScanner();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Offers to look the bar code up again; cancelling lets the scanner take the next one.
     */
    @Override
    public void onError(NetworkError error) {
        endProgressDialog();
        if (!isAdded()) {
            return;
        }
        final String barcode = mScannedBarcode;
        displayServerErrors(error.getErrorCode(), error.getErrorString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startProgressDialog(getString(R.string.please_wait), activity);
                new HandleGetScannedProducts(BaseScanFragment.this, barcode).startNwConnection();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reactivateScanner();
            }
        });
    }

    @Override
    void initializePresenter() {
    }
}

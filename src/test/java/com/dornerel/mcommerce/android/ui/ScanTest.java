/*
 * Signs a user in, opens the Scan tab and hands barcodes straight to the code scanner, then
 * follows the lookups the app makes against the store server from StoreServerRule. scanTab builds
 * the activity and returns the scan screen. scan gives the scanner a UPC-A Result, productOf waits
 * for the product detail screen the scan leads to, and nameOn reads that screen's description
 * text. The tests then check the cart the server holds for EMAIL. They also check that the same
 * scan screen takes another code after Back, or after the not-found message is dismissed.
 */
package com.dornerel.mcommerce.android.ui;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Scan tab: a scanned UPC opens its product, which goes into the cart on the store server
 * stand-in; an unknown barcode is "Product not found"; after Back the scanner takes the next code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The account scanTab signs in; the server's cart for it is what the first test reads.
     */
    private static final String EMAIL = "jane.doe@example.com";

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    private MainActivity activity;

    /**
     * Signs Jane in from the drawer, then opens the Scan tab.
     */
    private ScanFragment scanTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Drawer.open(activity, NavDrawerListAdapter.Row.SIGN_IN);
        // The drawer row must leave SignInFragment current at once, so the cast is made without
        // waiting.
        SignInFragment signIn = (SignInFragment) activity.getCurrentFragment();
        ((EditText) signIn.getView().findViewById(R.id.editTextEmail)).setText(EMAIL);
        ((EditText) signIn.getView().findViewById(R.id.editTextPassword)).setText("Password1");
        signIn.getView().findViewById(R.id.buttonLogin).performClick();
        // Any screen other than sign-in being current marks the login as done.
        await(() -> !(activity.getCurrentFragment() instanceof SignInFragment));

        // Picks the Scan tab by its position in the bottom bar.
        activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_SCAN_ITEM_POSITION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No Play Services under Robolectric: the factory picks the code-scanner screen.
        assertTrue(activity.getCurrentFragment() instanceof ScanFragment);
        return (ScanFragment) activity.getCurrentFragment();
    }

    /**
     * Plays the camera reading a barcode on the scan screen.
     */
    private static boolean scan(ScanFragment screen, String barcode) {
        // The scanner comes from the scan screen's view, so that screen must still have its view.
        CodeScannerView view = screen.getView().findViewById(R.id.scanner_view);
        // Null raw bytes and null result points leave the decoder only the text and the UPC-A
        // format; decode's boolean is returned for the caller to assert.
        return view.getCodeScanner().decode(new Result(barcode, null, null, BarcodeFormat.UPC_A));
    }

    private PLProductDetailFragment productOf(ScanFragment screen, String upc) {
        // A false from decode fails the test here, before any wait on the detail screen.
        assertTrue(scan(screen, upc));
        await(() -> activity.getCurrentFragment() instanceof PLProductDetailFragment);
        return (PLProductDetailFragment) activity.getCurrentFragment();
    }

    private static String nameOn(PLProductDetailFragment detail) {
        return ((TextView) detail.getView().findViewById(R.id.tvDesc)).getText().toString();
    }

    @Test
    public void scannedProductGoesToTheCartAndTheScannerTakesTheNextAfterBack() {
        ScanFragment screen = scanTab();
        PLProductDetailFragment detail = productOf(screen, "033383000019");
        assertEquals("Organic Baby Spinach 5 oz", nameOn(detail));
        detail.getView().findViewById(R.id.btnAdd).performClick();
        // The add reaches the server without blocking the test, so the cart is polled until entry
        // 960100005 appears; its quantity must then be 1.0 within 0.001.
        await(() -> rule.server.getCartOf(EMAIL).containsKey("960100005"));
        assertEquals(1.0, rule.server.getCartOf(EMAIL).get("960100005"), 0.001);

        // Back goes through the dispatcher; the very same ScanFragment instance must be current
        // afterwards, so the scan screen was kept rather than made again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen, activity.getCurrentFragment());
        assertEquals("Sharp Cheddar Cheese 8 oz", nameOn(productOf(screen, "021130134014")));
    }

    @Test
    public void unknownBarcodeIsProductNotFoundAndTheScannerGoesOn() {
        ScanFragment screen = scanTab();
        assertTrue(scan(screen, "012345678905"));
        // The progress dialog shows while the barcode is looked up; the message follows it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The not-found text is the dialog's title, and the scan screen stays current beneath it.
        assertEquals("Product not found", shadowOf(dialog).getTitle().toString());
        assertEquals(screen, activity.getCurrentFragment());

        // The positive button dismisses the message; the scanner must then decode again, shown by
        // the next code opening its product.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hass Avocado", nameOn(productOf(screen, "004225")));
    }
}

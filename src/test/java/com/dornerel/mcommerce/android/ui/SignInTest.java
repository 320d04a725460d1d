/*
 * Checks sign-in, sign-out and the screens that ask for a password again, each on a fresh
 * MainActivity against the store server from StoreServerRule. signInScreen builds the activity and
 * opens the drawer's sign-in row, and signIn types an email and password and taps login. Results
 * are read from LoginPreferences, UserPreferences, UserSession, Settings and the current fragment
 * or its tag. Setting the login session time to 0 after a sign-in makes the session run out. The
 * orders tab, the account row or checkout then shows SignAgainFragment, or, once enrollFingerprint
 * has run, a fragment tagged fp. Server state such as minimumBasketSize or passwordExpired is set
 * before the screens are used.
 */
package com.dornerel.mcommerce.android.ui;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.dornerel.mcommerce.android.nwhandler.HandlerBaseClass;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.UserSession;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign in from the drawer with email and password against the store server stand-in, the mistakes
 * the screen checks, and sign out from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    private MainActivity activity;

    /**
     * The row's screen must be current right after this call, as callers assert without idling.
     */
    private void openDrawerRow(NavDrawerListAdapter.Row row) {
        Drawer.open(activity, row);
    }

    private SignInFragment signInScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        openDrawerRow(NavDrawerListAdapter.Row.SIGN_IN);
        // Guards the cast that follows.
        assertTrue(activity.getCurrentFragment() instanceof SignInFragment);
        return (SignInFragment) activity.getCurrentFragment();
    }

    /**
     * Sets both fields without focus changes, taps login and idles so the work the click posted
     * runs; server replies can still come later, so callers await what depends on them.
     */
    private void signIn(SignInFragment screen, String email, String password) {
        View view = screen.getView();
        ((EditText) view.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) view.findViewById(R.id.editTextPassword)).setText(password);
        view.findViewById(R.id.buttonLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the error set on the TextInputLayout with that id, or null when none is set.
     */
    private static CharSequence errorOf(View view, int layoutId) {
        return ((TextInputLayout) view.findViewById(layoutId)).getError();
    }

    @Test
    public void signInFromTheDrawerThenSignOut() {
        SignInFragment screen = signInScreen();
        signIn(screen, "jane.doe@example.com", "Password1");
        await(() -> !(activity.getCurrentFragment() instanceof SignInFragment));

        // A successful login stores the flag, a token in UserSession, the account's first name and
        // the email as the decrypted user id.
        assertTrue(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
        assertNotNull(UserSession.getInstance().getCurrentToken());
        assertEquals("Jane", new UserPreferences(RuntimeEnvironment.getApplication()).getFirstName());
        assertEquals("jane.doe@example.com", new LoginPreferences(RuntimeEnvironment.getApplication()).getDecryptedUserId());

        // Sign-out runs from its own screen; afterwards the flag and the token are cleared and the
        // fragment tagged home is current.
        openDrawerRow(NavDrawerListAdapter.Row.SIGN_OUT);
        assertTrue(activity.getCurrentFragment() instanceof SignOutFragment);
        activity.getCurrentFragment().getView().findViewById(R.id.buttonSignOut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
        assertNull(UserSession.getInstance().getCurrentToken());
        assertEquals("home", activity.getCurrentFragment().getTag());
    }

    @Test
    public void badEmailAndShortPasswordAreRefusedBeforeAnyCall() {
        SignInFragment screen = signInScreen();
        // Both values are malformed; only the email error is asserted, and since no call is made
        // the login flag stays false.
        signIn(screen, "not-an-email", "short");
        assertNotNull(errorOf(screen.getView(), R.id.input_layout_email));
        assertTrue(activity.getCurrentFragment() instanceof SignInFragment);
        assertFalse(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        SignInFragment screen = signInScreen();
        signIn(screen, "jane.doe@example.com", "WrongPassword");
        // The server's refusal is written into textViewServerError, which turns visible when the
        // reply arrives.
        final TextView serverError = screen.getView().findViewById(R.id.textViewServerError);
        await(() -> serverError.getVisibility() == View.VISIBLE);
        assertTrue(serverError.getText().length() > 0);
        assertTrue(activity.getCurrentFragment() instanceof SignInFragment);
        assertFalse(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }

    @Test
    public void anExpiredPasswordOpensThePasswordChange() {
        // Marking the password expired on the server before sign-in sends the user to
        // PasswordResetFragment without logging in.
        rule.server.getStore().account("sam.lee@example.com").passwordExpired = true;
        signIn(signInScreen(), "sam.lee@example.com", "Secret123");
        await(() -> activity.getCurrentFragment() instanceof PasswordResetFragment);
        assertFalse(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }

    /**
     * Signs Jane in, then sets the session time to 0 so the next screen that needs a fresh sign-in
     * asks for it; the activity stays on whatever screen followed the login.
     */
    private void signedInSessionRanOut() {
        SignInFragment screen = signInScreen();
        signIn(screen, "jane.doe@example.com", "Password1");
        await(() -> !(activity.getCurrentFragment() instanceof SignInFragment));
        Settings.setLoginSessionTime(0);
    }

    /**
     * Opens the orders tab after the session ran out and returns the sign-again screen that must
     * show there.
     */
    private SignAgainFragment ordersAfterTheSessionRanOut() {
        signedInSessionRanOut();
        activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof SignAgainFragment);
        return (SignAgainFragment) activity.getCurrentFragment();
    }

    /**
     * Uses the sign-again screen's own view, so that screen must still be current; the outcome is
     * checked straight after one idle, without await.
     */
    private static void enterPassword(SignAgainFragment screen, String password) {
        ((EditText) screen.getView().findViewById(R.id.editTextPassword)).setText(password);
        screen.getView().findViewById(R.id.buttonContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ordersAfterTheSessionRanOutAskForThePasswordAgain() {
        SignAgainFragment screen = ordersAfterTheSessionRanOut();
        enterPassword(screen, "Password1");
        assertTrue(activity.getCurrentFragment() instanceof OrdersFragment);
        assertEquals("myorder", activity.getCurrentFragment().getTag());
        // A valid session after the password is entered again shows the session was renewed.
        assertTrue(Settings.GetSingltone().isSessionValid());
    }

    @Test
    public void theAccountAfterTheSessionRanOutAsksForThePasswordAgain() {
        signedInSessionRanOut();
        openDrawerRow(NavDrawerListAdapter.Row.ACCOUNT);
        enterPassword((SignAgainFragment) activity.getCurrentFragment(), "Password1");
        assertTrue(activity.getCurrentFragment() instanceof MyAccountFragmentMVVM);
        assertEquals("account", activity.getCurrentFragment().getTag());
    }

    private PLMyShoppingCartDialog openCartWhenLoaded() {
        // The cart opens from the toolbar menu as a fragment tagged shopping in activity.fm.
        shadowOf(activity).clickMenuItem(R.id.menu_cart);
        // The cart loads its data half a second after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        final PLMyShoppingCartDialog cart = (PLMyShoppingCartDialog) activity.fm.findFragmentByTag("shopping");
        // Checkout is used only once its button has a click listener, awaited after the delayed
        // load.
        await(() -> cart.getView().findViewById(R.id.btn_checkout).hasOnClickListeners());
        return cart;
    }

    @Test
    public void checkoutAfterTheSessionRanOutAsksForThePasswordAgain() {
        // Set to 0 on the server so the basket size cannot stop checkout.
        rule.server.getStore().minimumBasketSize = 0;
        signedInSessionRanOut();
        openCartWhenLoaded().getView().findViewById(R.id.btn_checkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        enterPassword((SignAgainFragment) activity.getCurrentFragment(), "Password1");
        assertTrue(activity.fm.findFragmentByTag("CheckoutFragment") instanceof CheckoutFragment);
    }

    @Test
    public void signingInFromTheCartGoesOnToTheDriveUpChoice() {
        rule.server.getStore().minimumBasketSize = 0;
        // No one is signed in: checkout from the cart opens the sign-in screen tagged
        // SIGN_IN_ROOT, and signing in there must lead to the fragment tagged driveUpAndGo.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        openCartWhenLoaded().getView().findViewById(R.id.btn_checkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SIGN_IN_ROOT", activity.getCurrentFragment().getTag());
        signIn((SignInFragment) activity.getCurrentFragment(), "jane.doe@example.com", "Password1");
        await(() -> activity.fm.findFragmentByTag("driveUpAndGo") instanceof DriveUpAndGoFragment);
        assertTrue(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }

    @Test
    public void aGuestAddingToTheCartSignsInAndComesBackHome() {
        // A guest who gave his ZIP code sees the popular items there.
        new UserPreferences(RuntimeEnvironment.getApplication()).setTemporaryZip("94610");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popular items for the stored ZIP fill this list; the first row's add button is
        // tapped once rows exist.
        final androidx.recyclerview.widget.RecyclerView items = activity.findViewById(R.id.last_order_recycler_view);
        await(() -> items.getChildCount() > 0);
        items.getChildAt(0).findViewById(R.id.btnAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding to the cart as a guest asks for sign-in first.
        assertTrue(activity.getCurrentFragment() instanceof SignInFragment);

        signIn((SignInFragment) activity.getCurrentFragment(), "sam.lee@example.com", "Secret123");
        await(() -> activity.getCurrentFragment() instanceof HomeFragment);
        assertEquals("home", activity.getCurrentFragment().getTag());
        assertTrue(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }

    @Test
    public void anAccountOfAnotherBrandIsSentToThatBrandsApp() {
        SignInFragment screen = signInScreen();
        // This account belongs to another brand, so BrandMismatchFragment shows, naming that brand
        // in its text and its button.
        signIn(screen, "lee.north@example.com", "Northern12");
        await(() -> activity.getCurrentFragment() instanceof BrandMismatchFragment);
        TextView body = activity.getCurrentFragment().getView().findViewById(R.id.brand_mismatch_body);
        assertEquals("Your account belongs to a Northfield store. Please shop with it in that brand's app.",
                body.getText().toString());
        assertEquals("Go to the Northfield app", ((TextView) activity.getCurrentFragment().getView()
                .findViewById(R.id.brand_mismatch_button)).getText().toString());
    }

    @Test
    public void fiveWrongPasswordsSignTheUserOut() {
        SignAgainFragment screen = ordersAfterTheSessionRanOut();
        // Four wrong passwords keep the sign-again screen; the fifth sends the user to sign-in and
        // clears the login flag.
        for (int i = 0; i < 4; i++) {
            enterPassword(screen, "Wrong" + i + "pass");
        }
        assertTrue(activity.getCurrentFragment() instanceof SignAgainFragment);
        enterPassword(screen, "Wrong4pass");
        assertTrue(activity.getCurrentFragment() instanceof SignInFragment);
        assertFalse(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }

    /**
     * Makes the keyguard secure and reports fingerprint hardware with one enrolled fingerprint,
     * then returns the shadow so a test can make authentication succeed later.
     */
    private static org.robolectric.shadows.ShadowFingerprintManager enrollFingerprint() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
        org.robolectric.shadows.ShadowFingerprintManager fingerprints =
                org.robolectric.shadow.api.Shadow.extract(app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        return fingerprints;
    }

    @Test
    public void anEnrolledFingerprintOpensTheOrdersInsteadOfThePassword() {
        org.robolectric.shadows.ShadowFingerprintManager fingerprints = enrollFingerprint();
        signedInSessionRanOut();
        activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a fingerprint enrolled the orders tab shows a fragment tagged fp in the platform
        // fragment manager, not in activity.fm.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("fp"));

        // Successful authentication must open the orders screen and renew the session, as the
        // password does.
        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof OrdersFragment);
        assertTrue(Settings.GetSingltone().isSessionValid());
    }

    @Test
    public void aFingerprintOverTheCartGoesOnToCheckout() {
        rule.server.getStore().minimumBasketSize = 0;
        org.robolectric.shadows.ShadowFingerprintManager fingerprints = enrollFingerprint();
        signedInSessionRanOut();
        openCartWhenLoaded().getView().findViewById(R.id.btn_checkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("fp"));
        // The cart stays open while the fingerprint is asked for; success must then add the
        // fragment tagged CheckoutFragment.
        assertNotNull(activity.fm.findFragmentByTag("shopping"));

        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.fm.findFragmentByTag("CheckoutFragment") instanceof CheckoutFragment);
    }

    @Test
    public void afterFiveWrongPasswordsTheAccountIsLocked() {
        SignInFragment screen = signInScreen();
        final TextView serverError = screen.getView().findViewById(R.id.textViewServerError);
        for (int i = 0; i < 5; i++) {
            // Cleared before each attempt so the await sees the new reply and not the one before.
            serverError.setText("");
            signIn(screen, "jane.doe@example.com", "Wrong" + i + "pass");
            await(() -> serverError.getText().length() > 0);
            assertEquals("Your email or password does not match our records.", serverError.getText().toString());
        }
        serverError.setText("");
        // After five refusals even the right password is refused, with the LOCKED_OUT text that
        // HandlerBaseClass gives.
        signIn(screen, "jane.doe@example.com", "Password1");
        await(() -> serverError.getText().length() > 0);
        assertEquals(HandlerBaseClass.getErrorString("LOCKED_OUT"), serverError.getText().toString());
        assertFalse(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }
}

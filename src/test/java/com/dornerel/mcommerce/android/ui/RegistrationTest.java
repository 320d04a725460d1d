/*
 * Drives the sign-up and partial-account registration screens of MainActivity under Robolectric
 * against the store server that StoreServerRule provides, then reads back what the server stored
 * and whether LoginPreferences records a signed-in user. Every test starts with
 * signInFromTheDrawer, which builds the activity the helpers then act on. The helpers look views
 * up in whatever fragment is current, so each one may only run once the expected screen has
 * appeared. enter plays the focus changes that trigger a field's checks, type only sets text, and
 * next waits for Next to be enabled before tapping it. finishOnTheLastPage and
 * completeThePartialAccount are shared endings that assert the screen they start on.
 */
package com.dornerel.mcommerce.android.ui;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import storeserver.Store;

/**
 * Sign up from the sign-in screen, completing a partially registered account, and the password fields
 * of both.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Gives each test its store server; tests read stored accounts back through rule.server.
     */
    @Rule
    public StoreServerRule rule = new StoreServerRule();

    /**
     * Set by signInFromTheDrawer, which every test must call first, because all the view helpers
     * read the current fragment from it.
     */
    private MainActivity activity;

    private void signInFromTheDrawer() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs what it posted before the drawer is used.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Drawer.open(activity, NavDrawerListAdapter.Row.SIGN_IN);
    }

    /**
     * Sets text with no focus change, so checks that run on leaving a field do not fire; the tests
     * use this to change or clear a field in place.
     */
    private void type(int id, String text) {
        ((EditText) activity.getCurrentFragment().getView().findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the id up in the current fragment's view, so the same id gives a different view once
     * the screen changes.
     */
    private View view(int id) {
        return activity.getCurrentFragment().getView().findViewById(id);
    }

    /** Types into a field as a user would: focus on it, type, then move on to the next field. */
    private void enter(int id, String text) {
        // Calling the field's own focus listener with true and then false brackets the text
        // change, so a check run on losing focus sees the new text; a field without such a
        // listener makes this throw NullPointerException.
        View field = view(id);
        field.getOnFocusChangeListener().onFocusChange(field, true);
        type(id, text);
        field.getOnFocusChangeListener().onFocusChange(field, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the page's checks (some of them on the server) to enable Next, then taps it. */
    private void next() {
        await(() -> view(R.id.buttonNext).isEnabled());
        view(R.id.buttonNext).performClick();
        // Idles 200 ms of looper time rather than only what is due now, so posts delayed within
        // that window also run before the caller checks the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    @Test
    public void registerANewAccount() {
        signInFromTheDrawer();
        view(R.id.signup_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In this flow 10001 leads to AreaNotFoundFragment and 94501 to the first registration
        // page; the cross on the not-found screen brings the ZIP field back for the second try.
        type(R.id.edit_text_new_to_zip, "10001");
        view(R.id.btn_new_to_get_started).performClick();
        await(() -> activity.getCurrentFragment() instanceof AreaNotFoundFragment);
        view(R.id.img_cross).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.edit_text_new_to_zip, "94501");
        view(R.id.btn_new_to_get_started).performClick();
        await(() -> activity.getCurrentFragment() instanceof RegistrationFirstPageFragment);

        // Tapped directly, not through next(), so the test can show that empty fields keep the
        // first page in place with Next disabled.
        view(R.id.buttonNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(activity.getCurrentFragment() instanceof RegistrationFirstPageFragment);
        assertFalse(view(R.id.buttonNext).isEnabled());
        enter(R.id.editTextLoyaltyCard, "5105550199");
        enter(R.id.editTextFirstName, "Robin");
        enter(R.id.editTextLastName, "Hale");
        // This email already belongs to an account on the server, so the email check, which waits
        // on the server, sets the already-registered error that the test polls for.
        enter(R.id.editTextEmail, "jane.doe@example.com");
        TextInputLayout email = (TextInputLayout) view(R.id.input_layout_email);
        await(() -> email.getError() != null);
        assertEquals(activity.getString(R.string.email_already_registered), email.getError().toString());
        enter(R.id.editTextEmail, "robin.hale@example.com");
        // Typing and then clearing the password without focus changes must leave the page usable
        // for the real password entered next.
        type(R.id.editTextPassword, "Rob");
        type(R.id.editTextPassword, "");
        enter(R.id.editTextPassword, "Robin2024");
        next();

        // The second page fills the city by itself; waiting for text there shows the page has its
        // data before the address is entered.
        await(() -> ((EditText) view(R.id.editTextSelectCity)).length() > 0);
        enter(R.id.editTextAddress1, "12 Elm St");
        next();
        finishOnTheLastPage();
        // The account is read back from the server by its email to check the first name and the
        // first address, then the local login flag.
        Store.Account account = rule.server.getStore().account("robin.hale@example.com");
        assertEquals("Robin", account.firstName);
        assertEquals("12 Elm St", account.addresses.get(0).address1);
        assertTrue(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }

    /** Back from the address page to the first page and on again: the address sent keeps its city. */
    @Test
    public void goingBackToTheFirstPageKeepsTheCityOfTheAddress() {
        signInFromTheDrawer();
        view(R.id.signup_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.edit_text_new_to_zip, "94501");
        view(R.id.btn_new_to_get_started).performClick();
        await(() -> activity.getCurrentFragment() instanceof RegistrationFirstPageFragment);
        enterTheFirstPage();
        await(() -> ((EditText) view(R.id.editTextSelectCity)).length() > 0);
        // The city shown on the first visit is the value the stored address must still carry after
        // the first page is submitted a second time.
        String city = ((EditText) view(R.id.editTextSelectCity)).getText().toString();
        // Back from the address page must return to the first page, where every field is entered
        // again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof RegistrationFirstPageFragment);
        enterTheFirstPage();
        await(() -> ((EditText) view(R.id.editTextSelectCity)).length() > 0);
        enter(R.id.editTextAddress1, "12 Elm St");
        next();
        finishOnTheLastPage();
        assertEquals(city, rule.server.getStore().account("robin.hale@example.com").addresses.get(0).city);
    }

    /**
     * Fills every first-page field with valid values for a new email through enter, so each
     * field's check runs, then moves on with next.
     */
    private void enterTheFirstPage() {
        enter(R.id.editTextLoyaltyCard, "5105550199");
        enter(R.id.editTextFirstName, "Robin");
        enter(R.id.editTextLastName, "Hale");
        enter(R.id.editTextEmail, "robin.hale@example.com");
        enter(R.id.editTextPassword, "Robin2024");
        next();
    }

    /** The last page: how the user heard of the store and the terms; then the account is signed in. */
    private void finishOnTheLastPage() {
        assertTrue(activity.getCurrentFragment() instanceof RegistrationFourthPageFragment);
        view(R.id.editTextHowHear).performClick();
        // clickOnItem(0) picks the first answer in the list dialog that tapping the field opened;
        // the terms box is set with setChecked instead of a click.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((CheckBox) view(R.id.checkboxTerms)).setChecked(true);
        next();
        // Returns only once HomeFragment is current, so callers can check the server and the login
        // flag straight after.
        await(() -> activity.getCurrentFragment() instanceof HomeFragment);
    }

    /** The delta pages: the address, the names and the terms, finished on the stand-in. */
    private void completeThePartialAccount() {
        // After sign-in a partial account lands on the address page, then the names page, then the
        // shared last page.
        await(() -> activity.getCurrentFragment() instanceof RegistrationSecondPageFragment);
        enter(R.id.editTextAddress1, "40 Oak Ave");
        next();
        assertTrue(activity.getCurrentFragment() instanceof DeltaRegistrationSecondPageFragment);
        enter(R.id.editTextFirstName, "Pat");
        enter(R.id.editTextLastName, "Kim");
        next();
        finishOnTheLastPage();
        // The server must mark the account registered and keep the address typed on the first
        // delta page.
        assertTrue(rule.server.getStore().account("pat.kim@example.com").registered);
        assertTrue(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
        assertEquals("40 Oak Ave", rule.server.getStore().account("pat.kim@example.com").addresses.get(0).address1);
    }

    /**
     * Taps login without idling or waiting; callers await the next screen themselves.
     */
    private void signIn(String email, String password) {
        type(R.id.editTextEmail, email);
        type(R.id.editTextPassword, password);
        view(R.id.buttonLogin).performClick();
    }

    @Test
    public void completeAPartialAccountFromTheDrawersSignIn() {
        signInFromTheDrawer();
        signIn("pat.kim@example.com", "Partial123");
        completeThePartialAccount();
    }

    /** A first name cleared after its check, without leaving the field, stops Next on the names page. */
    @Test
    public void aClearedFirstNameKeepsThePartialAccountOnTheNamesPage() {
        signInFromTheDrawer();
        signIn("pat.kim@example.com", "Partial123");
        await(() -> activity.getCurrentFragment() instanceof RegistrationSecondPageFragment);
        enter(R.id.editTextAddress1, "40 Oak Ave");
        next();
        enter(R.id.editTextFirstName, "Pat");
        enter(R.id.editTextLastName, "Kim");
        // Clearing the first name with type skips the focus change, so the name check done on
        // leaving the field does not run again.
        type(R.id.editTextFirstName, "");
        // Clicked directly, because next() would wait for Next to be enabled.
        view(R.id.buttonNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof DeltaRegistrationSecondPageFragment);
        assertEquals(activity.getString(R.string.first_name_blank_error),
                String.valueOf(((TextInputLayout) view(R.id.input_layout_first_name)).getError()));
        // The refused page leaves the account unregistered on the server.
        assertFalse(rule.server.getStore().account("pat.kim@example.com").registered);
    }

    /** Five wrong passwords when signing in again sign the user out onto a plain sign-in screen. */
    @Test
    public void completeAPartialAccountFromAPlainSignIn() {
        signInFromTheDrawer();
        signIn("jane.doe@example.com", "Password1");
        await(() -> !(activity.getCurrentFragment() instanceof SignInFragment));
        // A session time of 0 makes the session count as ran out, so the orders tab asks for the
        // password again.
        Settings.setLoginSessionTime(0);
        activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Five wrong passwords on the sign-again screen end in a sign-out onto the sign-in screen,
        // with the search bar gone.
        for (int i = 0; i < 5; i++) {
            type(R.id.editTextPassword, "Wrong" + i + "pass");
            view(R.id.buttonContinue).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.getCurrentFragment() instanceof SignInFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.search_bar).getVisibility());

        signIn("pat.kim@example.com", "Partial123");
        // A partial account signing in from here meets the delta ZIP screen first; 94502 is
        // entered there before the shared delta pages.
        await(() -> activity.getCurrentFragment() instanceof DeltaRegZipCodeFragment);
        type(R.id.edit_text_zip, "94502");
        view(R.id.btn_get_started).performClick();
        completeThePartialAccount();
    }

    @Test
    public void clearingATypedPasswordLeavesTheScreenWorking() {
        signInFromTheDrawer();
        // Text typed and then cleared in the password field must not stop the sign-in that
        // follows.
        type(R.id.editTextPassword, "abc");
        type(R.id.editTextPassword, "");
        signIn("jane.doe@example.com", "Password1");
        await(() -> !(activity.getCurrentFragment() instanceof SignInFragment));
    }
}

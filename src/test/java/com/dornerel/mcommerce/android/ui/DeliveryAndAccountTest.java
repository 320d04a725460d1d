/*
 * Robolectric tests that boot MainActivity, sign the test account in, and walk the delivery-type
 * picker and the account screen's editors, checking both the text on screen and the Store.Account
 * fields the rule's server keeps. The helpers read through the current fragment's view, so each
 * one acts on whatever screen is showing. click() idles the main looper, and server round trips
 * are waited on with await. Several tests change server state before start(), such as the delivery
 * preference, the delivery phone or the minimum basket size, so the app loads that state.
 */
package com.dornerel.mcommerce.android.ui;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.dornerel.mcommerce.android.customviews.AccountFormedEditText;
import com.dornerel.mcommerce.android.model.DugObject;
import com.dornerel.mcommerce.android.preferences.SubscriptionPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import storeserver.Store;

/**
 * The delivery type (home delivery, or a Drive Up & Go store found by zip) and the account: its
 * overview and editors, each reached from the app's start and checked against the store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAndAccountTest {

    /**
     * The account every sign-in and server lookup uses.
     */
    private static final String JANE = "jane.doe@example.com";

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    private MainActivity activity;

    /**
     * Looked up on the server each call, so assertions see the changes the app's requests made.
     */
    private Store.Account jane() {
        return rule.server.getStore().account(JANE);
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openDrawerRow(NavDrawerListAdapter.Row row) {
        Drawer.open(activity, row);
    }

    /**
     * Needs the sign-in form to be showing. It waits only until SignInFragment is gone, because
     * after checkout the sign-in leads to the delivery picker, not home.
     */
    private void signIn(String password) {
        View view = activity.getCurrentFragment().getView();
        ((EditText) view.findViewById(R.id.editTextEmail)).setText(JANE);
        ((EditText) view.findViewById(R.id.editTextPassword)).setText(password);
        view.findViewById(R.id.buttonLogin).performClick();
        await(() -> !(activity.getCurrentFragment() instanceof SignInFragment));
    }

    /**
     * Sign-in through the drawer with the account's starting password.
     */
    private void startSignedIn() {
        start();
        openDrawerRow(NavDrawerListAdapter.Row.SIGN_IN);
        signIn("Password1");
    }

    private View screen() {
        return activity.getCurrentFragment().getView();
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) screen().findViewById(id)).setText(text);
    }

    /**
     * Finds the view in the current screen, clicks it, and runs the work that was posted.
     */
    private void click(int id) {
        screen().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeDeliveryFromTheDrawerShowsTheAddressAndIsHeldByTheStandIn() {
        // Setting DUG before start means the picker shows the home address with no choice made
        // yet, so select stays disabled until a type is tapped.
        jane().deliveryPreference = "DUG";
        startSignedIn();
        openDrawerRow(NavDrawerListAdapter.Row.DELIVERY_TYPE);
        assertTrue(activity.getCurrentFragment() instanceof DriveUpAndGoFragment);
        assertEquals("1200 Central Ave", text(R.id.tvDeliveryAddr1));
        assertEquals("Apt 4", text(R.id.tvDeliveryAddr2));
        assertEquals("Alameda, CA 94501", text(R.id.tvDeliveryCSZ));
        assertFalse(screen().findViewById(R.id.selectbtn).isEnabled());

        click(R.id.llHomeDelivery);
        click(R.id.selectbtn);
        await(() -> activity.getCurrentFragment() instanceof HomeFragment);
        // The server holds the choice as "Attended Delivery" together with the address id 1.
        assertEquals("Attended Delivery", jane().deliveryPreference);
        assertEquals(1, jane().selectedAddressId);
    }

    /**
     * Searches the zip on the store picker; the stores found come in a new adapter.
     */
    private RecyclerView searchStores(String zip) {
        final RecyclerView stores = screen().findViewById(R.id.recycler_view_dug);
        // The search installs a new adapter, so the wait compares identity with the old one; item
        // counts alone could match for two searches.
        final RecyclerView.Adapter<?> before = stores.getAdapter();
        type(R.id.zipCode, zip);
        click(R.id.searchbtn);
        await(() -> stores.getAdapter() != before);
        return stores;
    }

    @Test
    public void driveUpAndGoAfterSigningInFromTheCartGoesBackToTheCart() {
        // Set before start so the cart loads with a minimum basket size of 0.
        rule.server.getStore().minimumBasketSize = 0;
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_cart);
        // The cart loads its data half a second after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The cart dialog is found by its "shopping" tag.
        final PLMyShoppingCartDialog cart = (PLMyShoppingCartDialog) activity.fm.findFragmentByTag("shopping");
        // A listener on checkout shows that the cart has bound its data.
        await(() -> cart.getView().findViewById(R.id.btn_checkout).hasOnClickListeners());
        cart.getView().findViewById(R.id.btn_checkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checkout asked for a sign-in, so the current screen is the sign-in form.
        signIn("Password1");
        await(() -> activity.getCurrentFragment() instanceof DriveUpAndGoFragment);

        click(R.id.dug_card_view_new);
        click(R.id.selectbtn);
        assertTrue(activity.getCurrentFragment() instanceof DriveUpAndGoFragmentNew);
        // A zip without Drive Up & Go stores lists none and says so.
        RecyclerView stores = searchStores("99999");
        assertEquals(0, stores.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen().findViewById(R.id.additionalDUG).getVisibility());

        stores = searchStores("94501");
        assertEquals(2, stores.getAdapter().getItemCount());
        assertEquals(View.GONE, screen().findViewById(R.id.additionalDUG).getVisibility());
        final RecyclerView list = stores;
        // Waits for both rows to be laid out before the second child is read.
        await(() -> list.getChildCount() == 2);
        TextView address = list.getChildAt(1).findViewById(R.id.address2);
        assertEquals("2200 Park St", address.getText().toString());
        // Choosing the second store should save store id 1002 and take the app back home with the
        // cart reopened.
        list.getChildAt(1).findViewById(R.id.ll_dug_obj).performClick();

        // Home, under the sign-in, with the cart open again, where the sign-in was asked from.
        await(() -> activity.getCurrentFragment() instanceof HomeFragment
                && activity.fm.findFragmentByTag("shopping") != null);
        assertEquals("DUG", jane().deliveryPreference);
        assertEquals("1002", jane().dugStoreId);
    }

    /**
     * Opens the account from the drawer and waits for its rows.
     */
    private void openAccount() {
        // Non-empty email and store address rows show that both of the account's loads have
        // arrived.
        startSignedIn();
        openDrawerRow(NavDrawerListAdapter.Row.ACCOUNT);
        await(() -> activity.getCurrentFragment() instanceof MyAccountFragmentMVVM
                && text(R.id.email_content).length() > 0 && text(R.id.dug_address_content).length() > 0);
    }

    /**
     * Waits for the account screen to show again with the row's new text.
     */
    private void awaitRow(int id, String shown) {
        // Polls until the account screen is back and the row shows the expected text.
        await(() -> activity.getCurrentFragment() instanceof MyAccountFragmentMVVM && shown.equals(text(id)));
    }

    @Test
    public void theAccountShowsTheStandInsProfileAddressPhonesAndDriveUpAndGoStore() {
        // Set before sign-in so the account screen shows this phone in its formatted form, as
        // asserted below.
        jane().deliveryPhone = "5105550199";
        openAccount();
        assertEquals("Jane", text(R.id.account_firstname));
        assertEquals("$42.50", text(R.id.current_year_amt));
        assertEquals("$310.25", text(R.id.lifetime_amt));
        Store.Address home = jane().addresses.get(0);
        // Expected format: address1, address2, a line break, then city, state and zip.
        assertEquals(home.address1 + ", " + home.address2 + "\n" + home.city + ", " + home.state + " " + home.zipCode,
                text(R.id.delivery_address_content));
        assertEquals("Residential", text(R.id.delivery_address_type));
        Store.StoreInfo dug = rule.server.getStore().store(jane().dugStoreId);
        // Store format: address, a line break, then city, zip and state, with the zip before the
        // state.
        assertEquals(dug.address + "\n" + dug.city + ", " + dug.zip + " " + dug.state, text(R.id.dug_address_content));
        assertEquals("(510) 555-0199", text(R.id.delivery_contact_content));
        assertEquals("(510) 555-0111", text(R.id.store_phone_content));
        assertEquals(JANE, text(R.id.email_content));
    }

    private void searchZip(AccountFormedEditText zip, String code, BooleanSupplier answered) {
        // Types into the field's inner EditText and fires the search action; the caller passes the
        // condition that marks the answer, since the lookup is asynchronous.
        zip.editTextView.setText(code);
        zip.editTextView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(answered);
    }

    @Test
    public void aFieldsProgressFollowsItsLoadingAttributeAndNotItsErrorFlag() {
        // start() runs only so the views have the activity as their context.
        start();
        // The loading attribute alone shows the progress bar; showError alone leaves it gone.
        AccountFormedEditText loading = new AccountFormedEditText(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.loading, "true").build());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.progress_bar).getVisibility());
        AccountFormedEditText error = new AccountFormedEditText(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.showError, "true").build());
        assertEquals(View.GONE, error.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aNewDeliveryAddressTakesCityAndStateFromItsZip() {
        openAccount();
        click(R.id.delivery_address_rl);
        assertTrue(activity.getCurrentFragment() instanceof AccountDeliveryAddressUpdateFragment);
        final AccountFormedEditText zip = screen().findViewById(R.id.zipCodeEditText);
        // A zip the stores do not serve is refused, and the address form is put away.
        searchZip(zip, "99999", () -> zip.errorMessageView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.zip_code_error), zip.errorMessageView.getText().toString());
        assertEquals(View.GONE, screen().findViewById(R.id.root_form).getVisibility());
        assertEquals("1200 Central Ave", jane().addresses.get(0).address1);

        // Zip 94610 fills city Oakland and state CA and shows the form again.
        searchZip(zip, "94610", () -> "Oakland".equals(text(R.id.editCity)));
        assertEquals(View.VISIBLE, screen().findViewById(R.id.root_form).getVisibility());
        assertEquals("CA", text(R.id.editState));
        ((AccountFormedEditText) screen().findViewById(R.id.tvAddressline1)).editTextView.setText("45 Lake Park Ave");
        click(R.id.saveBtn);
        await(() -> activity.getCurrentFragment() instanceof MyAccountFragmentMVVM
                && text(R.id.delivery_address_content).startsWith("45 Lake Park Ave"));
        // With no second address line, the row has only line one, then city, state and zip.
        assertEquals("45 Lake Park Ave\nOakland, CA 94610", text(R.id.delivery_address_content));
        Store.Address saved = jane().addresses.get(0);
        assertEquals("45 Lake Park Ave", saved.address1);
        assertEquals("Oakland", saved.city);
        assertEquals("94610", saved.zipCode);
    }

    /**
     * Types the value and taps that editor's save button.
     */
    private void save(int editId, String value, int saveId) {
        type(editId, value);
        click(saveId);
    }

    @Test
    public void theEmailAndPhoneEditorsSaveOnTheStandInAndRefuseBadInput() {
        openAccount();
        click(R.id.delivery_contact_rl);
        // A five-digit number is refused with the invalid-phone message.
        save(R.id.edit_contact_phone_number, "51055", R.id.edit_contact_phone_save);
        assertEquals(activity.getString(R.string.account_edit_phone_invalid), text(R.id.edit_contact_phone_error));
        save(R.id.edit_contact_phone_number, "(510) 555-0199", R.id.edit_contact_phone_save);
        awaitRow(R.id.delivery_contact_content, "(510) 555-0199");
        // Typed with punctuation, the number is kept on the server as ten digits only.
        assertEquals("5105550199", jane().deliveryPhone);

        click(R.id.store_phone_rl);
        assertTrue(activity.getCurrentFragment() instanceof EditStorePhoneNumberFragment);
        save(R.id.edit_contact_phone_number, "5105550177", R.id.edit_contact_phone_save);
        awaitRow(R.id.store_phone_content, "(510) 555-0177");
        // The store phone editor writes the account's phone field.
        assertEquals("5105550177", jane().phone);

        click(R.id.email_rl);
        // An email without a dotted domain is refused.
        save(R.id.edit_email_text, "jane.doe@example", R.id.edit_email_save);
        assertEquals(activity.getString(R.string.account_edit_email_invalid), text(R.id.edit_email_error));
        save(R.id.edit_email_text, "jane.roe@example.com", R.id.edit_email_save);
        awaitRow(R.id.email_content, "jane.roe@example.com");
        // The account is now found under the new email.
        assertEquals("Jane", rule.server.getStore().account("jane.roe@example.com").firstName);
    }

    @Test
    public void thePasswordDriveUpAndGoStoreAndCommunicationPreferencesAreSaved() {
        openAccount();
        click(R.id.update_password_rl);
        // A wrong current password gets the error, and the password is not changed.
        type(R.id.current_password_edit, "Password9");
        save(R.id.new_password_edit, "Password2", R.id.update_password_save);
        assertEquals(activity.getString(R.string.account_edit_current_password_wrong), text(R.id.update_password_error_text));
        type(R.id.current_password_edit, "Password1");
        save(R.id.new_password_edit, "Password2", R.id.update_password_save);
        await(() -> activity.getCurrentFragment() instanceof MyAccountFragmentMVVM);
        assertEquals("Password2", jane().password);

        // The store the account holds is checked; another one is picked and saved.
        click(R.id.dug_address_rl);
        type(R.id.edit_dug_zip, "94501");
        click(R.id.edit_dug_search);
        final RadioGroup stores = screen().findViewById(R.id.edit_dug_stores);
        // Zip 94501 gives two radio buttons, one for each store.
        await(() -> stores.getChildCount() == 2);
        RadioButton checked = stores.findViewById(stores.getCheckedRadioButtonId());
        // The checked button is the account's store, 1002, read through the DugObject in its tag.
        assertEquals("1002", ((DugObject) checked.getTag()).getRoNo());
        // Takes whichever of the two buttons is not checked.
        RadioButton other = (RadioButton) stores.getChildAt(stores.getChildAt(0) == checked ? 1 : 0);
        other.performClick();
        click(R.id.edit_dug_save);
        // The row shows the newly chosen store in the address, city, zip, state format.
        awaitRow(R.id.dug_address_content, "100 Main St\nAlameda, 94501 CA");
        assertEquals("1001", jane().dugStoreId);

        click(R.id.comm_pref_rl);
        // Weekly ads start unchecked; the two taps below turn on weekly ads and product recalls.
        assertFalse(((CompoundButton) screen().findViewById(R.id.comm_pref_weekly_ads)).isChecked());
        click(R.id.comm_pref_weekly_ads);
        click(R.id.comm_pref_product_recalls);
        click(R.id.comm_pref_save);
        assertTrue(activity.getCurrentFragment() instanceof MyAccountFragmentMVVM);
        // Reads the saved subscription flags; delivery emails stay off because they were never
        // tapped.
        SubscriptionPreferences subscriptions = new SubscriptionPreferences();
        assertTrue(subscriptions.isWeeklyAdsEmailSubscriptionEnabled());
        assertTrue(subscriptions.isProductRecallsEmailSubscriptionEnabled());
        assertFalse(subscriptions.isDeliveryEmailSubscriptionEnabled());
        click(R.id.comm_pref_rl);
        // Opening the screen again shows the saved choices, with offers still off.
        assertTrue(((CompoundButton) screen().findViewById(R.id.comm_pref_weekly_ads)).isChecked());
        assertFalse(((CompoundButton) screen().findViewById(R.id.comm_pref_offers)).isChecked());
    }
}

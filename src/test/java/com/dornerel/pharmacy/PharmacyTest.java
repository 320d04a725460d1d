/*
 * Starts PrescriptionTransferActivity as a host app would, with a ModuleConfig whose pharmacy and
 * transfer configs point at the /pharmacy/ path of the store server from StoreServerRule. The
 * tests cover the transfer web pages, the activity's back handling and the vaccine flow's shopper
 * information form. Under Robolectric the web view only records what it is asked to load. The
 * tests therefore fetch pages and post forms to the server over HttpURLConnection, then pass the
 * resulting URLs to the web view client's onPageFinished and shouldOverrideUrlLoading. handled
 * registers a resolver for an intent so started activities can be read back from the activity's
 * shadow. The server's transfers and customers lists show what was sent.
 */
package com.dornerel.pharmacy;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dornerel.core.component.configuration.ModuleConfig;
import com.dornerel.core.component.utils.FragmentUtilsKt;
import com.dornerel.coreui.customviews.FormEditText;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.pharmacy.config.PharmacyConfig;
import com.dornerel.pharmacy.config.RxTransferConfig;
import com.dornerel.pharmacy.listener.VaccineListFragmentListener;
import com.dornerel.pharmacy.ui.InsuranceInformationFragment;
import com.dornerel.pharmacy.ui.ShopperInfoFragment;
import com.dornerel.pharmacy.ui.transfer.PrescriptionTransferActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The pharmacy module as a host app opens it (PrescriptionTransferActivity.newIntent with a
 * ModuleConfig pointing at the store server stand-in): the prescription transfer web pages, and the
 * shopper information step of the vaccine flow hosted in the module's container.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacyTest {

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    /**
     * The application that the intents are built with and whose package manager learns the
     * handlers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The shopper test passes true for raceAndEthnicity and expects the race spinner to show; both
     * configs get the same base URL, and the anonymous VaccineListFragmentListener overrides
     * nothing.
     */
    private PrescriptionTransferActivity start(boolean raceAndEthnicity) {
        String base = rule.server.getBaseUrl() + "/pharmacy/";
        ModuleConfig<Parcelable, Parcelable, Object> config = new ModuleConfig<>(
                new PharmacyConfig(com.dornerel.mcommerce.android.R.color.colorPrimary, base, raceAndEthnicity),
                new RxTransferConfig(base), new VaccineListFragmentListener() { });
        Intent intent = PrescriptionTransferActivity.newIntent(app, config);
        PrescriptionTransferActivity activity = Robolectric.buildActivity(PrescriptionTransferActivity.class, intent)
                .setup().get();
        // Idling after setup lets the transfer screen start loading its first URL.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The toolbar's navigation content description tells which icon shows: Close on the form, Back
     * once a transfer is sent.
     */
    private static CharSequence homeIcon(PrescriptionTransferActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.pharmacy_toolbar)).getNavigationContentDescription();
    }

    /** A form post as the web view sends it; returns the redirect's location, or null for a page. */
    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so a redirect's Location header can be returned; a page
        // answer has no Location and gives null.
        connection.setInstanceFollowRedirects(false);
        // setDoOutput turns the request into a POST with the form as its body, sent before the
        // response headers are read.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return connection.getHeaderField("Location");
    }

    /**
     * Reads the whole response body as UTF-8.
     */
    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handled(String action, String uri) {
        // Tells the shadow package manager that an activity handles this action and URI, so
        // lookups for a handler succeed and the started intent is recorded; the package and class
        // names only fill the record.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.apps";
        info.activityInfo.name = "Handler";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action, Uri.parse(uri)), info);
    }

    @Test
    public void transferThroughTheWebPages() throws Exception {
        PrescriptionTransferActivity activity = start(false);
        assertEquals("Transfer Prescriptions", ((TextView) activity.findViewById(R.id.pharmacy_toolbar_title)).getText());
        assertEquals("Close", homeIcon(activity));
        WebView webView = activity.findViewById(R.id.webView);
        String form = rule.server.getBaseUrl() + "/pharmacy/transferRx/headless=true";
        // The activity loads the transfer form with headless=true, and fetching that URL shows the
        // server answers with a form.
        assertEquals(form, shadowOf(webView).getLastLoadedUrl());
        assertTrue(get(form).contains("<form"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Telling the client the form finished loading puts the activity in its form state, where
        // back asks before leaving.
        client.onPageFinished(webView, form);

        // back on the form asks first; keeping on stays
        activity.onBackPressed();
        AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel transfer?", shadowOf(cancel).getTitle());
        // The negative button keeps the transfer going, so the activity must not finish.
        cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());

        // the form refuses a transfer without prescription numbers
        String transfer = rule.server.getBaseUrl() + "/pharmacy/transferRx";
        // An empty rx_numbers is answered with a page, not a redirect, and the server records no
        // transfer.
        assertNull(post(transfer, "patient_name=Jane+Doe&patient_phone=5105550199&pharmacy_name=Alderwood+Drugs&rx_numbers="));
        assertTrue(rule.server.getPharmacy().transfers.isEmpty());

        // A complete form is answered with a redirect whose Location is the status page; reporting
        // that page finished switches the home icon to Back.
        String status = post(transfer, "patient_name=Jane+Doe&patient_phone=5105550199&pharmacy_name=Alderwood+Drugs"
                + "&rx_numbers=RX1001&store_id=1003");
        assertEquals("RX1001", rule.server.getPharmacy().transfers.get(0).get("rx_numbers"));
        client.onPageFinished(webView, status);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Back", homeIcon(activity));

        // the status page's phone and map links start their intents
        Matcher links = Pattern.compile("href=\"([^\"]+)\"").matcher(get(status));
        assertTrue(links.find());
        String tel = links.group(1);
        assertEquals("tel:5105550103", tel);
        assertTrue(links.find());
        String map = links.group(1);
        handled(Intent.ACTION_DIAL, tel);
        handled(Intent.ACTION_VIEW, map);
        // true means the client took the link itself and started an intent, which the shadow
        // returns from getNextStartedActivity.
        assertTrue(client.shouldOverrideUrlLoading(webView, tel));
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel, dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, map));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(map, shadowOf(activity).getNextStartedActivity().getDataString());

        // sent: back leaves at once
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkStartsItsIntentOnceAndNotAgainWhenTheViewIsMadeAgain() {
        PrescriptionTransferActivity activity = start(false);
        WebView webView = activity.findViewById(R.id.webView);
        String tel = "tel:5105550103";
        handled(Intent.ACTION_DIAL, tel);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, tel));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tel, shadowOf(activity).getNextStartedActivity().getDataString());

        // Detaching and attaching the transfer fragment rebuilds its view; no second intent may be
        // started, so the link is not replayed.
        Fragment transfer = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        activity.getSupportFragmentManager().beginTransaction().detach(transfer).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(transfer).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancellingOnTheFormEndsTheTransfer() {
        PrescriptionTransferActivity activity = start(false);
        WebView webView = activity.findViewById(R.id.webView);
        // Reports the first loaded page, the form, as finished, so back asks to cancel; the
        // positive button confirms and the activity finishes.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets text on the FormEditText's inner EditText and idles so its watchers run; the field is
     * returned so its error view can be read later.
     */
    private static FormEditText type(View form, int id, String text) {
        FormEditText field = form.findViewById(id);
        field.getEditText().setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        return field;
    }

    @Test
    public void shopperInformationMakesTheCustomer() {
        PrescriptionTransferActivity activity = start(true);
        // the host's part: the vaccine flow's shopper information step in the module's container
        FragmentUtilsKt.addFragment(activity, ShopperInfoFragment.newInstance(new VaccineListFragmentListener() { },
                () -> 2, 2, false), null, "host", R.id.pharmacy_fragment_container);
        shadowOf(Looper.getMainLooper()).idle();
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.pharmacy_fragment_container).getView();
        View next = form.findViewById(R.id.continueButton);
        assertFalse(next.isEnabled());
        assertEquals(View.VISIBLE, form.findViewById(R.id.raceSpinner).getVisibility());

        type(form, R.id.firstName, "Jane");
        type(form, R.id.lastName, "Doe");
        type(form, R.id.dateOfBirth, "1980-04-02");
        RadioButton female = form.findViewById(R.id.femaleRadioButton);
        female.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(female.isChecked());
        type(form, R.id.address, "100 Main St");
        type(form, R.id.city, "Alameda");
        Spinner states = form.findViewById(R.id.spinnerState);
        assertEquals("Select a state", states.getSelectedItem());
        // CA is found by scanning the spinner's items, whose first item is the Select a state
        // prompt.
        for (int i = 0; i < states.getCount(); i++) {
            if ("CA".equals(states.getItemAtPosition(i))) {
                states.setSelection(i);
            }
        }
        // Zip, email and phone stay malformed here: continue turns on once the fields are filled,
        // while their formats are checked only on the click.
        FormEditText zip = type(form, R.id.zipcode, "9450");
        FormEditText mail = type(form, R.id.email, "jane.doe@");
        FormEditText phone = type(form, R.id.phone, "(510) 555-01");
        // mobile is the phone type until another is picked; its text updates box shows
        assertTrue(((RadioButton) form.findViewById(R.id.mobileRadioButton)).isChecked());
        assertEquals(View.VISIBLE, form.findViewById(R.id.mobileUpdatesCheckbox).getVisibility());
        // Ticking the text updates box is what later shows as sms_opt_in true.
        form.findViewById(R.id.mobileUpdatesCheckbox).performClick();
        // An empty middle name still lets continue turn on.
        type(form, R.id.middleName, "");
        assertTrue(next.isEnabled());
        // a required field emptied turns continue off
        type(form, R.id.city, " ");
        assertFalse(next.isEnabled());
        type(form, R.id.city, "Alameda");

        // malformed zip, email and phone are marked, and nothing is sent
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter a 5-digit zip code.", zip.getErrorView().getText().toString());
        assertEquals(View.VISIBLE, zip.getErrorView().getVisibility());
        assertEquals(View.VISIBLE, mail.getErrorView().getVisibility());
        assertEquals(View.VISIBLE, phone.getErrorView().getVisibility());
        assertTrue(rule.server.getPharmacy().customers.isEmpty());

        // the service refuses the date of birth: its error shows, with a retry
        type(form, R.id.zipcode, "94501");
        type(form, R.id.email, "jane.doe@example.com");
        type(form, R.id.phone, "(510) 555-0199");
        next.performClick();
        // (the progress dialog is an AlertDialog too)
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // Valid input sets the zip error view back to GONE.
        assertEquals(View.GONE, zip.getErrorView().getVisibility());
        assertTrue(shadowOf(error).getMessage().toString().contains("INVALID_DOB"));
        assertTrue(rule.server.getPharmacy().customers.isEmpty());
        // The negative button dismisses the error and leaves the form open to fix.
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The date in month/day/year form is accepted, so a customer is stored and the flow moves
        // to InsuranceInformationFragment.
        type(form, R.id.dateOfBirth, "04/02/1980");
        next.performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.pharmacy_fragment_container)
                instanceof InsuranceInformationFragment);
        // The stored customer carries the chosen gender, the state code and the phone reduced to
        // its digits.
        JsonObject customer = rule.server.getPharmacy().customers.get(0);
        assertEquals("Jane", customer.get("first_name").getAsString());
        assertEquals("Female", customer.get("gender").getAsString());
        assertEquals("CA", customer.get("state").getAsString());
        assertEquals("5105550199", customer.get("phone").getAsString());
        assertTrue(customer.get("sms_opt_in").getAsBoolean());
    }
}

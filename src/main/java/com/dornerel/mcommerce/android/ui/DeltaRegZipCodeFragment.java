/*
 * Registration step where the user enters a ZIP code, either typed in or filled in from the device
 * location. The Get Started button is enabled only once the field holds five or more characters.
 * Tapping it checks the network, shows a progress dialog and starts HandleValidZip, whose answer
 * arrives in zipDelegate. A valid ZIP is saved to user preferences and reported to analytics
 * before RegistrationSecondPageFragment is added with the password given to setCallingFragment; an
 * invalid one opens AreaNotFoundFragment. The location button requests ACCESS_FINE_LOCATION if
 * needed, and onRequestPermissionsResult resumes in getMyCurrentLocation, which reverse-geocodes
 * the position into the ZIP field.
 */
package com.dornerel.mcommerce.android.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.nwhandler.HandleValidZip;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.LocationUtils;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;

import java.util.List;
import java.util.Locale;

/*******************************************************************************************************
 *  Name          : DeltaRegZipCodeFragment
 *
 *  Description   : This class is used to enter the zip code during registration.
 *
 ********************************************************************************************************/
public class DeltaRegZipCodeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in initViews by casting the host activity; used for system services, dialogs, intents
     * and permission checks.
     */
    private MainActivity activity;
    private DeltaRegZipCodeFragment thisFragment;
    private EditText zipEditText;
    private Button   btnUseLocation;
    private ImageButton btnGetStarted;
    private TextView   welcomeText;
    /**
     * One progress dialog per view, shown when a location lookup starts and dismissed once a ZIP
     * is filled in or the lookup gives up.
     */
    private ProgressDialog pDialog;
    /**
     * Coordinates found by the latest lookup; getMyCurrentLocation resets both to null before each
     * attempt.
     */
    private Double MyLat, MyLong;
    private Location location;
    private View root;
    private TextInputLayout textInputLayoutZip;
    /**
     * Provider states refreshed by each getMyCurrentLocation call; a flag keeps its previous value
     * if the query throws.
     */
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * Password handed in by setCallingFragment and forwarded in RegistrationData once the ZIP is
     * accepted; stays empty if the setter is never called.
     */
    private String pwd = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.delta_reg_zip_code, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // Kept so onPrepareOptionsMenu can pass this fragment to showCustomActionBar.
        thisFragment = this;
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
        root = rootView.findViewById(R.id.root);

        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");

        UserPreferences userPreference= new UserPreferences(Settings.GetSingltone().getAppContext());
        String firstName=userPreference.getFirstName();
        welcomeText = rootView.findViewById(R.id.layout_textview);
        btnGetStarted = rootView.findViewById(R.id.btn_get_started);
        btnGetStarted.setOnClickListener(this);
        btnUseLocation = rootView.findViewById(R.id.btn_use_loc);
        btnUseLocation.setOnClickListener(this);
        // The button starts disabled; only the TextWatcher below turns it on.
        enableOrDisableButton(false);

        zipEditText = (EditText) rootView.findViewById(R.id.edit_text_zip);

        zipEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Counts the raw text, so "9410" keeps the button disabled while "94105" enables
                // it; spaces count here, although validateZipCode trims them later.
                if (editable.length() > 4) {
                    enableOrDisableButton(true);
                } else {
                    enableOrDisableButton(false);
                }

            }
        });

        textInputLayoutZip = (TextInputLayout) rootView.findViewById(R.id.input_layout_zip);

        zipEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

            }
        });
        try{
            // Removing the state list animator drops the default press elevation animation on the
            // button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                btnGetStarted.setStateListAnimator(null);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        textInputLayoutZip = (TextInputLayout) rootView.findViewById(R.id.input_layout_zip);
        // Set here and again in onResume, so the title comes back when the fragment returns to the
        // front.
        actionBar.setTitle(getString(R.string.title_home));

    }

    /**
     * Stores the caller in the inherited callingFragment field and keeps pwd for the
     * RegistrationData built after a valid ZIP.
     */
    public void setCallingFragment(String callingfragment,String pwd) {
        callingFragment = callingfragment;
        this.pwd = pwd;
    }


    @Override
    public void onResume() {
        super.onResume();
        actionBar.setTitle(getString(R.string.title_home));
    }

    @Override
    public void onClick(View view) {
        hideKeyboard();
        // A fragment hidden under another one ignores clicks, so it cannot start a lookup or a
        // request from behind.
        if (isHidden()){
            return;
        }
        if (view.getId() == btnUseLocation.getId()) {

            // With permission already granted the lookup runs at once; otherwise the request is
            // made and the flow continues in onRequestPermissionsResult.
            if (checkLocationPermissions()) {
                getMyCurrentLocation();
            } else {
                launchLocation();
            }

        } else if (view.getId() == btnGetStarted.getId()) {
            validateZipCode();
        }
        if (TextUtils.isEmpty(zipEditText.getText().toString().trim())) {
        }
    }

    private void validateZipCode() {
        // With accessibility on, a short entry such as "123" never reaches the network: focus
        // returns to the field and the hint is spoken. Without accessibility the button is
        // disabled below five characters anyway.
        if (isAccessibilityEnabled() && zipEditText.getText().toString().trim().length() < 5) {
            zipEditText.requestFocus();
            zipEditText.announceForAccessibility(getString(R.string.zip_code_desc));
        } else {

            // The request starts only when showNetworkNotAvailableError returns false; when it
            // returns true, no progress dialog is shown.
            if (!showNetworkNotAvailableError()) {//checks if network is available
                startProgressDialog("Please wait...", Settings.GetSingltone().getUiContext());
                // Sends the trimmed ZIP; the outcome is delivered to zipDelegate, which also ends
                // the progress dialog.
                new HandleValidZip(zipDelegate, zipEditText.getText().toString().trim(), true).startNwConnection();
            }
        }
    }

    /**
     * Uses the short hint while the field is focused or holds text, and the longer prompt when it
     * is empty and unfocused.
     */
    public void zipCodeCapitalize() {


        try {
            if (zipEditText.isFocused() || !TextUtils.isEmpty(zipEditText.getText().toString().trim())) {
                textInputLayoutZip.setHint(getString(R.string.hint_zip_code));
            } else {
                textInputLayoutZip.setHint(getString(R.string.hint_enter_your_zip_code));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private boolean checkLocationPermissions() {
        // Only fine location counts here, while getMyCurrentLocation goes on as long as either
        // fine or coarse location is granted.
        int result = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The Snackbar action opens this package's app details screen so the user can grant location
     * by hand; the flags start it in a new task with no history and no recents entry.
     */
    private void showNoPermissionError() {

        Snackbar snackbar = Snackbar.make(zipEditText, "Please allow in App Settings to access location data.", Snackbar.LENGTH_LONG).setAction("Setting", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
            }
        });
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
    }

    private void launchLocation() {
        if (!checkLocationPermissions()) {
            // Request code 4; the answer is handled in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
        }

    }

    private void getMyCurrentLocation() {

        // The dialog goes up before the provider queries so the user sees progress during the
        // lookup.
        if (null != pDialog) {
            if (!pDialog.isShowing()) {
                pDialog.show();
            }
        }

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        LocationUtils locationListener = new LocationUtils();
        try {
            // Each provider check is wrapped separately, so a failing GPS query does not stop the
            // network check.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (gps_enabled) {
             // The lookup stops here when neither fine nor coarse location is granted.
             if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Registers the listener with no minimum time or distance; it is removed further down
            // after the last-known reads.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
        // Cleared so coordinates from an earlier lookup cannot be reused by this one.
        location = null;
        MyLat = MyLong = null;
        // Sources are tried in order: last GPS fix, then last network fix, then
        // LocationUtils.getLastKnownLocation as a final fallback.
        if (gps_enabled)
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (network_enabled && location == null) {//when network is enabled but location is still null
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
        if (network_enabled && location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {

            MyLat = location.getLatitude();
            MyLong = location.getLongitude();
        } else {
            Location mylocation = LocationUtils.getLastKnownLocation(activity);
            if (mylocation != null) {
                MyLat = mylocation.getLatitude();
                MyLong = mylocation.getLongitude();
            } else {

                if (null != pDialog) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

                // When no source gave a position and GPS is switched off, an alert offers to open
                // the location settings; with GPS on, nothing is shown.
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!gpsEnabled) {
                    // notify user
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getString(R.string.enable_gps_title));
                    builder.setMessage(getString(R.string.enable_gps))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    final Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    activity.startActivity(i);
                                }
                            });
                    builder.setNegativeButton("DON'T ALLOW", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    // Buttons of an AlertDialog are only available after show(), so the colours
                    // are applied afterwards.
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.button_red));
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.button_red));
                }
            }
        }
        // The listener is unregistered whether or not a position was found.
        locationManager.removeUpdates(locationListener);

        Geocoder gcd = new Geocoder(activity, Locale.getDefault());

        List<Address> addresses;
        try {

            // If no position was found, unboxing the null MyLat throws, and an empty address list
            // throws at get(0); both cases land in the catch below, which dismisses the dialog.
            addresses = gcd.getFromLocation(MyLat, MyLong, 1);
            Address address = addresses.get(0);
            String postalCode = address.getPostalCode();

            if (null != pDialog) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            // Filling the field fires the TextWatcher, so a five-character postal code enables the
            // button; a missing code leaves the field empty.
            zipEditText.requestFocus();
            zipEditText.setCursorVisible(true);
            zipEditText.setText(postalCode != null ? postalCode : "");

            // Moves the cursor to the end of the inserted code.
            zipEditText.setSelection(zipEditText.getText().toString().trim().length());
        } catch (Exception e) {
            e.printStackTrace();
            if (null != pDialog) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }
    }


    private void enableOrDisableButton(boolean enable) {

        if (enable) {
            btnGetStarted.setEnabled(true);
        } else {
            btnGetStarted.setEnabled(false);
        }

    }

    /**
     * Called by HandleValidZip; the progress dialog is ended first for every outcome, including
     * errors.
     */
    private HandleValidZip.ZipValidationNWDelegate zipDelegate = new HandleValidZip.ZipValidationNWDelegate() {
        @Override
        public void onZipValidationComplete(boolean valid, boolean isCrossover) {

            endProgressDialog();
            if (valid) {
                // The ZIP is read again from the field when the answer arrives, so it reflects the
                // text present at that moment.
                final String zipCode = zipEditText.getText().toString().trim();
                AnalyticsReporter.reportAction(AnalyticsAction.DELTA_REGISTRATION,
                        AnalyticsReporter.mapWith(DataKeys.DELTA_REG_ZIP,zipCode));
                UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
                userPreferences.setPostalCode(zipCode);

                // A new RegistrationData carrying only the password is handed to the next page
                // together with the ZIP and this class's name.
                RegistrationData registrationData = new RegistrationData();
                registrationData.setPassword(pwd);

                addFragment(RegistrationSecondPageFragment.newInstance(true,registrationData, zipEditText.getText().toString().trim(), DeltaRegZipCodeFragment.class.getName(),false,""), RegistrationSecondPageFragment.class.getName(), DeltaRegZipCodeFragment.class.getName(),false);

            } else {
                AreaNotFoundFragment areaNotFoundFragment = new AreaNotFoundFragment();
                Bundle args = new Bundle();
                // AreaNotFoundFragment receives the "registrationorbrowse" value 1 and the trimmed
                // ZIP, and its tryAgainFragmentTag is set to this class's name.
                args.putInt("registrationorbrowse", 1);
                args.putString("zipcode",zipEditText.getText().toString().trim());
                areaNotFoundFragment.setArguments(args);
                areaNotFoundFragment.tryAgainFragmentTag= DeltaRegZipCodeFragment.class.getName();

                addFragment(areaNotFoundFragment, AreaNotFoundFragment.class.getName(), DeltaRegZipCodeFragment.class.getName());
            }
        }

        @Override
        public void onError(NetworkError networkerror) {
            // On a network error the dialog is closed and the user stays on this screen.
            endProgressDialog();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Empty result arrays, as when the request is cancelled, reach neither branch, so nothing
        // happens.
        int size = grantResults.length;
        if (size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //If permission is granted take a location
            getMyCurrentLocation();
        } else if (permissions.length > 0) { //If permission is denied we will show snackbar for user to Launch app settings

            // After a denial the Snackbar is shown either way, unless a fresh check finds the
            // permission granted, in which case the lookup runs.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                showNoPermissionError();
            } else if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                getMyCurrentLocation();
            } else {
                showNoPermissionError();
            }

        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The custom action bar is rebuilt with the home title each time the menu is prepared.
        ActionBarProperties actionBarProperties = new ActionBarProperties(0, View.GONE, View.GONE, getString(R.string.title_home));

        showCustomActionBar(true, thisFragment, null, actionBarProperties);
        showActionActionBar();
    }

    /**
     * Shows the action bar only if it is hidden and then pushes the container down by the app bar
     * height so the content sits below it.
     */
    private void showActionActionBar() {
        hideKeyboard();
        if (!actionBar.isShowing()) {
            actionBar.show();

            MainActivity activity = (MainActivity) getActivity();
            int margin = (int) getResources().getDimension(R.dimen.app_bar_height);
            activity.setMarginToConatiner(margin);
        }
    }

    void handleAccessibilityForBackFragment() {
        // Looks up the fragment stored under SignInFragment's tag and calls enableAccessibility on
        // whichever of the two checked types it turns out to be.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(SignInFragment.class.getName());
        if (null != fragment) {
            if (fragment instanceof NewToSafeway) {
                ((NewToSafeway) fragment).enableAccessibility();
            } else if (fragment instanceof SignInFragment) {
                ((SignInFragment) fragment).enableAccessibility();
            }
        }
    }
}

/*
 * Shows the stored Drive-Up-and-Go stores for a zip code, runs a new store search for that zip,
 * and saves the store the user picks as their delivery choice. initViews picks a starting zip,
 * puts it in the field and calls queryDatabaseForData(true), which loads the stores from the
 * database into the adapter and starts performDugStoreSearch when the zip has more than 4
 * characters. A successful search calls queryDatabaseForData(false), which reloads the list. When
 * the adapter reports a pick through onDugSelected, the store is saved in DeliveryTypePreferences.
 * For a logged-in user the choice is then sent to the server, and updatePrefDelegate decides where
 * to go next; for a guest the screen closes at once. selectedPosition, arrayDugObject and
 * callDeliverySlots are the state these steps share.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.DriveUpAndGoAdapter;
import com.dornerel.mcommerce.android.db.DriveUpAndGoDBManager;
import com.dornerel.mcommerce.android.model.DugObject;
import com.dornerel.mcommerce.android.model.TagObject;
import com.dornerel.mcommerce.android.nwhandler.HandleBrandValidation;
import com.dornerel.mcommerce.android.nwhandler.HandleJ4UOffersFactory;
import com.dornerel.mcommerce.android.nwhandler.HandleStoreERumsDetails;
import com.dornerel.mcommerce.android.nwhandler.HandleSuperDugStoreLocator;
import com.dornerel.mcommerce.android.nwhandler.HandleUpdateDeliveryPreference;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.DialogButton;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import java.util.ArrayList;

public class DriveUpAndGoFragmentNew extends BaseFragment {
    /**
     * Key for the callDeliverySlots flag, both in the argument bundle and in the saved instance
     * state.
     */
    private static final String CALL_DELIVERY_SLOTS = "callDeliverySlots";
    /**
     * onDugSelected indexes this list by adapter position, so it must stay the same list that
     * queryDatabaseForData hands to the adapter.
     */
    private ArrayList<DugObject> arrayDugObject = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private TextView tvDeliveryAddr1;
    private TextView tvDeliveryCSZ;
    private TextView tvDeliveryAddr2;
    private RelativeLayout rlDug;
    private RelativeLayout rlInstaCart;
    private DriveUpAndGoAdapter adapter;
    private ProgressBar progressBar;
    private TextView zipCode;
    private TextInputLayout input_layout_zip;
    private TextView desDug_new;
    private TextView additionalDUG;
    private OnDeliveryTypeSelected mOnDeliveryTypeSelectedListener;
    private RelativeLayout llHomeDelivery;
    private TextView tvHomeDelivery;
    private View llHomeDeliveryLine;
    private TextView tvSelectYourDeliveryType;
    private Button selectbtn;
    private View view1;
    private String currentFragTAG = "";
    private Bundle bundle;
    /**
     * When true, onPrefUpdated stays on this screen after the preference is saved instead of going
     * back or to the purchase screen.
     */
    private boolean callDeliverySlots = false;
    private boolean isFormMyPurchae = false;
    /**
     * Set to true just before the code itself calls activity.onBackPressed; reset to false each
     * time the view is created.
     */
    public boolean isProgramaticallyBackPress = false;
    public boolean isFromDrawer = false;
    private String zip = null;
    private TextView tvDriveUpandGoLink;
    private DriveUpAndGoFragmentNew thisFragment;
    /**
     * Trimmed zip text from the last search tap or database load; queryDatabaseForData also checks
     * its length to decide whether a search is still running.
     */
    private String zipCodeInputText = "";
    private boolean isKeyboardOpen = false;
    /**
     * -1 means no store is chosen; onDugSelected only acts when this is not -1.
     */
    private int selectedPosition = -1;
    private RelativeLayout dug_card_view_new;
    private Button change_fulfillment;
    private ImageView deltext;

    private ImageButton driveUpSearchButton;
    /**
     * Holds the ARG_COME_FROM argument; the value "shoppingcart" (any case) makes onPrefUpdated
     * open the cart dialog.
     */
    private String mComeFrom = "";
    /**
     * True only when the KEY_INSIDE_APP argument is exactly the string "true".
     */
    private boolean mIsCameFromInside = false;

    public DriveUpAndGoFragmentNew() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps callDeliverySlots when the fragment is recreated, so the screen still knows
        // whether to stay open after a save.
        outState.putBoolean(CALL_DELIVERY_SLOTS, callDeliverySlots);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        bundle = getArguments();
        if (bundle != null) {
            // An empty or missing argument leaves mComeFrom as "".
            if(!TextUtils.isEmpty(bundle.getString("ARG_COME_FROM"))){
                mComeFrom = bundle.getString("ARG_COME_FROM","");
            }
            if(!TextUtils.isEmpty(bundle.getString("KEY_INSIDE_APP") )){
                mIsCameFromInside = bundle.getString("KEY_INSIDE_APP").equals("true");
            }
        }
        View v = inflater.inflate(R.layout.pl_dug_layout, container, false);
        // initViews reads callDeliverySlots from the arguments first. The saved-state read below
        // runs after it, so after recreation the saved value wins.
        initViews(v);
        if (savedInstanceState != null) {
            callDeliverySlots = savedInstanceState.getBoolean(CALL_DELIVERY_SLOTS, false);
        }
        isProgramaticallyBackPress = false;
        return v;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initViews(View fragmentView) {
        super.initViews(fragmentView);
        // The cast activity is kept in a field and used by every later callback, including ones
        // that run after this screen has gone.
        activity = (MainActivity) getActivity();
        thisFragment = this;
        activity.showHideBottomBar(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            callDeliverySlots = bundle.getBoolean(CALL_DELIVERY_SLOTS, false);
            // Any non-null MY_PURCHASE string, even an empty one, makes a saved preference open
            // the purchase screen instead of going back.
            if (bundle.getString("MY_PURCHASE") != null)
                isFormMyPurchae = true;
        }

        tvSelectYourDeliveryType = (TextView) fragmentView.findViewById(R.id.tvSelectYourDeliveryType);
        // Moves accessibility focus to the heading so it is announced first.
        if (isAccessibilityEnabled()) {
            tvSelectYourDeliveryType.requestFocus();
            tvSelectYourDeliveryType.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            tvSelectYourDeliveryType.setContentDescription(getString(R.string.select_your_dug_store));
        }
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recycler_view_dug);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        tvHomeDelivery = (TextView) fragmentView.findViewById(R.id.tvHomeDelivery);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        zipCode = (TextView) fragmentView.findViewById(R.id.zipCode);
        input_layout_zip = fragmentView.findViewById(R.id.input_layout_zip);
        desDug_new = (TextView) fragmentView.findViewById(R.id.desDug_new);
        desDug_new.setVisibility(View.GONE);

        driveUpSearchButton = (ImageButton) fragmentView.findViewById(R.id.searchbtn);
        driveUpSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until the search ends. It is enabled again on success,
                // by the Cancel button of the error dialog, or right away when the input is too
                // short.
                driveUpSearchButton.setClickable(false);
                zipCodeInputText = zipCode.getText().toString().trim();
                hideKeyboard();
                zipCode.clearFocus();
                // Only the length is checked: "1234" does nothing, while "12345" starts a search.
                if (zipCodeInputText.length() > 4) {
                    startProgressDialog("Please wait...", activity);
                    performDugStoreSearch(zipCodeInputText);
                } else {
                    driveUpSearchButton.setClickable(true);
                }

            }
        });
        additionalDUG = (TextView) fragmentView.findViewById(R.id.additionalDUG);
        additionalDUG.setVisibility(View.GONE);

        DriveUpAndGoDBManager driveUpAndGoDBManager = new DriveUpAndGoDBManager();
        DugObject preferredAdd = driveUpAndGoDBManager.getPreferredDUGAddress();
        UserPreferences userPref = new UserPreferences(Settings.GetSingltone().getAppContext());
        if (userPref.getTemporaryZip() != null)
            zip = userPref.getTemporaryZip();//a zip the user searched for comes first
        else {
            if (preferredAdd != null)
                zip = preferredAdd.getZipCode();//then the preferred address
            else
                zip = userPref.getPostalCode();//otherwise the account's postal code
        }
        // Writing the chosen zip back makes it the temporary zip, so it is the starting value the
        // next time this screen opens.
        userPref.setTemporaryZip(zip);


        // The listener is added before setText below, so the hint is already updated for the
        // starting zip.
        zipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The hint is hidden while the field has text and shown again when the field is
                // empty.
                if (!zipCode.getText().toString().equals("")) {
                    input_layout_zip.setHint("");
                } else {
                    input_layout_zip.setHint(getString(R.string.enter_my_zip));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        zipCode.setText(zip);
        // Copies the home-delivery store address from the database into the delivery preferences.
        deliveryTypePreferences.setDeliveryHomeAddress(driveUpAndGoDBManager.getHomeDeliveryStoreAddress());
        driveUpAndGoDBManager.getHomeDeliveryStoreAddressObj();
        // Any exception while reading the selected address is printed and ignored.
        // DEFAULT_DELIVERY is set to "dug" only when the service type name contains "DriveUp"
        // (case-sensitive).
        try {
            DugObject dobj = driveUpAndGoDBManager.getSelectedAddress();
            if (dobj != null) {
                if (dobj.getServiceTypeName().contains("DriveUp"))
                    AdobeAnalytics.DEFAULT_DELIVERY = "dug";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        queryDatabaseForData(true);
    }

    private void setDeliveryAddressDisplay(DugObject hmdlvObj) {
        if (hmdlvObj == null)
            return;

        hmdlvObj.isSelected();
    }

    /**
     * Uses the two-argument Html.fromHtml with legacy mode on API 24 and later, and the
     * one-argument form on older versions.
     */
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Always builds a new adapter from a fresh database read. With true, it starts a network
     * search for the field's zip when the zip is longer than 4 characters. With false, which is
     * the call made after a search, it shows additionalDUG when no stores came back.
     */
    private void queryDatabaseForData(boolean isTriggerAPIforFirstTime) {
        DriveUpAndGoDBManager driveUpAndGoDBManager = new DriveUpAndGoDBManager();

        arrayDugObject = driveUpAndGoDBManager.getAllDriveUpAndGoStores();

        adapter = new DriveUpAndGoAdapter(recyclerView, arrayDugObject, activity, thisFragment);
        recyclerView.setAdapter(adapter);

        if (isTriggerAPIforFirstTime) {
            zipCodeInputText = zipCode.getText().toString().trim();

            if (zipCodeInputText.length() > 4) {
                startProgressDialog("Please wait...", activity);
                performDugStoreSearch(zipCodeInputText);

            }
        } else {
            if (arrayDugObject.size() == 0) {
                additionalDUG.setVisibility(View.VISIBLE);
            } else {
                additionalDUG.setVisibility(View.GONE);
            }
        }


        // Ends the progress dialog unless a search was just started, because that search's
        // callbacks end it. Examples: (true, "12345") keeps the dialog open; (true, "") ends it;
        // false always ends it.
        if (!isTriggerAPIforFirstTime || zipCodeInputText.length() <= 4)
            endProgressDialog();
    }

    public void setOnDeliveryTypeSelectedListener(OnDeliveryTypeSelected onDeliveryTypeSelectedListener) {
        mOnDeliveryTypeSelectedListener = onDeliveryTypeSelectedListener;
    }

    public void deSelectHomeDelivery() {
        llHomeDelivery.setBackgroundResource(R.drawable.text_view_rect_shape_black);

    }

    /**
     * Receives an adapter position, which must be a valid index into arrayDugObject. The store is
     * saved in the preferences in both paths. A logged-in user's choice goes to the server, and
     * updatePrefDelegate handles what happens next. For a guest, the store id is saved locally,
     * the store-details and offers requests are started, and the screen goes back right away. The
     * analytics action is reported in both paths.
     */
    public void onDugSelected(int position) {
        selectedPosition = position;
        DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        if (getSelectedPosition() != -1) {
            DugObject dugAdd = arrayDugObject.get(getSelectedPosition());
            if (dugAdd == null)
                return;
            else {
                // The fields of the TagObject are what get saved below.
                TagObject tag = new TagObject(dugAdd.getAddressId(), getSelectedPosition(), dugAdd.getBranchAddress(), dugAdd.getFullAddress());
                deliveryTypePreferences.setSelectedDugAddressId(tag.addressId);
                deliveryTypePreferences.setRecyclerViewPosition(tag.position);
                deliveryTypePreferences.setDriveUpAndGoAddress(tag.fullAddress);
                // This is the same type code 6 that is sent with the update request below.
                deliveryTypePreferences.setSelectedDeliveryPreferenceType(6);
                deliveryTypePreferences.setSelectedDugStoreZip(dugAdd.getZipCode());
                deliveryTypePreferences.setDriveUpAndGoShowFlag(false);
                deliveryTypePreferences.setIsSelectedAddress(true);
                // showProgressBar also makes the adapter not clickable, so no second pick can
                // happen while the request runs; updatePrefDelegate's onError makes it clickable
                // again.
                thisFragment.showProgressBar();
                activity.showProgressDialog("Please wait...");
                LoginPreferences loginPreferences = new LoginPreferences(Settings.GetSingltone().getAppContext());
                if (loginPreferences.getIsLoggedIn())
                    new HandleUpdateDeliveryPreference(updatePrefDelegate, 6, -1, dugAdd.getRoNo()).startNwConnection();
                else {
                    // The guest path sends no update request, so the dialog closes here.
                    activity.stopProgressDialog();
                    UserPreferences userPref = new UserPreferences(Settings.GetSingltone().getAppContext());
                    userPref.setStoreId(dugAdd.getRoNo());
                    // Both results of the store-details request are ignored.
                    new HandleStoreERumsDetails(new HandleStoreERumsDetails.GetStoreDetailsDelegate() {
                        @Override
                        public void onNetworkResult(boolean isSuccessful) {

                        }

                        @Override
                        public void onError(NetworkError error) {

                        }
                    }, dugAdd.getRoNo()).startNwConnection();
                    HandleJ4UOffersFactory.getJ4UOffersImpl(((MainActivity) getActivity()).getJ4uDelegate(), dugAdd.getRoNo()).startNwConnection();
                    isProgramaticallyBackPress = true;
                    activity.onBackPressed();
                }
                AnalyticsReporter.reportAction(AnalyticsAction.DELIVERYPREF_DUG);
            }
        }
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private void performDugStoreSearch(final String zipCode) {
        UserPreferences userPref = new UserPreferences(Settings.GetSingltone().getAppContext());
        // The zip is saved as the temporary zip before the request, so it stays the starting zip
        // even if the request fails.
        userPref.setTemporaryZip(zipCode);
        startProgressDialog("Please wait...", activity);

        HandleSuperDugStoreLocator handleSuperDugStoreLocator = new HandleSuperDugStoreLocator(new HandleSuperDugStoreLocator.DugStoreLocatorNWDelegate() {

            @Override
            public void onDugStoresRetrieved(int count) {
                // The count argument is not used; the list and its size come from the database
                // reload.
                progressBar.setVisibility(View.GONE);
                endProgressDialog();
                queryDatabaseForData(false);
                driveUpSearchButton.setClickable(true);
            }

            @Override
            public void onError(NetworkError error) {
                progressBar.setVisibility(View.GONE);
                endProgressDialog();
                // Cancel makes the search button clickable again. Try again repeats the search
                // with the same zip, and the button stays disabled until that search succeeds.
                DialogInterface.OnClickListener negativeButtonHandler = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        driveUpSearchButton.setClickable(true);
                    }
                };

                DialogInterface.OnClickListener neutralButtonHandler = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        performDugStoreSearch(zipCode);
                    }
                };

                Context ctx = Settings.GetSingltone().getUiContext();
                String errorTitle = ctx.getString(R.string.service_problem_title);
                String errorString = error.getErrorString();
                // Picks the error message. The server's error string is used when it is set.
                // Otherwise the generic text is used, with " (ERROR CODE: 500)" added for a code
                // such as "500", or on its own when there is no code.
                if (TextUtils.isEmpty(errorString)) {
                    if (error.getErrorCode() != null && !(TextUtils.isEmpty(error.getErrorCode())))
                        errorString = ctx.getString(R.string.service_problem_text) + " (ERROR CODE: " + error.getErrorCode() + ")";
                    else
                        errorString = ctx.getString(R.string.service_problem_text);
                }
                // The first button is "try again", which repeats the search; the second is
                // "cancel".
                DialogButton btnNo = new DialogButton(ctx.getString(R.string.tryagain_placeholder), neutralButtonHandler);
                DialogButton btnYes = new DialogButton(ctx.getString(R.string.cancel_placeholder), negativeButtonHandler);
                Utils.showMessageDialog(errorTitle, errorString, btnNo, btnYes, null, Gravity.CENTER);
            }
        }, zipCode, false);

        handleSuperDugStoreLocator.startNwConnection();
    }

    private void setAdapterClickState(boolean isClickable) {
        // adapter is only created in queryDatabaseForData, so this can run before any adapter
        // exists.
        if (adapter != null)
            adapter.setClickable(isClickable);
    }

    /**
     * Delegate for the update request started in onDugSelected; the getter below also hands it
     * out.
     */
    private HandleUpdateDeliveryPreference.UpdateDeliveryPrefNWDelegate updatePrefDelegate = new HandleUpdateDeliveryPreference.UpdateDeliveryPrefNWDelegate() {
        public void onPrefUpdated(int prefNo, String pref2Value) {
            try {
                activity.stopProgressDialog();
                DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
                if (deliveryTypePreferences.getSelectedDeliveryPreferenceType() == 2) {
                    DriveUpAndGoDBManager driveUpAndGoDBManager = new DriveUpAndGoDBManager();
                    driveUpAndGoDBManager.getHomeDeliveryStoreAddress();
                    driveUpAndGoDBManager.getHomeDeliveryStoreAddressObj();


                }
                // Saves the preference type that the server reported back.
                deliveryTypePreferences.setSelectedDeliveryPreferenceType(prefNo);
                // Leaves only when callDeliverySlots is false. It goes to the purchase screen if
                // the screen was opened with MY_PURCHASE, and otherwise does a back press marked
                // as programmatic.
                if (!callDeliverySlots) {
                    endProgressDialog();
                    if (isFormMyPurchae) {
                        activity.launchPurchaseFragment();
                    } else {
                        isProgramaticallyBackPress = true;
                        activity.onBackPressed();
                    }
                }
                // The listener is told about the choice whether or not the screen has left.
                if (mOnDeliveryTypeSelectedListener != null) {
                    mOnDeliveryTypeSelectedListener.onSelected();
                }

                boolean callingFromHome = callDeliverySlots;


                if (mComeFrom.equalsIgnoreCase("shoppingcart")) {
                    activity.showMyCartDialog(null);
                }


                // A non-empty pref2Value is used as the store for the offers request. Without it,
                // brand validation runs.
                // The screen may have left by now (the back press above): the activity kept from
                // initViews makes the requests.
                if (!TextUtils.isEmpty(pref2Value)) {
                    HandleJ4UOffersFactory.getJ4UOffersImpl(activity.getJ4uDelegate(), pref2Value).startNwConnection();
                } else
                    new HandleBrandValidation(activity.getBrandValidationDelegate()).startNwConnection();
            } catch (Exception ex) {
            }
        }

        // Clears both progress indicators and makes the adapter clickable again, undoing
        // showProgressBar.
        @Override
        public void onError(NetworkError error) {
            activity.stopProgressDialog();
            progressBar.setVisibility(View.GONE);
            setAdapterClickState(true);
        }
    };

    public HandleUpdateDeliveryPreference.UpdateDeliveryPrefNWDelegate getUpdateDeliveryPrefDelegate() {
        return updatePrefDelegate;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Shows a custom action bar with no title text, and makes sure the action bar is visible.
        ActionBarProperties abp = new ActionBarProperties(0, View.GONE, View.GONE, "");
        showCustomActionBar(true, thisFragment, null, abp);

        if (!actionBar.isShowing())
            actionBar.show();
    }

    @Override
    public String getCurrentFragmentTAG() {
        return currentFragTAG;
    }

    @Override
    public void setCurrentFragmentTAG(String currentFragTAG) {
        this.currentFragTAG = currentFragTAG;
    }

    @Override
    void initializePresenter() {

    }


    /**
     * Besides showing the spinner, this blocks taps on the list until the update request fails or
     * the screen leaves.
     */
    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        setAdapterClickState(false);
    }

    public void enableOrDisableButton(boolean isEnable) {


        if (isEnable) {
            selectbtn.setEnabled(true);

        } else
            selectbtn.setEnabled(false);
    }

    /**
     * Uses the solid red background when isChanged is true and the faded red one otherwise.
     */
    public void setBackgroundToButton(boolean isChanged) {
        if (isChanged)
            selectbtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.small_button_red));
        else
            selectbtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.small_button_fade_out_red));
    }

    /**
     * Called from onPrefUpdated after the server accepts the preference.
     */
    interface OnDeliveryTypeSelected {
        void onSelected();
    }
}

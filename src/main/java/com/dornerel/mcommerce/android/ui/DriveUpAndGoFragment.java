/*
 * Lets the user pick one of three delivery types: home delivery, a rush-delivery card that opens
 * an external website, or drive-up pickup. initViews reads the fragment arguments, binds the
 * views, and fills the home delivery address and the time slot texts from stored preferences and
 * the local database. It shows the pickup card only when stored pickup stores exist. Tapping a
 * card makes that card's check image visible, and onClick later reads those images to decide what
 * the select button does. Home delivery saves preferences and sends a network update, whose
 * delegate navigates away; pickup opens DriveUpAndGoFragmentNew with this screen's arguments
 * passed on.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dornerel.mcommerce.android.listener.NextAvailableTimeSlotUpdateEvent;
import com.dornerel.mcommerce.android.model.DugObject;
import com.dornerel.mcommerce.android.nwhandler.HandleBrandValidation;
import com.dornerel.mcommerce.android.nwhandler.HandleJ4UOffersFactory;
import com.dornerel.mcommerce.android.nwhandler.HandleUpdateDeliveryPreference;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.OrderPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;

/**
 * One onClick handles the three cards and the select button, telling them apart by view id.
 */
public class DriveUpAndGoFragment extends BaseFragment implements View.OnClickListener {

    private Button selectbtn;
    private Bundle bundle;
    private DriveUpAndGoAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by queryDatabaseForData; only its size is used, to decide whether the pickup card
     * is shown.
     */
    private ArrayList<DugObject> arrayDugObject = new ArrayList<>();
    private DriveUpAndGoFragment thisFragment;
    private String currentFragTAG = "";
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private RelativeLayout rlDug;
    private TextView additionalDUG;
    private EditText zipCode;
    private ImageButton driveUpSearchButton;
    /**
     * When true, a successful preference update leaves this screen open instead of navigating
     * away. It is read from the arguments in initViews and can then be overridden by the saved
     * state.
     */
    private boolean callDeliverySlots = false;
    /**
     * Set when the arguments carry a MY_PURCHASE string. A successful update then opens the
     * purchase screen, and the value is passed on to the pickup picker.
     */
    private boolean isFormMyPurchae = false;
    /**
     * The same key is used for the fragment arguments and for the saved instance state.
     */
    public static final String CALL_DELIVERY_SLOTS = "callDeliverySlots";
    /**
     * Set to true just before the delegate calls onBackPressed, and reset to false whenever the
     * view is created.
     */
    public boolean isProgramaticallyBackPress = false;
    public boolean isFromDrawer = false;
    private String zip = null;
    String zipCodeInputText = "";
    private boolean isKeyboardOpen = false;
    /**
     * Read from the database in initViews; setDugStoreAddress compares store names against its
     * address name.
     */
    private DugObject selectedDugAddress = null;
    private RelativeLayout dug_card_view_new;
    private RelativeLayout llHomeDelivery;
    private RelativeLayout rlInstaCart;
    private View llHomeDeliveryLine;

    private TextView tvHomeDelivery;
    private TextView tvDeliveryAddr1;
    private TextView tvDeliveryAddr2;
    private TextView tvDeliveryCSZ;

    private TextView tvDugAddr1;
    private TextView tvDugAddr2;
    private TextView tvDugCSZ;
    private ImageView iv_delivery_selected;
    private ImageView iv_instacart_selected;
    private ImageView iv_dug_selected;
    private TextInputLayout input_layout_zip;
    private ImageView deltext;
    private TextView txt_reserve_time, txt_pickup_time;
    private TextView desDug_new;
    /**
     * Stays "" unless the arguments carry ARG_COME_FROM. The value "shoppingcart", compared
     * without case, opens the cart dialog after a successful update.
     */
    private String mComeFrom = "";
    private boolean mIsCameFromInside = false;
    private TextView tvDriveUpandGoLink;
    private LinearLayout linearl;
    private View view1;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(CALL_DELIVERY_SLOTS,callDeliverySlots);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bundle = getArguments();
        if (bundle != null) {
            // Empty or missing values keep the defaults: "" for the caller and false for the
            // inside-app flag.
            if (!TextUtils.isEmpty(bundle.getString("ARG_COME_FROM"))) {
                mComeFrom = bundle.getString("ARG_COME_FROM", "");
            }
            if (!TextUtils.isEmpty(bundle.getString("KEY_INSIDE_APP"))) {
                // The flag arrives as a string; only exactly "true" gives true, and any other
                // non-empty text gives false.
                mIsCameFromInside = bundle.getString("KEY_INSIDE_APP").equals("true");
            }
        }
        View rootView = inflater.inflate(R.layout.pl_drive_up_and_go_layout, container, false);
        initViews(rootView);
        // Runs after initViews has already set callDeliverySlots from the arguments, so on
        // recreation the saved value wins.
        if (savedInstanceState != null){
            callDeliverySlots = savedInstanceState.getBoolean(CALL_DELIVERY_SLOTS,false);
        }

        isProgramaticallyBackPress = false;
        return rootView;

    }


    /**
     * Called after a successful preference update, and relayed when the nested pickup picker
     * reports a selection.
     */
    private OnDeliveryTypeSelected mOnDeliveryTypeSelectedListener;

    @Override
    public void onStop() {
        super.onStop();
    }



    public void setOnDeliveryTypeSelectedListener(OnDeliveryTypeSelected onDeliveryTypeSelectedListener) {
        this.mOnDeliveryTypeSelectedListener = onDeliveryTypeSelectedListener;
    }

    public interface OnDeliveryTypeSelected {
        void onSelected();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity = (MainActivity) getActivity();
        thisFragment = this;
        activity.showHideBottomBar(false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            callDeliverySlots = bundle.getBoolean(CALL_DELIVERY_SLOTS,false);
            if (bundle.getString("MY_PURCHASE") != null) {
                isFormMyPurchae = true;
            }
        }
        actionBar.setTitle(getString(R.string.delivery_type_title));

        layoutManager = new LinearLayoutManager(activity);
        llHomeDelivery = (RelativeLayout) view.findViewById(R.id.llHomeDelivery);
        llHomeDelivery.setOnClickListener(this);

        rlInstaCart = (RelativeLayout) view.findViewById(R.id.rlInstaCart);
        rlInstaCart.setOnClickListener(this);


        dug_card_view_new = (RelativeLayout) view.findViewById(R.id.dug_card_view_new);
        dug_card_view_new.setOnClickListener(this);

        // set home delivery address labels on view
        tvHomeDelivery = (TextView) view.findViewById(R.id.tvHomeDelivery);
        tvDeliveryAddr1 = (TextView) view.findViewById(R.id.tvDeliveryAddr1);
        tvDeliveryAddr2 = (TextView) view.findViewById(R.id.tvDeliveryAddr2);
        tvDeliveryCSZ = (TextView) view.findViewById(R.id.tvDeliveryCSZ);

        // set dug stores addresses labels on view
        tvDugAddr1 = (TextView) view.findViewById(R.id.tvDugAddr1);
        tvDugAddr2 = (TextView) view.findViewById(R.id.tvDugAddr2);
        tvDugCSZ = (TextView) view.findViewById(R.id.tvDugCSZ);
        // Only setDugStoreAddress makes these pickup address labels visible again.
        tvDugAddr1.setVisibility(View.GONE);
        tvDugAddr2.setVisibility(View.GONE);
        tvDugCSZ.setVisibility(View.GONE);


        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        selectbtn = (Button) view.findViewById(R.id.selectbtn);
        selectbtn.setOnClickListener(this);
        selectbtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.small_button_fade_out_red));
        selectbtn.setContentDescription(getString(R.string.start_shopping));
        // The button stays disabled until a card tap enables it, so its three branches in onClick
        // cannot fire with no card chosen.
        enableOrDisableButton(false);

        iv_delivery_selected = (ImageView) view.findViewById(R.id.iv_delivery_selected);
        iv_delivery_selected.setVisibility(View.GONE);
        iv_instacart_selected = (ImageView) view.findViewById(R.id.iv_instacart_selected);
        iv_instacart_selected.setVisibility(View.GONE);
        iv_dug_selected = (ImageView) view.findViewById(R.id.iv_dug_selected);
        iv_dug_selected.setVisibility(View.GONE);

        input_layout_zip = (TextInputLayout) view.findViewById(R.id.input_layout_zip);
        txt_reserve_time = (TextView) view.findViewById(R.id.txt_reserve_time);
        txt_pickup_time = (TextView) view.findViewById(R.id.txt_pickup_time);

        // Fills the time texts from stored preferences before the event bus registration, so a
        // later NextAvailableTimeSlotUpdateEvent can refresh them.
        updateTimeSlot();

        registerBaseEventBus();

        desDug_new = (TextView) view.findViewById(R.id.desDug_new);
        desDug_new.setVisibility(View.GONE);



        DriveUpAndGoDBManager driveUpAndGoDBManager = new DriveUpAndGoDBManager();
        DugObject selectedAddress = driveUpAndGoDBManager.getPreferredDUGAddress();
        selectedDugAddress = driveUpAndGoDBManager.getSelectedAddress();
        if (selectedAddress == null) {
            selectedAddress = driveUpAndGoDBManager.getHomeDeliveryStoreAddressObj();
        }
        DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        // Saves the home delivery store address to the delivery preferences and shows the same
        // store's address on the home delivery card.
        deliveryTypePreferences.setDeliveryHomeAddress(driveUpAndGoDBManager.getHomeDeliveryStoreAddress());
        setDeliveryAddressDisplay(driveUpAndGoDBManager.getHomeDeliveryStoreAddressObj());

        try {
            DugObject dugAddress = driveUpAndGoDBManager.getSelectedAddress();
            // A pickup selection whose service type name contains "DriveUp" sets the analytics
            // default to "dug". Any failure here, including a null name, is printed and skipped,
            // leaving the default unchanged.
            if (dugAddress != null && dugAddress.getServiceTypeName().contains("DriveUp")){
                AdobeAnalytics.DEFAULT_DELIVERY = "dug";
            }
        } catch (Exception e) {
           e.printStackTrace();
        }


        // Runs last, after every view it touches has been bound.
        queryDatabaseForData();


    }

    private void updateTimeSlot() {
        // Values that are null leave the current texts in place, and any exception is printed and
        // ignored. This runs at start-up and again on time slot events.
        try {
            OrderPreferences orderPreference = new OrderPreferences(Settings.GetSingltone().getAppContext());
            if (orderPreference.getNextAvailableTimeSlot() != null) {
                txt_reserve_time.setText(orderPreference.getNextAvailableTimeSlot());
            }
            if (orderPreference.getSlotTwoTime()!= null) {
                txt_pickup_time.setText(orderPreference.getSlotTwoTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null address returns at once and leaves the labels as they are. Otherwise each label shows
     * only when it has text, except the city/state/zip line, which is always shown, even when
     * empty.
     */
    private void setDeliveryAddressDisplay(DugObject selectedAddress) {
        if (selectedAddress == null) {
            return;
        }
        tvDeliveryAddr1.setVisibility(View.GONE);
        tvDeliveryAddr2.setVisibility(View.GONE);
        tvDeliveryCSZ.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(selectedAddress.getAddress1())) {
            tvDeliveryAddr1.setText(selectedAddress.getAddress1());
            tvDeliveryAddr1.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(selectedAddress.getAddress2())) {
            tvDeliveryAddr2.setText(selectedAddress.getAddress2());
            tvDeliveryAddr2.setVisibility(View.VISIBLE);
        }

        // For example, city "Austin", state "TX" and zip "78701" give "Austin, TX 78701". Without
        // a state the line is "Austin,  78701" with two spaces, and without a city it is "TX
        // 78701".
        StringBuffer cszStrBuf = new StringBuffer();
        if (!TextUtils.isEmpty(selectedAddress.getCity())) {
            cszStrBuf.append(selectedAddress.getCity());
            cszStrBuf.append(", ");
        }
        if (!TextUtils.isEmpty(selectedAddress.getState())) {
            cszStrBuf.append(selectedAddress.getState());
        }
        if (!TextUtils.isEmpty(selectedAddress.getZipCode())) {
            cszStrBuf.append(" ");
            cszStrBuf.append(selectedAddress.getZipCode());
        }
        tvDeliveryCSZ.setText(cszStrBuf.toString());
        tvDeliveryCSZ.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String string) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(string);
        }
    }


    private void queryDatabaseForData() {
        arrayDugObject = new DriveUpAndGoDBManager().getAllDriveUpAndGoStores();
        // An empty list does not hide the card; it just keeps the visibility set in the layout.
        if (arrayDugObject.size() != 0) {
            dug_card_view_new.setVisibility(View.VISIBLE);
        }


        // Closes any progress dialog, even when the database held no stores.
        endProgressDialog();
    }

    private void setDugStoreAddress(ArrayList<DugObject> arrayDugObject) {
        // Each store whose name matches the selected address overwrites the labels, so the last
        // match is the one shown. With no selection, nothing changes.
        for (DugObject dugObject : arrayDugObject) {
            if (selectedDugAddress != null && dugObject.getRoName().equals(selectedDugAddress.getAddressName())) {
                tvDugAddr2.setVisibility(View.VISIBLE);
                tvDugCSZ.setVisibility(View.VISIBLE);
                tvDugAddr2.setText(dugObject.getAddress2());
                tvDugCSZ.setText(dugObject.superDugAddress());
            }
        }

    }

    public void deSelectHomeDelivery(){
        // Changes only the card background; the check images, which decide what the button does,
        // are left as they are.
        llHomeDelivery.setBackgroundResource(R.drawable.text_view_rect_shape_black);    }

    @Override
    public void onClick(View v) {
        // The three button branches come first and pick their action from whichever check image is
        // visible. Each card branch below shows one check image and hides the other two, so at
        // most one button branch can match.
        if (v.getId() == selectbtn.getId() && iv_delivery_selected.getVisibility() == View.VISIBLE) {
            // Locks the screen and saves home delivery (type 2, plus the home store id) to local
            // preferences before the request is sent. The result arrives in updatePrefDelegate.
            startProgressDialog("Please wait...", activity);
            progressBar.setVisibility(View.VISIBLE);
            setAdapterClickState(false);
            DriveUpAndGoDBManager driveUpAndGoDBManager = new DriveUpAndGoDBManager();
            int homeDeliveryOrderPrefId = driveUpAndGoDBManager.getHomeDeliveryStoreAddressId();
            DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
            deliveryTypePreferences.setSelectedDugAddressId(homeDeliveryOrderPrefId);
            deliveryTypePreferences.setSelectedDeliveryPreferenceType(2);
            deliveryTypePreferences.setDriveUpAndGoShowFlag(false);
            deliveryTypePreferences.setIsSelectedAddress(true);
            UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
            new HandleUpdateDeliveryPreference(updatePrefDelegate, 2, homeDeliveryOrderPrefId, null).startNwConnection();
            AnalyticsReporter.reportAction(AnalyticsAction.DELIVERYPREF_DELIVERY);


        } else if (v.getId() == selectbtn.getId() && iv_instacart_selected.getVisibility() == View.VISIBLE) {
            AnalyticsReporter.reportAction(AnalyticsAction.DELIVERYPREF_RUSH_DELIVERY);
            /**
             * Open the delivery website in a browser
             */
            String url = "https://delivery."+getString(R.string.safeway)+".com";
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                startActivity(intent);
            }
        } else if (v.getId() == selectbtn.getId() && iv_dug_selected.getVisibility() == View.VISIBLE) {
            DriveUpAndGoFragmentNew driveUpAndGoFragmentNew = new DriveUpAndGoFragmentNew();
            Bundle bundle = new Bundle();
            // Written as a "true"/"false" string, so the new screen can read it the same way
            // onCreateView here does.
            bundle.putString("KEY_INSIDE_APP", mIsCameFromInside ? "true" : "false");
            bundle.putSerializable("ARG_COME_FROM", mComeFrom);
            // The store picker goes on where this screen's caller asked, as this screen would.
            if (isFormMyPurchae) {
                bundle.putString("MY_PURCHASE", getArguments().getString("MY_PURCHASE"));
            }
            // Passes the nested picker's selection on to this fragment's own listener, if one is
            // set.
            driveUpAndGoFragmentNew.setOnDeliveryTypeSelectedListener(new DriveUpAndGoFragmentNew.OnDeliveryTypeSelected() {
                @Override
                public void onSelected() {
                    if (mOnDeliveryTypeSelectedListener != null) {
                        mOnDeliveryTypeSelectedListener.onSelected();
                    }
                }
            });
            driveUpAndGoFragmentNew.setArguments(bundle);
            // Adding to the back stack lets the back button return to this delivery type screen.
            activity.fm.beginTransaction().replace(R.id.fragment_container, driveUpAndGoFragmentNew, "driveUpAndGo").addToBackStack("driveUpAndGo").commit();
            driveUpAndGoFragmentNew.setCurrentFragmentTAG("driveUpAndGo");
            driveUpAndGoFragmentNew.setCallingFragmentTAG("home");
        } else if (v.getId() == llHomeDelivery.getId()) {
            // On Lollipop and above, the tapped card is raised with the margin_5 elevation and the
            // other two are flattened to zero, so the raised card shows the current choice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                llHomeDelivery.setElevation(getResources().getDimensionPixelOffset(R.dimen.margin_5));
                rlInstaCart.setElevation(getResources().getDimensionPixelOffset(R.dimen.zero_width));
                if (dug_card_view_new != null) {
                    dug_card_view_new.setElevation(getResources().getDimensionPixelOffset(R.dimen.zero_width));
                }
            }
            selectbtn.setText(getString(R.string.start_shopping));
            // Home delivery is the only card that hides the desDug_new hint text.
            iv_delivery_selected.setVisibility(View.VISIBLE);
            iv_instacart_selected.setVisibility(View.GONE);
            iv_dug_selected.setVisibility(View.GONE);
            updateSelectedContentDescription(llHomeDelivery.getId());
            desDug_new.setVisibility(View.GONE);

            selectbtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.small_button_red));
            selectbtn.setContentDescription(getString(R.string.start_shopping));
            enableOrDisableButton(true);

        } else if (v.getId() == rlInstaCart.getId()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rlInstaCart.setElevation(getResources().getDimensionPixelOffset(R.dimen.margin_5));
                llHomeDelivery.setElevation(getResources().getDimensionPixelOffset(R.dimen.zero_width));
                if (dug_card_view_new != null) {
                    dug_card_view_new.setElevation(getResources().getDimensionPixelOffset(R.dimen.zero_width));
                }
            }
            selectbtn.setText(getString(R.string.start_shopping));
            iv_delivery_selected.setVisibility(View.GONE);
            // The rush card shows a hint about the partner site, and its button later opens the
            // browser instead of calling the network.
            iv_instacart_selected.setVisibility(View.VISIBLE);
            iv_dug_selected.setVisibility(View.GONE);
            updateSelectedContentDescription(rlInstaCart.getId());
            desDug_new.setVisibility(View.VISIBLE);
            desDug_new.setText(getString(R.string.to_partner_site));

            selectbtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.small_button_red));
            selectbtn.setContentDescription(getString(R.string.start_shopping));
            enableOrDisableButton(true);

        } else if (v.getId() == dug_card_view_new.getId()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (dug_card_view_new != null) {
                    dug_card_view_new.setElevation(getResources().getDimensionPixelOffset(R.dimen.margin_5));
                }
                rlInstaCart.setElevation(getResources().getDimensionPixelOffset(R.dimen.zero_width));
                llHomeDelivery.setElevation(getResources().getDimensionPixelOffset(R.dimen.zero_width));
            }
            // Pickup uses the continue label, because its button opens another screen rather than
            // finishing the choice.
            selectbtn.setText(getString(R.string.continue_text));
            iv_dug_selected.setVisibility(View.VISIBLE);
            iv_delivery_selected.setVisibility(View.GONE);
            iv_instacart_selected.setVisibility(View.GONE);
            updateSelectedContentDescription(dug_card_view_new.getId());
            desDug_new.setVisibility(View.VISIBLE);
            desDug_new.setText(getString(R.string.choose_your_pickup_store));


            selectbtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.small_button_red));
            selectbtn.setContentDescription(getString(R.string.continue_text));
            enableOrDisableButton(true);
        }
    }

    private void updateSelectedContentDescription(int id) {
        // Only the card whose id matches gets the "selected" suffix; the other two are reset to
        // their plain text, so screen readers never report two selections.
        updateTextContentDescription(llHomeDelivery, R.id.tvHomeDelivery, llHomeDelivery.getId() == id);
        updateTextContentDescription(rlInstaCart, R.id.tvRushDelivery, rlInstaCart.getId() == id);
        updateTextContentDescription(dug_card_view_new, R.id.tvDug, dug_card_view_new.getId() == id);
    }

    private void updateTextContentDescription(View view, int tvId, boolean isSelected) {
        TextView tv = view.findViewById(tvId);
        if(isSelected) {
            // The suffix is added to the text that is on screen now and is also announced right
            // away.
            tv.setContentDescription(tv.getText() + " " +
                    getString(R.string.drive_up_and_go_selected));
            tv.announceForAccessibility(getString(R.string.drive_up_and_go_selected));
        } else {
            tv.setContentDescription(tv.getText());
        }
    }

    /**
     * Does nothing while no adapter is set.
     */
    private void setAdapterClickState(boolean clickState) {
        if (adapter != null) {
            adapter.setClickable(clickState);
        }
    }

    /**
     * Handles the result of updating the delivery preference
     */
    private HandleUpdateDeliveryPreference.UpdateDeliveryPrefNWDelegate updatePrefDelegate = new HandleUpdateDeliveryPreference.UpdateDeliveryPrefNWDelegate() {
        @Override
        public void onPrefUpdated(int deliveryType, String email) {

            activity.stopProgressDialog();
            DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
            // Before the returned type is written, a stored type of 2 triggers reads of the home
            // delivery store address from the database.
            if (deliveryTypePreferences.getSelectedDeliveryPreferenceType() == 2) {
                DriveUpAndGoDBManager driveUpAndGoDBManager = new DriveUpAndGoDBManager();
                driveUpAndGoDBManager.getHomeDeliveryStoreAddress();
                driveUpAndGoDBManager.getHomeDeliveryStoreAddressObj();
            }
            // Overwrites the type 2 written in onClick with the type the callback reports.
            deliveryTypePreferences.setSelectedDeliveryPreferenceType(deliveryType);

            // When callDeliverySlots is true, the screen stays open and only the steps below run.
            if(!callDeliverySlots) {
                endProgressDialog();
                if (isFormMyPurchae) {
                    activity.launchPurchaseFragment();
                } else {
                    isProgramaticallyBackPress = true;
                    // The flag set just before this call marks the back press as coming from code.
                    activity.onBackPressed();
                }
            }
            if (mOnDeliveryTypeSelectedListener != null) {
                mOnDeliveryTypeSelectedListener.onSelected();
            }
            // mComeFrom defaults to "", so this check is safe to run when no caller was given.
            if(mComeFrom.equalsIgnoreCase("shoppingcart")){
                activity.showMyCartDialog(null);
            }
            // With an email, offers are requested for it; without one, brand validation runs
            // instead.
            // The screen may have left by now (the back press above): the activity kept from
            // initViews makes the requests.
            if (!TextUtils.isEmpty(email)) {
                HandleJ4UOffersFactory.getJ4UOffersImpl(activity.getJ4uDelegate(), email).startNwConnection();
            } else {
                HandleBrandValidation brandValidation = new HandleBrandValidation(activity.getBrandValidationDelegate());
                brandValidation.startNwConnection();
            }
        }

        @Override
        public void onError(NetworkError networkError) {
            // Only the activity's progress dialog is closed; the preferences saved in onClick
            // before the request stay as written.
            activity.stopProgressDialog();
        }
    };

    /**
     * Gives other code the same success and error handling for a HandleUpdateDeliveryPreference
     * request.
     */
    public HandleUpdateDeliveryPreference.UpdateDeliveryPrefNWDelegate getUpdateDeliveryPrefDelegate() {
        return updatePrefDelegate;
    }


    /**
     * Update Action bar
     *
     * @param menu
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Each time the menu is prepared, the custom action bar is set again with the delivery
        // type title and shown if it was hidden.
        super.onPrepareOptionsMenu(menu);
        showCustomActionBar(true, thisFragment, null, new ActionBarProperties(0, View.GONE, View.GONE, getString(R.string.delivery_type_title)));
        if (!actionBar.isShowing()) {
            actionBar.show();
        }

    }

    @Override
    void initializePresenter() {
    }

    @Override
    public String getCurrentFragmentTAG() {
        return currentFragTAG;
    }

    @Override
    public void setCurrentFragmentTAG(String currentFragmentTAG) {
        this.currentFragTAG = currentFragmentTAG;
    }

    @Override
    public void showProgressBar() {
        // Also stops adapter clicks, the same way the home delivery branch of onClick does.
        progressBar.setVisibility(View.VISIBLE);
        setAdapterClickState(false);
    }

    private void enableOrDisableButton(boolean isEvent) {
        // The argument is passed straight to setEnabled.
        if (isEvent) {
            selectbtn.setEnabled(true);
        } else {
            selectbtn.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on every resume, pairing with the unregister in onPause.
        registerBaseEventBus();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterBaseEventBus();
    }

    public void onEvent(NextAvailableTimeSlotUpdateEvent event) {
        // Texts are refreshed only while the fragment is attached and visible. The bus is
        // unregistered after any event, so later events arrive only after the next onResume
        // registers it again.
        if(isAdded() && isVisible()){
            updateTimeSlot();
        }
        unregisterBaseEventBus();
    }
}

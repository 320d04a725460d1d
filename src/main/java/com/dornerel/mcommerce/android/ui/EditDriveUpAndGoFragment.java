package com.dornerel.mcommerce.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.db.DriveUpAndGoDBManager;
import com.dornerel.mcommerce.android.model.DugObject;
import com.dornerel.mcommerce.android.model.account.Store;
import com.dornerel.mcommerce.android.nwhandler.HandleSuperDugStoreLocator;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaSelectedDug;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the customer's Drive Up and Go store. It searches the stores near a zip code (the
 * account's postal code at first), lists them with the current one ("SELECTED_DUG_STORE_ID"
 * argument) checked, and saves the chosen one as the customer's DriveUp store. On success RESULT_OK
 * with "sf.action" set to action goes to the target fragment, and the screen pops itself.
 */
public class EditDriveUpAndGoFragment extends BaseFragment implements HandleSuperDugStoreLocator.DugStoreLocatorNWDelegate,
        HandleUcaSelectedDug.SelectedDugNWDelegate {

    private static final String TAG = "EditDriveUpAndGoFragment";
    public static final String SELECTED_DUG_STORE_ID = "SELECTED_DUG_STORE_ID";
    private final String action = "account_save_dug_store";
    /**
     * true when opened from the account screen: the search hands the stores straight to this
     * screen. Otherwise the search stores them in the database and the list is read from there.
     */
    private boolean isAccount;
    /**
     * true shows the save button. Without it, checking a store saves it at once.
     */
    private boolean withButton;
    /**
     * Store number of the store to check in the list, or null.
     */
    private String selectedStoreId;
    /**
     * The store sent with the last save.
     */
    private DugObject chosenStore;
    private EditText etZip;
    private RadioGroup rgStores;
    private TextView tvError;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_drive_up_and_go, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideMenuItems(menu);

        showCustomActionBar(true, this, null, new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getContext().getString(R.string.account_edit_dug_title)));
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        etZip = view.findViewById(R.id.edit_dug_zip);
        rgStores = view.findViewById(R.id.edit_dug_stores);
        tvError = view.findViewById(R.id.edit_dug_error);
        if (getArguments() != null) {
            selectedStoreId = getArguments().getString(SELECTED_DUG_STORE_ID);
        }

        Button search = view.findViewById(R.id.edit_dug_search);
        InstrumentationCallbacks.setOnClickListenerCalled(search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStores();
            }
        });

        Button save = view.findViewById(R.id.edit_dug_save);
        save.setVisibility(withButton ? View.VISIBLE : View.GONE);
        InstrumentationCallbacks.setOnClickListenerCalled(save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUpdateDugStore();
            }
        });

        // The account's postal code is searched at once when it looks like a zip code.
        String zip = new UserPreferences(Settings.GetSingltone().getAppContext()).getPostalCode();
        etZip.setText(zip);
        if (zip != null && zip.trim().length() > 4) {
            searchStores();
        }
    }

    /**
     * @param account true when opened from the account screen
     */
    public void setAccount(boolean account) {
        isAccount = account;
    }

    /**
     * @param withButton true to save the checked store with a save button, false to save it as
     *                   soon as it is checked
     */
    public void setWithButton(boolean withButton) {
        this.withButton = withButton;
    }

    /**
     * Searches the stores near the typed zip code; as in the store picker, fewer than 5 characters
     * start no search.
     */
    private void searchStores() {
        hideKeyboard();
        String zip = etZip.getText().toString().trim();
        if (zip.length() <= 4) {
            showError(getString(R.string.account_edit_dug_zip_invalid));
            return;
        }
        tvError.setVisibility(View.GONE);
        showLoading();
        new HandleSuperDugStoreLocator(this, zip, isAccount).startNwConnection();
    }

    /**
     * The account search's stores.
     */
    @Override
    public void onDugStoresRetrieved(List<DugObject> dugList) {
        hideLoading();
        showStores(dugList);
    }

    /**
     * The other search has put the stores in the database.
     */
    @Override
    public void onDugStoresRetrieved(int count) {
        hideLoading();
        showStores(new DriveUpAndGoDBManager().getAllDriveUpAndGoStores());
    }

    /**
     * Lists the stores, one radio button each, with the current store checked.
     */
    private void showStores(List<DugObject> dugList) {
        List<DugObject> stores = dugList != null ? dugList : new ArrayList<DugObject>();
        rgStores.setOnCheckedChangeListener(null);
        rgStores.removeAllViews();
        for (DugObject store : stores) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setTag(store);
            button.setText(store.getRoName() + "\n" + store.getBranchAddress());
            // Checked before it is added, so it shows checked at once (the group takes it as its
            // checked button) rather than starting the check animation.
            if (store.getRoNo() != null && store.getRoNo().equals(selectedStoreId)) {
                button.setChecked(true);
            }
            rgStores.addView(button);
        }
        if (stores.isEmpty()) {
            showError(getString(R.string.account_edit_dug_no_stores));
        }
        // Set after the list is built, so checking the current store saves nothing.
        rgStores.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                tvError.setVisibility(View.GONE);
                if (!withButton) {
                    handleUpdateDugStore();
                }
            }
        });
    }

    /**
     * Saves the checked store as the customer's DriveUp store.
     */
    private void handleUpdateDugStore() {
        RadioButton checked = rgStores.findViewById(rgStores.getCheckedRadioButtonId());
        if (checked == null) {
            showError(getString(R.string.account_edit_dug_select));
            return;
        }
        chosenStore = (DugObject) checked.getTag();
        tvError.setVisibility(View.GONE);
        showLoading();
        new HandleUcaSelectedDug(this, HandleUcaSelectedDug.Action.UPDATE, chosenStore.getRoNo()).startNwConnection();
    }

    /**
     * The server has taken the store; the account screen loads it again.
     */
    @Override
    public void onSuccess(Store store) {
        LogAdapter.verbose(TAG, "Drive Up and Go store updated: " + store.getStoreId());
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("sf.action", action));
        hideLoading();
        goBack();
    }

    /**
     * A failed search or save.
     */
    @Override
    public void onError(NetworkError error) {
        LogAdapter.verbose(TAG, "Drive Up and Go request failed: " + error.getErrorString());
        hideLoading();
        showError(error.getErrorString());
    }

    private void showError(String message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    private void goBack() {
        activity.fm.popBackStack();
    }
}

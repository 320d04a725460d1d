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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaUpdatePhoneNumber;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.StringUtils;

/**
 * Changes the phone number the store keeps on the account (the profile's "Primary" phone). The
 * current number's digits come in the "STORE_PHONE_NUMBER" argument, when the account screen has
 * one. A valid US number is sent to the server; on success RESULT_OK with "sf.action" set to action
 * goes to the target fragment, and the screen pops itself so the account screen loads again.
 */
public class EditStorePhoneNumberFragment extends BaseFragment implements HandleUcaUpdatePhoneNumber.UpdatePhoneNWDelegate {

    private static final String TAG = "EditStorePhoneNumberFragment";
    public static final String STORE_PHONE_NUMBER = "STORE_PHONE_NUMBER";
    private final String action = "account_save_store_phone_number";
    private EditText etPhone;
    private TextView tvError;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_store_phone_number, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(false);
        }

        showCustomActionBar(true, this, null, new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getContext().getString(R.string.account_edit_store_phone_title)));
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        etPhone = view.findViewById(R.id.edit_store_phone_number);
        tvError = view.findViewById(R.id.edit_store_phone_error);
        // Without the argument the field starts empty.
        if (getArguments() != null && getArguments().containsKey(STORE_PHONE_NUMBER)) {
            etPhone.setText(getArguments().getString(STORE_PHONE_NUMBER));
        }
        Button save = view.findViewById(R.id.edit_store_phone_save);
        InstrumentationCallbacks.setOnClickListenerCalled(save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUpdatePhoneNumber();
            }
        });
    }

    /**
     * Only the digits of what was typed are checked and sent, e.g. "(415) 555-0123" is sent as
     * "4155550123".
     */
    private void handleUpdatePhoneNumber() {
        hideKeyboard();
        String phoneNumber = StringUtils.getNumbersOnlyFromPhoneNumber(etPhone.getText().toString());
        if (!StringUtils.isValidUSANumber(phoneNumber)) {
            showError(getString(R.string.account_edit_phone_invalid));
            return;
        }
        tvError.setVisibility(View.GONE);
        showLoading();
        // The profile's phone entries carry no id or delivery mode, so neither is sent.
        new AccountManager().ucaUpdatePrimaryPhoneNumber(this, phoneNumber, null, null);
    }

    @Override
    public void onPhoneUpdated(String phoneNumber) {
        LogAdapter.verbose(TAG, "Store phone number updated");
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("sf.action", action));
        hideLoading();
        goBack();
    }

    @Override
    public void onError(NetworkError error) {
        LogAdapter.verbose(TAG, "Store phone number update failed: " + error.getErrorString());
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

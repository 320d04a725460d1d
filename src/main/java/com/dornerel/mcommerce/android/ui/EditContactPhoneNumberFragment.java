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
 * Changes the delivery contact phone number (the profile's "Delivery" phone). The current number's
 * digits come in the "CONTACT_PHONE_NUMBER" argument, when the account screen has one. A valid US
 * number is sent to the server; on success RESULT_OK with "sf.action" set to action goes to the
 * target fragment, and the screen pops itself so the account screen loads again.
 */
public class EditContactPhoneNumberFragment extends BaseFragment implements HandleUcaUpdatePhoneNumber.UpdatePhoneNWDelegate {

    private static final String TAG = "EditContactPhoneNumberFragment";
    public static final String CONTACT_PHONE_NUMBER = "CONTACT_PHONE_NUMBER";
    private EditText etPhone;
    private TextView tvError;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_contact_phone_number, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideMenuItems(menu);

        showCustomActionBar(true, this, null, new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getContext().getString(getTitleRes())));
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        etPhone = view.findViewById(R.id.edit_contact_phone_number);
        tvError = view.findViewById(R.id.edit_contact_phone_error);
        ((TextView) view.findViewById(R.id.edit_contact_phone_header)).setText(getHeaderRes());
        // Without the argument the field starts empty.
        if (getArguments() != null && getArguments().containsKey(getPhoneArgumentKey())) {
            etPhone.setText(getArguments().getString(getPhoneArgumentKey()));
        }
        Button save = view.findViewById(R.id.edit_contact_phone_save);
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
        updatePhoneNumber(phoneNumber);
    }

    /**
     * Sends the number: the contact ("Delivery") phone here.
     */
    protected void updatePhoneNumber(String phoneNumber) {
        new AccountManager().ucaUpdateContactPhoneNumber(this, phoneNumber, null, null);
    }

    protected String getPhoneArgumentKey() {
        return CONTACT_PHONE_NUMBER;
    }

    protected int getTitleRes() {
        return R.string.account_edit_contact_phone_title;
    }

    protected int getHeaderRes() {
        return R.string.account_edit_contact_phone_header;
    }

    protected String getAction() {
        return "account_save_contact_phone_number";
    }

    @Override
    public void onPhoneUpdated(String phoneNumber) {
        LogAdapter.verbose(TAG, getAction() + " done");
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("sf.action", getAction()));
        hideLoading();
        goBack();
    }

    @Override
    public void onError(NetworkError error) {
        LogAdapter.verbose(TAG, getAction() + " failed: " + error.getErrorString());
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

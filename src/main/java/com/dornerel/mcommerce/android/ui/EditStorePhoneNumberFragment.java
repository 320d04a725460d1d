package com.dornerel.mcommerce.android.ui;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.datamanager.AccountManager;

/**
 * Changes the phone number the store keeps on the account (the profile's "Primary" phone). The
 * current number's digits come in the "STORE_PHONE_NUMBER" argument, when the account screen has
 * one. A valid US number is sent to the server; on success RESULT_OK with "sf.action" set to action
 * goes to the target fragment, and the screen pops itself so the account screen loads again.
 */
public class EditStorePhoneNumberFragment extends EditContactPhoneNumberFragment {

    public static final String STORE_PHONE_NUMBER = "STORE_PHONE_NUMBER";

    @Override
    protected void updatePhoneNumber(String phoneNumber) {
        new AccountManager().ucaUpdatePrimaryPhoneNumber(this, phoneNumber, null, null);
    }

    @Override
    protected String getPhoneArgumentKey() {
        return STORE_PHONE_NUMBER;
    }

    @Override
    protected int getTitleRes() {
        return R.string.account_edit_store_phone_title;
    }

    @Override
    protected int getHeaderRes() {
        return R.string.account_edit_store_phone_header;
    }

    @Override
    protected String getAction() {
        return "account_save_store_phone_number";
    }
}

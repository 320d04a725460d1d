/*
 * Wraps AccountRepository checks for the first registration page. The email and phone methods
 * return the repository's LiveData, or null when the input is null or empty, so callers must test
 * for null before observing.
 */
package com.dornerel.mcommerce.android.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dornerel.mcommerce.android.repository.AccountRepository;
import com.dornerel.mcommerce.android.repository.DataWrapper;

public class RegistrationFirstPageViewModel extends ViewModel {
    private final AccountRepository accountRepository = new AccountRepository();

    public LiveData<DataWrapper<Boolean>> validateEmailSync(String emailID) {
        LiveData<DataWrapper<Boolean>> emailState = null;

        if(emailID != null && !emailID.isEmpty()){
            emailState = accountRepository.validateEmailSync(emailID);
        }
        return emailState;
    }

    public LiveData<DataWrapper<Boolean>> validatePhoneSync(String userPhone) {
        LiveData<DataWrapper<Boolean>> phoneState = null;

        if(userPhone != null && !userPhone.isEmpty()){
            // Strip dashes, parentheses and spaces from the phone number
            userPhone = userPhone.replaceAll("-|[(]|[)]| ", "");
            phoneState = accountRepository.validatePhoneSync(userPhone);
        }
        return phoneState;
    }

    public boolean doesNameHaveInternalSpaces(String name) {
        // trim removes only leading and trailing spaces, so "Ann Lee" gives true, while "  Ann  "
        // becomes "Ann" and gives false.
        if (!TextUtils.isEmpty(name))
            return name.toString().trim().indexOf(' ') > -1;
        else
            return false;
    }
}

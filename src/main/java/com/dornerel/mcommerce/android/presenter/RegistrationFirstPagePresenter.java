/*
 * Checks the first registration page's email and phone number with the server and reports the
 * results to the view. validateEmailSync and validatePhoneSync pass their input to AccountManager
 * along with emailDel or phccDel, whose callbacks call the view's success or error methods.
 * doesNameHaveInternalSpaces is a purely local check of a text field.
 */
package com.dornerel.mcommerce.android.presenter;

import android.text.TextUtils;
import android.widget.EditText;

import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.nwhandler.HandlePhoneNoCcValidation;
import com.dornerel.mcommerce.android.nwhandler.HandleValidateEmail;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.views.RegistrationFirstPageVew;

public class RegistrationFirstPagePresenter extends Presenter {

    private final RegistrationFirstPageVew registrationVew;
    private final AccountManager accountManager;

    public RegistrationFirstPagePresenter(RegistrationFirstPageVew registrationVew, AccountManager accountManager) {
        this.registrationVew = registrationVew;
        this.accountManager = accountManager;
    }

    public void validateEmailSync(String email) {
        accountManager.validateEmailSync(emailDel, email);
    }

    public void validatePhoneSync(String phoneNumber) {
        // Dashes, parentheses and spaces are removed before sending, so "(555) 123-4567" is sent
        // as "5551234567".
        phoneNumber = phoneNumber.replaceAll("-|[(]|[)]| ", "");
        accountManager.validatePhoneSync(phccDel, phoneNumber);
    }

    // True when the trimmed name still contains a space.

    public boolean doesNameHaveInternalSpaces(EditText editText) {
        CharSequence text = editText.getText();
        boolean result = false;
        if (!TextUtils.isEmpty(text)) {
            // Trimming first means leading and trailing spaces are ignored: " Ann " gives false
            // and "Ann Lee" gives true. Empty or null text also gives false.
            int i = text.toString().trim().indexOf(' ');
            result = i > -1 ? true : false;
        }
        return result;

    }

    HandleValidateEmail.ValidateEmailNWDelegate emailDel = new HandleValidateEmail.ValidateEmailNWDelegate() {
        @Override
        public void onEmailValidation(boolean isValid) {
            // When doLocalEmailValidations returns false, neither branch runs and the view gets no
            // callback, whatever the server answered.
            if (isValid && registrationVew.doLocalEmailValidations()) {
                registrationVew.emailValidationSuccess();
            } else if (!isValid && registrationVew.doLocalEmailValidations()) {
                registrationVew.onNWEmailError(new NetworkError("", "Email address was not valid.", null));
            }
        }

        @Override
        public void onError(NetworkError networkError) {
            registrationVew.onNWEmailError(networkError);
        }
    };


    HandlePhoneNoCcValidation.PhoneNoCCValidationNWDelegate phccDel = new HandlePhoneNoCcValidation
            .PhoneNoCCValidationNWDelegate() {
        @Override
        public void onValidation(boolean isValid) {
            if (isValid) {
                registrationVew.phoneValidationSuccess();
            } else {
                // A rejected number is reported through the same onNWPhoneError path as a network
                // failure, using an error built from empty strings.
                registrationVew.onNWPhoneError(new NetworkError("", "", null));
            }
        }

        @Override
        public void onError(NetworkError networkError) {
            registrationVew.onNWPhoneError(networkError);
        }
    };

}

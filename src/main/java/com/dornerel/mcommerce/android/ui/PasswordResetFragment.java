package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.nwhandler.HandleUpdatePassword;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.StringUtils;

/**
 * Sets a new password for the account of the "email" argument. After a sign-in with a temporary
 * (or expired) password, "istemppwdreset" is true and "temppwd" holds the password the customer
 * signed in with, which the server checks before it takes the new one. After a right security
 * answer (SecurityQuestionFragment) no current password goes out: the server takes the new one for
 * the account whose answer it has just accepted. On success the screen shows
 * PasswordResetConfimationFragment, which leads back to sign-in.
 */
public class PasswordResetFragment extends BaseFragment {

    private static final String TAG = "PasswordResetFragment";
    private static final int MIN_PASSWORD_LENGTH = 8;

    private String email;
    private boolean isTempPasswordReset;
    private String tempPassword;
    private EditText editTextNewPassword;
    private EditText editTextConfirmPassword;
    private TextInputLayout inputLayoutNewPassword;
    private TextInputLayout inputLayoutConfirmPassword;

    /**
     * Kept in a field, so it lives as long as the screen.
     */
    private final HandleUpdatePassword.UpdatePasswordNWDelegate updatePasswordDelegate =
            new HandleUpdatePassword.UpdatePasswordNWDelegate() {
                @Override
                public void onPasswordUpdated() {
                    endProgressDialog();
                    addFragment(new PasswordResetConfimationFragment(),
                            PasswordResetConfimationFragment.class.getName(), PasswordResetFragment.class.getName());
                }

                @Override
                public void onError(NetworkError error) {
                    LogAdapter.verbose(TAG, "Password update failed: " + error.getErrorString());
                    endProgressDialog();
                    DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            updatePassword();
                        }
                    };
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    };
                    displayServerErrors(error.getErrorCode(), error.getErrorString(), retryListener, cancelListener);
                }
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            email = args.getString("email");
            isTempPasswordReset = args.getBoolean("istemppwdreset", false);
            tempPassword = args.getString("temppwd");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.password_reset, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        inputLayoutNewPassword = view.findViewById(R.id.input_layout_new_password);
        inputLayoutConfirmPassword = view.findViewById(R.id.input_layout_confirm_password);
        editTextNewPassword = view.findViewById(R.id.editTextNewPassword);
        editTextConfirmPassword = view.findViewById(R.id.editTextConfirmPassword);
        if (isTempPasswordReset) {
            view.findViewById(R.id.textViewTempPasswordMessage).setVisibility(View.VISIBLE);
        }
        Button buttonSave = view.findViewById(R.id.buttonSavePassword);
        InstrumentationCallbacks.setOnClickListenerCalled(buttonSave, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (isInputValid()) {
                    updatePassword();
                }
            }
        });
    }

    /**
     * Checks that the new password has at least 8 characters and that both fields match; shows the
     * error on the field that fails.
     */
    private boolean isInputValid() {
        String newPassword = editTextNewPassword.getText().toString().trim();
        String confirmPassword = editTextConfirmPassword.getText().toString().trim();
        inputLayoutNewPassword.setError(null);
        inputLayoutNewPassword.setErrorEnabled(false);
        inputLayoutConfirmPassword.setError(null);
        inputLayoutConfirmPassword.setErrorEnabled(false);
        if (TextUtils.isEmpty(newPassword)) {
            inputLayoutNewPassword.setErrorEnabled(true);
            inputLayoutNewPassword.setError(getString(R.string.password_required));
            return false;
        }
        if (!StringUtils.isValidLength(newPassword, MIN_PASSWORD_LENGTH)) {
            inputLayoutNewPassword.setErrorEnabled(true);
            inputLayoutNewPassword.setError(getString(R.string.wrong_password_error));
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            inputLayoutConfirmPassword.setErrorEnabled(true);
            inputLayoutConfirmPassword.setError(getString(R.string.password_mismatch_error));
            return false;
        }
        return true;
    }

    /**
     * Sends the new password, with the password the customer signed in with as the current one.
     */
    private void updatePassword() {
        if (showNetworkNotAvailableError()) {
            return;
        }
        startProgressDialog(getString(R.string.progress_dialog_label), getContext());
        new HandleUpdatePassword(updatePasswordDelegate, editTextNewPassword.getText().toString().trim(),
                tempPassword, email).startNwConnection();
    }

    @Override
    void initializePresenter() {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideMenuItems(menu);
        ActionBarProperties properties = new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getString(R.string.password_reset_header));
        showCustomActionBar(true, this, null, properties);
    }
}

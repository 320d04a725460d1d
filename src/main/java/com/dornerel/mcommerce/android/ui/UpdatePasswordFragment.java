package com.dornerel.mcommerce.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dornerel.mcommerce.android.nwhandler.HandleUcaUpdatePassword;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.StringUtils;

/**
 * Changes the signed-in customer's password. The current password must match the one stored at
 * sign-in, and the new one must have 8 to 200 characters, as at registration. On success the new
 * password is stored for later sign-ins, RESULT_OK with "sf.action" set to action goes to the target
 * fragment, and the screen pops itself.
 */
public class UpdatePasswordFragment extends BaseFragment implements HandleUcaUpdatePassword.UpdatePasswordNWDelegate {

    private static final String TAG = "UpdatePasswordFragment";
    private final String action = "account_save_password";
    private EditText etCurrentPassword;
    private EditText etNewPassword;
    private TextView tvError;
    /**
     * The password sent with the last request, stored once the server takes it.
     */
    private String newPassword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_password, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideMenuItems(menu);

        showCustomActionBar(true, this, null, new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getContext().getString(R.string.account_edit_password_title)));
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        etCurrentPassword = view.findViewById(R.id.current_password_edit);
        etNewPassword = view.findViewById(R.id.new_password_edit);
        tvError = view.findViewById(R.id.update_password_error_text);
        Button save = view.findViewById(R.id.update_password_save);
        InstrumentationCallbacks.setOnClickListenerCalled(save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUpdatePassword();
            }
        });
    }

    /**
     * Checks the current and new password, then sends both with the sign-in email.
     */
    private void handleUpdatePassword() {
        hideKeyboard();
        String password = etCurrentPassword.getText().toString();
        String typedNewPassword = etNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showError(getString(R.string.account_edit_current_password_empty));
            return;
        }
        if (!Settings.validatePassword(password)) {
            showError(getString(R.string.account_edit_current_password_wrong));
            return;
        }
        if (!StringUtils.isValidLength(typedNewPassword, 8, 200)) {
            showError(getString(R.string.account_edit_new_password_invalid));
            return;
        }
        tvError.setVisibility(View.GONE);
        newPassword = typedNewPassword;
        String email = new LoginPreferences(Settings.GetSingltone().getAppContext()).getDecryptedUserId();
        showLoading();
        new AccountManager().ucaUpdatePassword(this, newPassword, password, email);
    }

    /**
     * The server has taken the new password. It replaces the stored one, so a later token renewal
     * and password check use it.
     */
    @Override
    public void onPasswordUpdated() {
        LogAdapter.verbose(TAG, "Password updated");
        new LoginPreferences(Settings.GetSingltone().getAppContext()).setPassword(newPassword);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("sf.action", action));
        hideLoading();
        goBack();
    }

    @Override
    public void onError(NetworkError error) {
        LogAdapter.verbose(TAG, "Password update failed: " + error.getErrorString());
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

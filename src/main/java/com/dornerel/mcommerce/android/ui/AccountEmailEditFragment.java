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
import com.dornerel.mcommerce.android.model.account.UserProfile;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaUpdateEmail;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.StringUtils;

/**
 * Changes the signed-in customer's email. The current email comes in the "SELECTED_EMAIL"
 * argument, when the account screen passes one. A valid new email is sent to the server; on
 * success the stored sign-in email follows it, RESULT_OK with "sf.action" set to action goes to the
 * target fragment, and the screen pops itself so the account screen loads again.
 */
public class AccountEmailEditFragment extends BaseFragment implements HandleUcaUpdateEmail.UpdateProfileWithEmailNWDelegate {

    private static final String TAG = "AccountEmailEditFragment";
    public static final String SELECTED_EMAIL = "SELECTED_EMAIL";
    private final String action = "account_save_email";
    private EditText etEmail;
    private TextView tvError;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_email_edit, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideMenuItems(menu);

        showCustomActionBar(true, this, null, new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getContext().getString(R.string.account_edit_email_title)));
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        etEmail = view.findViewById(R.id.edit_email_text);
        tvError = view.findViewById(R.id.edit_email_error);
        // Without the argument the field starts empty.
        if (getArguments() != null && getArguments().containsKey(SELECTED_EMAIL)) {
            etEmail.setText(getArguments().getString(SELECTED_EMAIL));
        }
        Button save = view.findViewById(R.id.edit_email_save);
        InstrumentationCallbacks.setOnClickListenerCalled(save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUpdateEmail();
            }
        });
    }

    /**
     * Checks the typed email and, when it is valid, sends it to the server.
     */
    private void handleUpdateEmail() {
        hideKeyboard();
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            showError(getString(R.string.account_edit_email_empty));
            return;
        }
        if (!StringUtils.isValidEmail(email)) {
            showError(getString(R.string.account_edit_email_invalid));
            return;
        }
        tvError.setVisibility(View.GONE);
        showLoading();
        new AccountManager().ucaEmailUpdateSync(this, email);
    }

    /**
     * The server has taken the new email. It becomes the sign-in email, so a later token renewal
     * signs in with it.
     */
    @Override
    public void onEmailUpdateReceived(UserProfile userProfile) {
        LogAdapter.verbose(TAG, "Email updated");
        String email = userProfile.getEmail() != null ? userProfile.getEmail() : etEmail.getText().toString().trim();
        new UserPreferences(Settings.GetSingltone().getAppContext()).setEmail(email);
        new LoginPreferences(Settings.GetSingltone().getAppContext()).setUserId(email);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent().putExtra("sf.action", action));
        hideLoading();
        goBack();
    }

    @Override
    public void onError(NetworkError error) {
        LogAdapter.verbose(TAG, "Email update failed: " + error.getErrorString());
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

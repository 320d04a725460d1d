package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.nwhandler.HandleGetSecurityQuestions;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaResetPasswordByEmail;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.StringUtils;

/**
 * Forgot-password screen, opened by the sign-in screen's forgot-password link: the customer gives
 * the account's email (filled in from the "email" argument when sign-in had a valid one) and the
 * screen shows the account's security question (SecurityQuestionFragment). For an account without
 * one the server sends a password reset email and the screen shows EmailPwdResetFragment.
 */
public class ForgotPasswordFragment extends BaseFragment {

    private static final String TAG = "ForgotPasswordFragment";

    private EditText editTextEmail;
    private TextInputLayout inputLayoutEmail;
    private String email;

    /**
     * Closes an error dialog.
     */
    private final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
        }
    };

    /**
     * Kept in a field: the handler holds its delegate weakly.
     */
    private final HandleGetSecurityQuestions.SecQuestionsNWDelegate questionDelegate =
            new HandleGetSecurityQuestions.SecQuestionsNWDelegate() {
                @Override
                public void onSecQuestionsReceived(String secQuestion) {
                    endProgressDialog();
                    if (secQuestion == null) {
                        resetPasswordByEmail();
                    } else {
                        launchSecurityQuestion(secQuestion);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    endProgressDialog();
                    DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getSecurityQuestion();
                        }
                    };
                    displayServerErrors(error.getErrorCode(), error.getErrorString(), retryListener, cancelListener);
                }
            };

    /**
     * Kept in a field: the handler holds its delegate weakly.
     */
    private final HandleUcaResetPasswordByEmail.ResetPasswordByEmailNWDelegate resetDelegate =
            new HandleUcaResetPasswordByEmail.ResetPasswordByEmailNWDelegate() {
                @Override
                public void onPasswordReset() {
                    endProgressDialog();
                    launchEmailPwdReset();
                }

                @Override
                public void onError(NetworkError error) {
                    LogAdapter.verbose(TAG, "Password reset email failed: " + error.getErrorString());
                    endProgressDialog();
                    DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            resetPasswordByEmail();
                        }
                    };
                    displayServerErrors(error.getErrorCode(), error.getErrorString(), retryListener, cancelListener);
                }
            };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forgot_password, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        inputLayoutEmail = view.findViewById(R.id.input_layout_forgot_email);
        editTextEmail = view.findViewById(R.id.editTextForgotEmail);
        Bundle args = getArguments();
        if (args != null && args.getString("email") != null) {
            editTextEmail.setText(args.getString("email"));
        }
        Button buttonSend = view.findViewById(R.id.buttonSendResetEmail);
        InstrumentationCallbacks.setOnClickListenerCalled(buttonSend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                email = editTextEmail.getText().toString().trim();
                if (!StringUtils.isValidEmail(email)) {
                    inputLayoutEmail.setErrorEnabled(true);
                    inputLayoutEmail.setError(getString(R.string.email_error));
                    return;
                }
                inputLayoutEmail.setError(null);
                inputLayoutEmail.setErrorEnabled(false);
                getSecurityQuestion();
            }
        });
    }

    /**
     * Asks the server for the security question of the account of the given address.
     */
    private void getSecurityQuestion() {
        if (showNetworkNotAvailableError()) {
            return;
        }
        startProgressDialog(getString(R.string.progress_dialog_label), getContext());
        new HandleGetSecurityQuestions(questionDelegate, email).startNwConnection();
    }

    /**
     * Shows the question, whose answer leads to a new password.
     */
    private void launchSecurityQuestion(String question) {
        Bundle bundle = new Bundle();
        bundle.putString("Question", question);
        launch(new SecurityQuestionFragment(), bundle, "SecurityQuestion");
    }

    /**
     * Asks the server to send the reset email to the given address.
     */
    private void resetPasswordByEmail() {
        if (showNetworkNotAvailableError()) {
            return;
        }
        startProgressDialog(getString(R.string.progress_dialog_label), getContext());
        new HandleUcaResetPasswordByEmail(resetDelegate, email).startNwConnection();
    }

    /**
     * Shows that the email went out, with the address it went to.
     */
    private void launchEmailPwdReset() {
        launch(new EmailPwdResetFragment(), new Bundle(), "EmailPwdReset");
    }

    /**
     * Shows the next screen in place of this one, with the email added to its arguments.
     */
    private void launch(Fragment fragment, Bundle bundle, String backStackName) {
        bundle.putString("email", email);
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(backStackName)
                .commit();
    }

    @Override
    void initializePresenter() {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideMenuItems(menu);
        ActionBarProperties properties = new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getString(R.string.forgot_password_header));
        showCustomActionBar(true, this, null, properties);
    }
}

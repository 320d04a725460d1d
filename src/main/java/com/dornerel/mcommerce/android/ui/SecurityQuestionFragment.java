/*
 * Second step of password recovery: shows a security question passed in the arguments and checks
 * the user's answer with the server for the given email. Submit sends the trimmed answer through
 * HandleSecurityAnswer, and its delegate routes both acceptance and errors into
 * onNetworkResultSecurityAnswer. That method either replaces this screen with
 * PasswordResetFragment or shows the refusal under the answer field. The forgot link instead
 * requests a reset email through HandleUcaResetPasswordByEmail and, on success, pushes
 * EmailPwdResetFragment onto the back stack. Submit is enabled only while the answer is long
 * enough, checked both by a text watcher and by securityAnswervalidity.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.nwhandler.HandleSecurityAnswer;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaResetPasswordByEmail;
import com.dornerel.mcommerce.android.nwhandler.HandlerBaseClass;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.ADInstrumentation;

public class SecurityQuestionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cast from the host activity in onCreateView; it is used for system services and fragment
     * transactions.
     */
    private MainActivity activity;
    private TextView buttonForgot;
    String answer = null;
    private Button buttonSubmit;
    private EditText editTextSecA;
    private String question = null;
    private TextView textQ;
    private String email = null;
    private TextInputLayout textInputLayoutAnswer = null;
    /**
     * Counts refusals with code RSS01023E; it only ever moves from 0 to 1, so it selects the
     * first-time or the later message.
     */
    private int tries = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.secquestion_root, container, false);
        activity = (MainActivity) getActivity();

        hideKeyboard();

        textInputLayoutAnswer = (TextInputLayout) view.findViewById(R.id.input_layout_answer);

        // Requires arguments holding "Question" and "email"; with no arguments bundle, the next
        // line throws.
        Bundle b = getArguments();
        question = b.getString("Question");
        email = b.getString("email");
        textQ = view.findViewById(R.id.editTextSecQ);
        textQ.setText(question);
        editTextSecA = view.findViewById(R.id.editTextSecA);
        // Re-checks the answer whenever focus enters or leaves the field, so the error text
        // follows the current input.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(editTextSecA, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                securityAnswervalidity();
            }
        });
        editTextSecA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable data) {
                // Counts raw characters, so Submit turns on at the third character, for example
                // "abc", and off again below that.
                if (data.length() > 2) {
                    buttonSubmit.setEnabled(true);
                    buttonSubmit.setAlpha(1.0f);

                } else {
                    buttonSubmit.setEnabled(false);
                    buttonSubmit.setAlpha(0.5f);
                }
            }
        });
        buttonSubmit = view.findViewById(R.id.buttonSubmit);
        InstrumentationCallbacks.setOnClickListenerCalled(buttonSubmit, this);
        buttonForgot = view.findViewById(R.id.buttonForgot);
        InstrumentationCallbacks.setOnClickListenerCalled(buttonForgot, this);
        actionBar.setTitle(getString(R.string.forgot_password_header));
        securityAnswervalidity();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    void initializePresenter() {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        hideMenuItems(menu);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        // The click handler is shared by both buttons, so the view id decides between submitting
        // the answer and the email reset.
        if (v.getId() == buttonSubmit.getId()) {
            // The answer is trimmed before sending, so surrounding spaces do not make it differ
            // from the stored one.
            answer = editTextSecA.getText().toString().trim();
            startProgressDialog(getString(R.string.progress_dialog_label), getContext());
            new HandleSecurityAnswer(securityAnswerDel, email, answer).startNwConnection();
        } else if (v.getId() == buttonForgot.getId()) {
            startProgressDialog(getString(R.string.progress_dialog_label), getContext());
            resetPwdByEmail(email);
        }
    }

    @Override
    protected void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Each guard skips the call when there is no input service, no view yet, or a view not
            // yet attached to a window.
            if (inputManager != null && getView() != null && getView().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }catch (Exception e){
            // Any failure while hiding the keyboard is reported to instrumentation instead of
            // crashing the screen.
            ADInstrumentation.reportError(e);
        }
    }

    public void onNetworkResultSecurityAnswer(int success, String errorCode, String errorString, String url) {
        endProgressDialog();
        // Code 1 means accepted: this screen is replaced by PasswordResetFragment, which gets the
        // same email.
        if (success == 1) {
            hideKeyboard();
            Fragment fragment = new PasswordResetFragment();
            Bundle bundle = new Bundle();
            bundle.putString("email", email);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            // No back-stack entry is added, so pressing back does not return to the answered
            // question.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        } else if (success == 0) {
            // A refused answer is cleared so the user must type it again, which also disables
            // Submit through the watcher.
            editTextSecA.setText("");
            String errorMsg = errorString;
            // The first RSS01023E shows the first-time message and sets tries to 1; the second and
            // any later one show the second-time message.
            if (errorCode.equals("RSS01023E")) {
                if (tries == 0) {
                    tries++;
                    errorMsg = getResources().getString(R.string.security_answer_error_firsttime);
                } else if (tries == 1) {
                    errorMsg = getResources().getString(R.string.security_answer_error_secondtime);
                }
            }
            // Checked after the tries logic, so a locked account always shows the locked message.
            if (errorCode.equals("RSS01025E")) {
                errorMsg = getResources().getString(R.string.account_locked);
            }
            // Any other server code falls through with the server's own error text as the message.
            textInputLayoutAnswer.setErrorEnabled(true);
            textInputLayoutAnswer.setError(errorMsg);
        } else {
            // Reached for non-RSS errors, which the delegate passes as -1; they go to a
            // server-error dialog instead of the field.
            DialogInterface.OnClickListener retryClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            };
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            };
            endProgressDialog();
            displayServerErrors(errorCode, errorString, retryClickListener, cancelListener);

        }
    }

    /**
     * Maps the shown question text, ignoring case, to a key from "Q1" to "Q5" by comparing it with
     * the string resources, and returns an empty string when none match.
     */
    private String getSecurityQuestion(String secQsn) {
        String question;
        if (secQsn.equalsIgnoreCase(getString(R.string.Q1)))
            question = "Q1";
        else if (secQsn.equalsIgnoreCase(getString(R.string.Q2)))
            question = "Q2";
        else if (secQsn.equalsIgnoreCase(getString(R.string.Q3)))
            question = "Q3";
        else if (secQsn.equalsIgnoreCase(getString(R.string.Q4)))
            question = "Q4";
        else if (secQsn.equalsIgnoreCase(getString(R.string.Q5)))
            question = "Q5";
        else {
            question = "";
        }
        return question;
    }

    private void securityAnswervalidity() {
        String secAnswer = editTextSecA.getText().toString().trim();
        // An empty answer clears any error and disables Submit; recreating the background drawable
        // resets the field's look.
        if (TextUtils.isEmpty(secAnswer)) {
            editTextSecA.setBackground(
                    editTextSecA.getBackground().getConstantState().newDrawable());
            textInputLayoutAnswer.setErrorEnabled(false);
            textInputLayoutAnswer.setError(null);
            buttonSubmit.setEnabled(false);
            buttonSubmit.setAlpha(0.5f);

        } else if (editTextSecA.getText().toString().trim().length() < 3) {
            textInputLayoutAnswer.setErrorEnabled(true);
            textInputLayoutAnswer.setError(getString(R.string.security_answer));

        } else {
            editTextSecA.setBackground(
                    editTextSecA.getBackground().getConstantState().newDrawable());
            textInputLayoutAnswer.setError(null);
            textInputLayoutAnswer.setErrorEnabled(false);
            buttonSubmit.setEnabled(true);
            buttonSubmit.setAlpha(1.0f);
        }

    }

    private void resetPwdByEmail(String email) {
        startProgressDialog(getString(R.string.progress_dialog_label), getContext());
        // The result comes back through resetPwdEmailDel: success opens the email-reset screen and
        // an error offers a retry.
        new HandleUcaResetPasswordByEmail(resetPwdEmailDel,
                email).startNwConnection();
    }

    // The server's refusals of the answer (its RSS codes) show under the answer; other failures in a dialog.
    private HandleSecurityAnswer.SecurityAnswerNWDelegate securityAnswerDel = new HandleSecurityAnswer.SecurityAnswerNWDelegate() {
        @Override
        public void onSecurityAnswerAccepted() {
            onNetworkResultSecurityAnswer(HandlerBaseClass.SUCCESS, null, null, null);
        }

        @Override
        public void onError(NetworkError error) {
            // Codes beginning with "RSS" are answer refusals, shown under the field; every other
            // code is passed on as -1 and shown in a dialog.
            onNetworkResultSecurityAnswer(error.getErrorCode().startsWith("RSS") ? HandlerBaseClass.FAILED : -1,
                    error.getErrorCode(), error.getErrorString(), null);
        }
    };

    private HandleUcaResetPasswordByEmail.ResetPasswordByEmailNWDelegate resetPwdEmailDel = new HandleUcaResetPasswordByEmail.ResetPasswordByEmailNWDelegate() {

        @Override
        public void onPasswordReset() {
            endProgressDialog();
            launchResetPwdByEmail();
        }

        @Override
        public void onError(NetworkError error) {
            endProgressDialog();
            DialogInterface.OnClickListener retryClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Retry shows the progress dialog again and re-sends the reset request for the
                    // same email.
                    startProgressDialog(getString(R.string.progress_dialog_label), getContext());
                    resetPwdByEmail(email);
                }
            };
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            };
            displayServerErrors(error.getErrorCode(), error.getErrorString(), retryClickListener, cancelListener);
        }
    };

    private void launchResetPwdByEmail() {
        Fragment fragment = new EmailPwdResetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Added to the back stack under "SecurityQA" so back returns to this question.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack("SecurityQA")
                .commit();
    }
}

/*
 * Shows the confirmation screen after a password-reset email is requested, for the address passed
 * in the "email" argument. onCreateView fills in the message and a call-us line whose tail opens
 * the dialer with the support number. It wires two actions: "send again" reruns the reset request,
 * and sign-in wipes the stored login and timestamp preferences before returning to a sign-in
 * screen. Each resend opens the progress dialog first, and the network delegate in
 * resetPassswordByEmail closes it on both success and error, so the two calls must stay paired.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.nwhandler.HandleResetPasswordByEmail;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

public class EmailPwdResetFragment extends BaseFragment implements View.OnClickListener {

    private TextView emailTxtView;
    private TextView textViewPhoneNumber;
    private TextView textViewSendEmailAgain;
    private Button signIn;
    /**
     * The reset target, read from the fragment arguments. It stays null when no arguments were
     * supplied, and that null then goes into the message format and every reset request.
     */
    private String email;
    private String emailTxt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.emailpwdreset_root, container, false);
        getActivity().setTitle(R.string.findemail_header);
        // Stored in the activity field inherited from BaseFragment. The sign-in handler below
        // reaches the fragment manager through it, so the host must be a MainActivity or this cast
        // throws.
        activity = (MainActivity) getActivity();
        Bundle b = getArguments();
        if (b != null) {
            email = b.getString("email");
        }
        emailTxt = getResources().getString(R.string.emailpwdreset_msg,email);
         SpannableString text= new SpannableString(emailTxt);
         ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                startProgressDialog(getString(R.string.progress_dialog_label), getContext());
                resetPassswordByEmail(email);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        emailTxtView = (TextView) view.findViewById(R.id.textViewFindEmailFirstPart);
        emailTxtView.setText(emailTxt);
        textViewPhoneNumber = (TextView)view.findViewById(R.id.textViewPwdResetcall);
        // getSpannableStringBuilder adds the colors and the click span to the phone line. Without
        // the LinkMovementMethod set next, the TextView would not pass taps to that ClickableSpan.
        textViewPhoneNumber.setText(getSpannableStringBuilder(getString(R.string.emailpwdreset_call)));
        textViewPhoneNumber.setMovementMethod(LinkMovementMethod.getInstance());
        textViewSendEmailAgain = view.findViewById(R.id.textViewSendEmailAgain);
        textViewSendEmailAgain.setOnClickListener(this);
        signIn = (Button) view.findViewById(R.id.buttonLogin);
        signIn.setVisibility(View.VISIBLE);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both preference stores before showing sign-in means the user must log
                // in again, instead of being carried back in on old session data.
                new LoginPreferences(Settings.GetSingltone().getAppContext()).clear();
                new TimeStampPreferences(Settings.GetSingltone().getAppContext()).clear();
                // If a SignInFragment is already registered under the "startup" tag, that instance
                // is shown. Otherwise the new instance made on the next line is used.
                Fragment f = activity.fm.findFragmentByTag("startup");
                SignInFragment signInFragment = new SignInFragment();
                if (f != null && f instanceof SignInFragment) {

                    signInFragment = (SignInFragment) f;
                }
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry. The
                // replace below then leaves sign-in as the only screen, so Back cannot return
                // here.
                activity.fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, signInFragment).commit();
            }
            });

        return view;
    }

    /**
     * Created along with the fragment, but getContext is only called inside onClick, so the
     * fragment needs to be attached only when the span is tapped. ACTION_DIAL opens the dialer
     * with the number filled in and does not place the call.
     */
    private ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent i = new Intent(Intent.ACTION_DIAL);
            i.setData(Uri.parse(getContext().getString(R.string.contact_number)));
            startActivity(i);
        }

        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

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

        if (v.getId() == textViewSendEmailAgain.getId()) {

            startProgressDialog(getString(R.string.progress_dialog_label), getContext());
            resetPassswordByEmail(email);
        }
    }

    /**
     * Starts one network request per call. Callers show the progress dialog first, and both
     * delegate callbacks end it, so a failed request does not leave the dialog spinning.
     */
    private void resetPassswordByEmail(final String email) {

        HandleResetPasswordByEmail.ResetPasswordByEmailNWDelegate vh = new HandleResetPasswordByEmail.ResetPasswordByEmailNWDelegate() {
            @Override
            public void onPasswordReset() {
                endProgressDialog();
            }

            @Override
            public void onError(NetworkError error) {

                DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startProgressDialog(getString(R.string.progress_dialog_label), getContext());
                        resetPassswordByEmail(email);
                    }
                };
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                endProgressDialog();
            }
        };
        final HandleResetPasswordByEmail verifyHandler = new HandleResetPasswordByEmail(vh, email);
        verifyHandler.startNwConnection();
    }

    // The last 15 characters are the tappable phone number.
    @NonNull
    private SpannableStringBuilder getSpannableStringBuilder(String emailPwdresetcall) {
        // For a 40-character string, indices 25 up to 40 (exclusive) get the green color and the
        // click span, and 0 up to 25 get the title color. The string must be at least 15
        // characters long, or the negative start makes setSpan throw.
        SpannableStringBuilder str = new SpannableStringBuilder(emailPwdresetcall);
        str.setSpan(new ForegroundColorSpan( ContextCompat.getColor(getContext(), R.color.dark_green)), str.length() - 15, str.length(), 33);
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.product_title_color)), 0, str.length() - 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(clickableSpan1, str.length() - 15, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}

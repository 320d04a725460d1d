/*
 * Re-authentication screen that asks a signed-in user for their password before returning to
 * orders, the account page or checkout. onCreate reads which of these sent the user from the
 * "source" argument, and initViews wires up the password field and the Continue button. A password
 * that passes Settings.validatePassword refreshes the login session time and opens the screen that
 * matches the source. Each wrong attempt shows an error, and the fifth also signs the user out,
 * clears the cart and restarts at SignInFragment. authSuccess records a pass, so onStop reports a
 * failed re-authentication only when the user leaves without one.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.UserSession;

public class SignAgainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only by a passing Continue click; onStop reads it to decide whether to report
     * REAUTH_FAIL.
     */
    private boolean authSuccess;
    private TextInputEditText mPasswordEditText = null;
    private TextInputLayout mPasswordInputLayout = null;
    /**
     * Counts wrong attempts for this fragment instance only, so a newly created fragment starts
     * again at zero.
     */
    private int passwordResetCounter = 0;
    private MainActivity.ReAuthenticationSource reAuthenticationSource;

    /**
     * Argument key under which the caller stores a MainActivity.ReAuthenticationSource.
     */
    public static final String Source = "source";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments the source stays null, and a correct password then opens no
            // screen.
            reAuthenticationSource = (MainActivity.ReAuthenticationSource) bundle.getSerializable(Source);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_again_sign, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        mPasswordEditText = (TextInputEditText) view.findViewById(R.id.editTextPassword);
        mPasswordInputLayout = (TextInputLayout) view.findViewById(R.id.input_layout_password);
        Button buttonContinue = view.findViewById(R.id.buttonContinue);
        // Input type and transformation together keep the field masked until the toggle is used.
        mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(mPasswordEditText, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(buttonContinue, this);

        // The hint is hidden before each change and shown again right after, and any earlier error
        // is cleared as the user types.
        mPasswordEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mPasswordInputLayout.setHintEnabled(false);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPasswordInputLayout.setHintEnabled(true);
                mPasswordInputLayout.setErrorEnabled(false);
                mPasswordInputLayout.setError("");
            }

            public void afterTextChanged(Editable edit) {
                // The visibility toggle appears only while there is text; a null transformation
                // means the password is shown, so the description offers hiding it.
                mPasswordInputLayout.setPasswordVisibilityToggleEnabled(edit.length() > 0);
                if (mPasswordInputLayout.isPasswordVisibilityToggleEnabled()) {
                    mPasswordInputLayout.setPasswordVisibilityToggleContentDescription(getString(
                            mPasswordEditText.getTransformationMethod() == null ? R.string.hide_password : R.string.show_password));
                }
            }
        });
        // A second watcher repeats the hint and toggle handling, apart from clearing the error.
        mPasswordEditText.addTextChangedListener(passwordWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonContinue) {
        // Both checks must pass: the text must be non-empty and accepted by
        // Settings.validatePassword.
        if (!TextUtils.isEmpty(mPasswordEditText.getText().toString()) && Settings.validatePassword(mPasswordEditText.getText().toString())) {
            AnalyticsReporter.reportAction(AnalyticsAction.REAUTH_PASSWORD_SUCCESS);
            authSuccess = true;
            // Reset login session time
            UserSession.getInstance().setLoginSessionTime(System.currentTimeMillis());
            hideKeyboard();
            getArguments();
            // The source chooses the next screen: ORDERS opens OrdersFragment and ACCOUNT opens
            // MyAccountFragmentMVVM, each added with back tag "signAgain".
            if (reAuthenticationSource != null && reAuthenticationSource.equals(MainActivity.ReAuthenticationSource.ORDERS)) {
                addFragment(new OrdersFragment(), "myorder", "signAgain");
            } else if (reAuthenticationSource != null && reAuthenticationSource.equals(MainActivity.ReAuthenticationSource.ACCOUNT)) {
                addFragment(new MyAccountFragmentMVVM(), "account", "signAgain");
            } else if (reAuthenticationSource != null && reAuthenticationSource.equals(MainActivity.ReAuthenticationSource.CART)) {

                // For CART, checkout opens as a dialog over whatever fragment fills the container,
                // with "signAgain" as its back tag.
                BaseFragment currentFragment = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);

                FragmentManager fragmentManager = ((MainActivity) getActivity()).getSupportFragmentManager();
                CheckoutFragment checkoutFragment = new CheckoutFragment();
                checkoutFragment.setBaseFragment(currentFragment);
                checkoutFragment.setBackFragmentTag("signAgain");
                checkoutFragment.show(fragmentManager, "CheckoutFragment");
            }
        } else {
            passwordResetCounter++;
            // For example, the fifth wrong password raises the counter to 5, which signs the user
            // out, empties the whole back stack, shows SignInFragment and clears the stored cart.
            if (passwordResetCounter >= 5) {
                UserSession.getInstance().signUserOut();
                ((MainActivity) getActivity()).fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ((MainActivity) getActivity()).fm.beginTransaction()
                        .replace(R.id.fragment_container, new SignInFragment()).commit();
                Settings.clearCartArray();
            }
            // The wrong-password error is set even after a forced sign-out.
            mPasswordInputLayout.setErrorEnabled(true);
            mPasswordInputLayout.setError(getString(R.string.wrong_password_error_in_reauth));
            // Sends a focus event so accessibility services announce the error.
            mPasswordInputLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hide cart, search and scan menu items
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(false);
            showOrHideBadge();
        }
        // The custom action bar shows the sign-in title, and the bottom bar and bottom search bar
        // are hidden on this screen.
        BaseFragment.ActionBarProperties abp = new BaseFragment.ActionBarProperties(0, View.GONE, View.GONE, getString(R.string.sign_in));
        showCustomActionBar(true, this, null, abp);

        ((MainActivity) getActivity()).showHideBottomBarWhenRequired(false);
        super.setMarginFromTopAction(SCREEN.SIGNIN_AGAIN);
        ((MainActivity) getActivity()).showHideBottomSearchBar(false);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Exceptions here are only printed, so a failure while restoring the bars does not
            // stop the fragment from being shown.
            try {
                activity.showHideBottomBarWhenRequired(false);
                super.setMarginFromTopAction(SCREEN.SIGNIN_AGAIN);
                ((MainActivity) getActivity()).showHideBottomSearchBar(false);
                refreshAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the inline watcher in initViews, this one leaves any error message in place.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mPasswordInputLayout.setHintEnabled(false);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mPasswordInputLayout.setHintEnabled(true);
        }

        @Override
        public void afterTextChanged(Editable s) {
            mPasswordInputLayout.setPasswordVisibilityToggleEnabled(s.length() > 0);
            if (mPasswordInputLayout.isPasswordVisibilityToggleEnabled()) {
                mPasswordInputLayout.setPasswordVisibilityToggleContentDescription(getString(
                        mPasswordEditText.getTransformationMethod() == null ? R.string.hide_password : R.string.show_password));
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // onStop also runs when the app goes to the background, so leaving before a correct
        // password counts as a failure as well.
        if (!authSuccess) {
            Log.v(TAG, "User has chosen to leave password authentication screen");
            AnalyticsReporter.reportAction(AnalyticsAction.REAUTH_FAIL);
        }
    }

    /**
     * Exposes the source read from the arguments, or null if none was given.
     */
    public MainActivity.ReAuthenticationSource getReAuthenticationSource() {
        return reAuthenticationSource;
    }

    @Override
    void initializePresenter() {

    }
}

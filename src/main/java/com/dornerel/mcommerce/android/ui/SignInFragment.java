/*
 * Runs the sign-in screen. It picks one of two data-bound layouts from the fragment arguments and
 * public flags, validates the email and password fields, and reacts to the login presenter's
 * callbacks. onCreateView reads the arguments into mComeFrom, mIsCameFromInside, mFromPwdEmailSent
 * and mIsFromSignOut, inflates a layout and copies its views into fields. initViews then
 * configures those views and can sign in at once with credentials passed in the arguments.
 * onSignIn checks the input locally and hands it to LoginPresenter, which answers through LoginVew
 * methods such as onLoginSuccess, GeneralError, onBrandMismatch and onUserPartiallyRegistered.
 * Each binding receives loginPresenter as it stands in onCreateView, so initializePresenter has to
 * set it before then.
 */
package com.dornerel.mcommerce.android.ui;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.databinding.PlLoginScreenBinding;
import com.dornerel.mcommerce.android.databinding.PlLoginScreenInsideAppBinding;
import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.model.Banner;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.nwhandler.HandleGetCart;
import com.dornerel.mcommerce.android.nwhandler.HandleStoreERumsDetails;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.nwhandler.SfwyAuthToken;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.presenter.LoginPresenter;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.LocalyticsUtils;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.StringUtils;
import com.dornerel.mcommerce.android.views.LoginVew;

/**
 * Fragment that acts as the LoginVew for LoginPresenter, so the presenter's results come back to
 * the methods below.
 */
public class SignInFragment extends BaseFragment implements LoginVew {

    /**
     * Set by callers before the view is created. When true, the standard layout is used whatever
     * the inside-app flags say.
     */
    public boolean isFromNavigationDrawer = false;
    /**
     * Read from KEY_SIGNOUT_FROM only when neither ARG_COME_FROM nor the reset-email key is
     * present. When true, onPrepareOptionsMenu hides the action bar instead of showing the custom
     * one.
     */
    public boolean mIsFromSignOut = false;
    /**
     * Argument key for the screen that opened sign-in. Its value picks the route in onLoginSuccess
     * and is passed on to sign-up and registration.
     */
    public static final String ARG_COME_FROM = "ARG_COME_FROM";
    /**
     * Key used both for incoming credentials and for the email prefilled into the forgot-password
     * and password-reset screens.
     */
    public static final String EMAIL = "email";
    /**
     * Argument key whose value PASSWORD_EXPIRED sends initViews to the password reset screen
     * instead of signing in.
     */
    public static final String ERROR_CODE = "errorCode";
    public static final String PASSWORD = "password";
    /**
     * Starts empty, so the equalsIgnoreCase comparisons in onLoginSuccess have a string even when
     * no ARG_COME_FROM argument was given.
     */
    private String mComeFrom = "";
    private View rootView;
    private EditText userID;
    private TextInputEditText password;
    private TextInputLayout textInputLayoutuserID, textInputLayoutPassword;
    private TextView textViewServerError, textViewPleaseSign, title, tvFromPwdSentEmail;
    private TextView buttonForgotPassword, signup_button;
    private ScrollView scrl;
    private LoginPresenter loginPresenter;
    private TextView textRightHint;
    private int wrongLoginDetailsCount = 0;
    /**
     * Set in initViews and passed to showCustomActionBar when the options menu is prepared.
     */
    private SignInFragment thisFragment;
    /**
     * Holds the fragment arguments read in onCreateView. It is set to null after an automatic
     * sign-in, which makes onLoginSuccess skip every branch that requires it.
     */
    private Bundle bundle;
    /**
     * Applied to setDisplayHomeAsUpEnabled in onPrepareOptionsMenu.
     */
    private boolean showBack = true;
    /**
     * True only when the KEY_INSIDE_APP argument is exactly "true". It selects the inside-app
     * layout, the cross button and the inside-app routes after login.
     */
    private boolean mIsCameFromInside;
    /**
     * Public flag that, like mIsCameFromInside, selects the inside-app layout and the registration
     * path for partially registered users.
     */
    public boolean fromPurchase = false;


    /**
     * The new value takes effect the next time the options menu is prepared.
     */
    public void setShowBack(final boolean showBack) {
        this.showBack = showBack;
    }

    /**
     * When true, the title and hints switch to the temporary-password wording and the
     * forgot-password link is hidden.
     */
    private boolean mFromPwdEmailSent;
    private String userIdFromEmailSent;

    /**
     * On each edit the hint is first disabled and the right-hand label dropped to its original
     * spot, then the hint is re-enabled and the label raised. After any change the label ends up
     * raised, and the visibility toggle appears only while the field has text.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            textInputLayoutPassword.setHintEnabled(false);
            rightHintTextOrginalPosition();
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            textInputLayoutPassword.setHintEnabled(true);
            rightHintTextMovePositionUp();
        }

        @Override
        public void afterTextChanged(final Editable s) {
            textInputLayoutPassword.setPasswordVisibilityToggleEnabled(s.length() > 0);
            if (textInputLayoutPassword.isPasswordVisibilityToggleEnabled()) {
                // A null transformation method means the password is shown as plain text, so the
                // toggle is described as hide. Any other value means it is masked, so the toggle
                // is described as show.
                textInputLayoutPassword.setPasswordVisibilityToggleContentDescription(getString(password.getTransformationMethod() == null ? R.string.hide_password : R.string.show_password));
            }
        }
    };


    /**
     * Reads the arguments, inflates the layout that matches the entry point, wires views and
     * presenter, and returns the root view.
     */
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        bundle = getArguments();
        if (bundle != null) {
            // The argument keys are checked in order and only the first non-empty one is used.
            // ARG_COME_FROM wins over the reset-email key, and the sign-out flag is read only when
            // neither is present.
            if (!TextUtils.isEmpty(bundle.getString(ARG_COME_FROM))) {
                mComeFrom = bundle.getString(ARG_COME_FROM, "");
                mIsCameFromInside = bundle.getString("KEY_INSIDE_APP").equals("true");
            } else if (!TextUtils.isEmpty(bundle.getString("isfromPasswordResetEmail"))) {
                AdobeAnalytics.trackState("password reset sent");
                // The reset-email flag is true only for the exact string "true". The email
                // argument is kept alongside it.
                mFromPwdEmailSent = bundle.getString("isfromPasswordResetEmail").equals("true");
                userIdFromEmailSent = bundle.getString(EMAIL);
            } else {
                mIsFromSignOut = bundle.getBoolean("KEY_SIGNOUT_FROM");
            }
        }

        //check for navigation drawer
        if (isFromNavigationDrawer) {
            // Layout choice: the navigation drawer always gets the standard layout. Otherwise an
            // inside-app or purchase entry gets the inside-app layout, and anything else gets the
            // standard one. For example, fromPurchase true with isFromNavigationDrawer false gives
            // pl_login_screen_inside_app.
            PlLoginScreenBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.pl_login_screen, container, false);
            binding.setLogInPresenter(loginPresenter);
            rootView = binding.getRoot();
            // The view fields have to be filled here before initViews runs, since initViews uses
            // every one of them.
            initViewsFromBinder(binding);
        } else {
            if (mIsCameFromInside || fromPurchase) {
                PlLoginScreenInsideAppBinding binding = DataBindingUtil.inflate(inflater,
                        R.layout.pl_login_screen_inside_app, container, false);
                binding.setLogInPresenter(loginPresenter);
                rootView = binding.getRoot();
                initViewsFromBinder(binding);
            } else {
                PlLoginScreenBinding binding = DataBindingUtil.inflate(inflater,
                        R.layout.pl_login_screen, container, false);
                binding.setLogInPresenter(loginPresenter);
                rootView = binding.getRoot();
                initViewsFromBinder(binding);
            }
        }
        initViews(rootView);
        return rootView;
    }

    /**
     * Configures the inflated views, registers the focus listeners and the password watcher, trims
     * the stored user preferences, and then acts on error-code or credential arguments.
     */
    @Override
    protected void initViews(final View rootView) {
        super.initViews(rootView);

        thisFragment = this;
        //initialise the view
        DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        // SOFT_INPUT_ADJUST_RESIZE resizes the window when the keyboard opens instead of covering
        // the fields, and the bottom bars stay hidden while signing in.
        activity = (MainActivity) getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        activity.showHideBottomBar(false);
        activity.showHideBottomSearchBar(false);

        // Because && binds tighter than ||, this matches the condition that chose the standard
        // layout. That layout is the only binding that assigns tvFromPwdSentEmail, so the view is
        // touched only when it was set.
        if (isFromNavigationDrawer || !mIsCameFromInside && !fromPurchase) {
            tvFromPwdSentEmail.setVisibility(View.GONE);
        }

        //set the mask on the password.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The password is masked from the start, which also gives the watcher a non-null
        // transformation method to describe the toggle with.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        //scroll to the bottom unless accessibility is on
        if (!isAccessibilityEnabled()) {
            // Posting delays the scroll until the scroll view has been laid out and its full
            // height is known.
            scrl.post(new Runnable() {
                @Override
                public void run() {
                    scrl.fullScroll(View.FOCUS_DOWN);
                }
            });
        }

        //Underline the forgot password link
        TextView textView = buttonForgotPassword;
        // OR-ing the flag keeps the paint flags already set on the view and adds the underline.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //update title and forgot password button based for Password reset email sent
        if (mFromPwdEmailSent) {
            String titleText = getString(R.string.password_reset_email_title);
            title.setText(titleText);
            // Same layout condition as above, so the reset-email notice is shown only in the
            // standard layout.
            if (isFromNavigationDrawer || !mIsCameFromInside && !fromPurchase) {
                tvFromPwdSentEmail.setVisibility(View.VISIBLE);
            }
            // In the reset-email flow the two fields take the email and the temporary password, so
            // their hints change to match.
            textInputLayoutuserID.setHint(getString(R.string.temporary_password_email_hint));
            textInputLayoutPassword.setHint(getString(R.string.temporary_password_pwd_hint));
            buttonForgotPassword.setVisibility(View.GONE);
        } else {
            buttonForgotPassword.setVisibility(View.VISIBLE);
        }

        TextView signupView = signup_button;
        signupView.setPaintFlags(signupView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Removing the state list animator drops the press animation from the forgot-password
        // link. The call is made only on devices at or above LOLLIPOP_MR1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            buttonForgotPassword.setStateListAnimator(null);
        }

        // The email is validated on every focus change, whether the field gains or loses focus.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(userID, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkValidEmail();
            }
        });

        // The password is validated on every focus change, and the right-hand label is raised
        // while the field has focus.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(password, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkValidPassword();

                if (hasFocus) {
                    rightHintTextMovePositionUp();
                }
            }
        });

        // The watcher is added before any credentials are written into the field, so the automatic
        // sign-in below also updates the hint and the toggle.
        password.addTextChangedListener(passwordWatcher);

        // Runs on every view initialisation, so a signed-out user keeps only the zip code and
        // store id.
        clearUserPreference();

        //An expired password opens the reset screen; passed credentials sign in right away
        if (bundle != null) {
            String errorCode = bundle.getString(ERROR_CODE);
            // An expired password opens PasswordResetFragment through showUpdatePasswordScreen,
            // which reads the email and temporary password from the fields as they are at this
            // point.
            if (errorCode != null && "PASSWORD_EXPIRED".equals(errorCode)) {
                showUpdatePasswordScreen();
            } else {
                String email = bundle.getString(EMAIL);
                String pwd = bundle.getString(PASSWORD);
                if (email != null && pwd != null) {
                    userID.setText(email);
                    password.setText(pwd);
                    // Clearing bundle first makes onLoginSuccess skip the branches that need
                    // arguments. Unless mComeFrom names one of its routes, it then launches the
                    // initial navigation flow.
                    bundle = null;
                    // The values are read back from the fields, so the automatic path goes through
                    // the same onSignIn checks as a tap on the button.
                    onSignIn(userID.getText().toString(), password.getText().toString());
                }
            }
        }
    }

    /**
     * Copies the standard layout's views into the fields, including the reset-email notice.
     */
    private void initViewsFromBinder(final PlLoginScreenBinding binding) {
        title = binding.title;
        tvFromPwdSentEmail = binding.tvFromPwdSentEmail;
        textInputLayoutuserID = binding.inputLayoutEmail;
        textInputLayoutPassword = binding.inputLayoutPassword;
        textRightHint = binding.tvRightHint;
        textViewServerError = binding.textViewServerError;
        textViewPleaseSign = binding.textViewPleaseSign;
        userID = binding.editTextEmail;
        password = binding.editTextPassword;
        scrl = binding.scrollMain;
        buttonForgotPassword = binding.buttonForgotPassword;
        signup_button = binding.signupButton;
    }

    /**
     * The inside-app layout has no reset-email notice, so tvFromPwdSentEmail is not assigned here.
     * initViews only touches it under the standard-layout condition.
     */
    private void initViewsFromBinder(final PlLoginScreenInsideAppBinding binding) {
        title = binding.title;
        textInputLayoutuserID = binding.inputLayoutEmail;
        textInputLayoutPassword = binding.inputLayoutPassword;
        textRightHint = binding.tvRightHint;
        textViewServerError = binding.textViewServerError;
        textViewPleaseSign = binding.textViewPleaseSign;
        userID = binding.editTextEmail;
        password = binding.editTextPassword;
        scrl = binding.scrollMain;
        buttonForgotPassword = binding.buttonForgotPassword;

        signup_button = binding.signupButton;
    }


    /**
     * Builds the presenter with this fragment as its view and a new AccountManager. The binding
     * picks it up in onCreateView.
     */
    @Override
    void initializePresenter() {
        AccountManager accountManager = new AccountManager();
        loginPresenter = new LoginPresenter(this, accountManager);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with the right-hand label raised. onResume then sets its final position from the
        // password's content.
        rightHintTextMovePositionUp();
    }


    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The email argument only decides whether to prefill. The value placed in the bundle is read
     * from the email field and trimmed. An invalid or empty email opens the forgot-password screen
     * with no arguments.
     */
    @Override
    public void onForgotPassword(final String email) {

        hideKeyboard();
        Fragment fragment = new ForgotPasswordFragment();

        if (StringUtils.isValidEmail(email.trim())) {
            Bundle args = new Bundle();
            args.putString(EMAIL, userID.getText().toString().trim());
            fragment.setArguments(args);
        }

        // Replacing the container and adding to the back stack lets Back return to sign-in.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                fragment).addToBackStack("FORGOT_PASSWORD").commit();

    }

    /**
     * Opens the sign-up flow with the isfromNewToSafeway flag and the same ARG_COME_FROM value, so
     * later screens know where sign-in began.
     */
    @Override
    public void onSignUp() {
        hideKeyboard();
        // go to NewtoSafeway
        Fragment newToSafeway = new NewToSafeway();
        Bundle args = new Bundle();
        args.putBoolean("isfromNewToSafeway", true);
        args.putString(ARG_COME_FROM, mComeFrom);
        newToSafeway.setArguments(args);
        addFragment(newToSafeway, NewToSafeway.class.getName(), SignInFragment.class.getName());
    }

    /**
     * Does nothing past hiding the keyboard when showNetworkNotAvailableError returns true.
     * Otherwise it lets the presenter check the input, then logs in asynchronously only if both
     * local checks pass.
     */
    @Override
    public void onSignIn(final String username, final String password) {
        hideKeyboard();
        if (!showNetworkNotAvailableError()) {
            loginPresenter.checkEmailPassword(username, password);
            if (StringUtils.isValidEmail(username.trim()) && StringUtils.isValidLength(password.trim(), 8)) {
                textInputLayoutuserID.setErrorEnabled(false);
                textInputLayoutuserID.setError(null);
                // Each field gets a new background drawable built from its constant state,
                // discarding changes made to the current drawable instance.
                userID.setBackground(userID.getBackground().getConstantState().newDrawable());
                textInputLayoutPassword.setErrorEnabled(false);
                textInputLayoutPassword.setError(null);
                this.password.setBackground(this.password.getBackground().getConstantState().newDrawable());
                // The progress dialog is started before loginAsync, so it is already showing when
                // the request begins.
                startProgressDialog(getString(R.string.sign_in_authenticating), activity);
                loginPresenter.loginAsync(username, password);
            } else {
                // The checks below are independent, so several messages can appear at once. An
                // empty email with "abc" as password shows both email_empty_error and
                // wrong_password_error.
                if (TextUtils.isEmpty(username.trim())) {
                    textInputLayoutuserID.setHintEnabled(false);
                    textInputLayoutuserID.setErrorEnabled(true);
                    textInputLayoutuserID.setError(getString(R.string.email_empty_error));
                    textInputLayoutuserID.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                if (TextUtils.isEmpty(password.trim())) {
                    textInputLayoutPassword.setHintEnabled(false);
                    textInputLayoutuserID.setErrorEnabled(true);
                    // An empty password shows an error line, so the right-hand label moves to its
                    // middle position of 16dp.
                    rightHintTextSpecialPosition();
                    textInputLayoutPassword.setError(getString(R.string.password_required));
                    textInputLayoutPassword.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                if (!TextUtils.isEmpty(username.trim()) && !StringUtils.isValidEmail(username.trim())) {
                    textInputLayoutuserID.setHintEnabled(true);
                    textInputLayoutuserID.setErrorEnabled(true);
                    textInputLayoutuserID.setError(getString(R.string.email_error));
                    textInputLayoutuserID.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    textInputLayoutuserID.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                if (!TextUtils.isEmpty(password.trim()) && !StringUtils.isValidLength(password.trim(), 8)) {
                    textInputLayoutPassword.setHintEnabled(true);
                    textInputLayoutuserID.setErrorEnabled(true);
                    textInputLayoutPassword.setError(getString(R.string.wrong_password_error));
                    textInputLayoutPassword.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }

                // A field that passed its own check has its error cleared, since only the other
                // field caused this branch.
                if (StringUtils.isValidEmail(username.trim())) {
                    textInputLayoutuserID.setErrorEnabled(false);
                    textInputLayoutuserID.setError(null);
                    userID.setBackground(userID.getBackground().getConstantState().newDrawable());
                } else {
                    textInputLayoutuserID.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }

                if (StringUtils.isValidLength(password.trim(), 8)) {
                    textInputLayoutPassword.setErrorEnabled(false);
                    textInputLayoutPassword.setError(null);
                    this.password.setBackground(this.password.getBackground().getConstantState().newDrawable());
                }
                // An accessibility focus event is always sent for the password layout at the end,
                // whatever its state.
                textInputLayoutPassword.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
    }

    @Override
    public String getProgressBarText() {
        return getString(R.string.sign_in_authenticating);
    }

    /**
     * Called by the presenter after a successful login. It refreshes the drawer and routes by
     * where sign-in began, then loads store details and merges a guest cart.
     */
    @Override
    public void onLoginSuccess(final SfwyAuthToken token) {
        // The result arrives asynchronously, so a fragment that is no longer added returns early.
        // It has no activity or resources to work with at that point.
        if (!isAdded())
            return;

        textViewPleaseSign.setNextFocusDownId(textInputLayoutuserID.getId());
        // The drawer adapter is notified so the drawer redraws with the new login state.
        activity.navDrawerListAdapter.notifyDataSetChanged();

        DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        // Routes are tried in order: scan (which also needs arguments and an inside-app entry),
        // myorder, home, searchflow, shoppingcart, then the fallback. The mComeFrom comparisons
        // ignore case.
        if (bundle != null && mIsCameFromInside && mComeFrom.equalsIgnoreCase("scan")) {

            // When the drive-up flag is set, DriveUpAndGoFragment is shown first unless one tagged
            // driveUpAndGo is already visible. Its selection callback then launches the scan.
            // Without the flag the scan starts at once.
            if (deliveryTypePreferences.getDriveUpAndGoShowFlag()) {
                Fragment fragment = activity.fm.findFragmentByTag("driveUpAndGo");
                if (!(fragment != null && fragment.isVisible())) {
                    DriveUpAndGoFragment driveUpAndGoFragment = new DriveUpAndGoFragment();
                    driveUpAndGoFragment.setOnDeliveryTypeSelectedListener(new DriveUpAndGoFragment.OnDeliveryTypeSelected() {
                        @Override
                        public void onSelected() {
                            activity.launchScanFromAnywhere();
                        }
                    });
                    // Here the drive-up screen replaces the container's content. The myorder route
                    // adds it on top instead.
                    activity.fm.beginTransaction()
                            .replace(R.id.fragment_container, driveUpAndGoFragment, "driveUpAndGo")
                            .addToBackStack("driveUpAndGo")
                            .commit();
                    // commit only schedules the transaction, so these tags are set before the
                    // fragment is attached.
                    driveUpAndGoFragment.setCurrentFragmentTAG("driveUpAndGo");
                    driveUpAndGoFragment.setCallingFragmentTAG("home");
                }
            } else {
                activity.launchScanFromAnywhere();

            }
        } else if (mComeFrom.equalsIgnoreCase("myorder")) {
            // Same pattern as the scan route, except that choosing a delivery type opens My
            // Orders.
            if (deliveryTypePreferences.getDriveUpAndGoShowFlag()) {
                Fragment fragment = activity.fm.findFragmentByTag("driveUpAndGo");
                if (!(fragment != null && fragment.isVisible())) {
                    DriveUpAndGoFragment driveUpAndGoFragment = new DriveUpAndGoFragment();
                    driveUpAndGoFragment.setOnDeliveryTypeSelectedListener(new DriveUpAndGoFragment.OnDeliveryTypeSelected() {
                        @Override
                        public void onSelected() {
                            activity.onClickOfMyOrders();
                        }
                    });
                    activity.fm.beginTransaction()
                            .add(R.id.fragment_container, driveUpAndGoFragment, "driveUpAndGo")
                            .addToBackStack("driveUpAndGo")
                            .commit();
                    driveUpAndGoFragment.setCurrentFragmentTAG("driveUpAndGo");
                    driveUpAndGoFragment.setCallingFragmentTAG("home");
                }
            } else {
                activity.onClickOfMyOrders();

            }

        } else if (mComeFrom.equalsIgnoreCase("home")) {
            activity.launchHomeFragment();
        } else if (mComeFrom.equalsIgnoreCase("searchflow")) {
            // The inside-app flag is passed to the activity and sign-in is popped with
            // onBackPressed before the drive-up screen is added through addFragment.
            activity.setCameFromInside(mIsCameFromInside);
            activity.onBackPressed();
            if (deliveryTypePreferences.getDriveUpAndGoShowFlag()) {
                Fragment fragment = activity.fm.findFragmentByTag("driveUpAndGo");
                if (!(fragment != null && fragment.isVisible())) {
                    DriveUpAndGoFragment driveUpAndGoFragment = new DriveUpAndGoFragment();
                    addFragment(driveUpAndGoFragment, "driveUpAndGo", "searchflow");
                    driveUpAndGoFragment.setCurrentFragmentTAG("driveUpAndGo");
                    driveUpAndGoFragment.setCallingFragmentTAG("home");
                }
            }
        } else if (mComeFrom.equalsIgnoreCase("shoppingcart")) {
            // Sign-in is not popped here. The drive-up screen gets KEY_INSIDE_APP as the string
            // "true" or "false" and ARG_COME_FROM, the same format this fragment reads. With the
            // drive-up flag off this branch does nothing more.
            activity.setCameFromInside(mIsCameFromInside);
            if (deliveryTypePreferences.getDriveUpAndGoShowFlag()) {
                Fragment fragment = activity.fm.findFragmentByTag("driveUpAndGo");
                if (!(fragment != null && fragment.isVisible())) {
                    DriveUpAndGoFragment driveUpAndGoFragment = new DriveUpAndGoFragment();
                    Bundle args = new Bundle();
                    args.putString("KEY_INSIDE_APP",(mIsCameFromInside? "true":"false"));
                    args.putSerializable(ARG_COME_FROM,mComeFrom);
                    driveUpAndGoFragment.setArguments(args);
                    addFragment(driveUpAndGoFragment, "driveUpAndGo", "searchflow");
                    driveUpAndGoFragment.setCurrentFragmentTAG("driveUpAndGo");
                    driveUpAndGoFragment.setCallingFragmentTAG("home");
                }
            }
        }
        else {
            // Fallback for unmatched mComeFrom values. An inside-app entry with arguments pops
            // sign-in and may add the drive-up screen.
            if (bundle != null && mIsCameFromInside) {
                activity.setCameFromInside(mIsCameFromInside);
                activity.onBackPressed();
                if (deliveryTypePreferences.getDriveUpAndGoShowFlag()) {
                    Fragment fragment = activity.fm.findFragmentByTag("driveUpAndGo");
                    if (!(fragment != null && fragment.isVisible())) {
                        DriveUpAndGoFragment driveUpAndGoFragment = new DriveUpAndGoFragment();
                        activity.fm.beginTransaction()
                                .add(R.id.fragment_container, driveUpAndGoFragment, "driveUpAndGo")
                                .addToBackStack("driveUpAndGo")
                                .commit();
                        driveUpAndGoFragment.setCurrentFragmentTAG("driveUpAndGo");
                        driveUpAndGoFragment.setCallingFragmentTAG("home");
                    }
                }
            } else {
            // Any other case launches the initial navigation flow, unless the arguments name a
            // parentfragment.
            if (bundle == null || bundle.getString("parentfragment") == null)
                activity.launchInitialNavigationFlow(null);
        }
        }

        CartPreferences cartPreferences = new CartPreferences(Settings.GetSingltone().getAppContext());
        //Load the store details first; a guest cart is merged only when that succeeds
        HandleStoreERumsDetails handleStoreERumsDetails = new HandleStoreERumsDetails(new HandleStoreERumsDetails.GetStoreDetailsDelegate() {
            @Override
            public void onNetworkResult(final boolean success) {
                // A cart merge is requested only when the store details loaded, a cart id other
                // than -1 is stored and it is a guest cart. A failed load clears both the
                // in-memory cart array and the cart preferences. A successful load with no guest
                // cart changes nothing.
                if (success && cartPreferences.getCartId() != -1 && cartPreferences.getIsGuestCart()) {
                    HandleGetCart mergeCartHandler = new HandleGetCart(getCartNwDelegate(), HandleGetCart.Method.MERGE_CART);
                    mergeCartHandler.startNwConnection();
                } else {
                    if (!success) {
                        Settings.clearCartArray();
                        cartPreferences.clear();
                    }
                }
            }

            @Override
            public void onError(final NetworkError error) {
                // A network error clears only the in-memory cart array, not the cart preferences,
                // and logs the message.
                Settings.clearCartArray();
                LogAdapter.verbose(TAG, "Sign-in Fragment " + error.getErrorString());
            }
        }, new UserPreferences(Settings.GetSingltone().getAppContext()).getStoreId());
        handleStoreERumsDetails.startNwConnection();

        // The customer tag and attributes are sent right after the store request starts, without
        // waiting for its result.
        LocalyticsUtils.setCustomerTag(true);
        LocalyticsUtils.setAllAttributesToLocalytics();

    }


    /**
     * Shows BrandMismatchFragment when the account belongs to another banner, building its texts
     * from the brand name in the error string.
     */
    @Override
    public void onBrandMismatch(NetworkError error) {
        String errorString = error.getErrorString();
        if (errorString != null) {
            // The brand name is the text before the first '('. For example, an error string
            // "Brand(123)" gives "Brand".
            String brandName = errorString.substring(0, errorString.indexOf('('));
            Banner banner = new Banner(brandName);
            // Joins the banner's indefinite article, in lower case, with its display name for the
            // first placeholder of the body text.
            String articleAndName = banner.getIndefiniteArticle().toLowerCase() + " " + banner.getDisplayName();

            // The %1$s and %2$s placeholders are filled with String.replace rather than
            // formatting, so the resources are used as plain text.
            String s = getString(R.string.go_to_shop_by_brand).replace("%1$s", brandName);
            String s1 = getString(R.string.brand_mismatch_error1).replace("%1$s", articleAndName).replace("%2$s", banner.getDisplayName());
            Fragment fragment = new BrandMismatchFragment();

            Bundle bundle = new Bundle();
            bundle.putString("bodytext", s1);
            bundle.putString("buttontext", s);
            bundle.putString("error_string", brandName);
            bundle.putBoolean("isfromsignin", true);
            fragment.setArguments(bundle);
            addFragment(fragment, BrandMismatchFragment.class.getName(), SignInFragment.class.getName());
        }
    }

    /**
     * Continues registration for a user whose account is only partly set up. Inside-app, purchase
     * and drawer entries go to the second registration page, and a root entry goes to the zip code
     * screen. Each path passes the typed password along.
     */
    @Override
    public void onUserPartiallyRegistered(NetworkError error) {
        if (isFromNavigationDrawer || fromPurchase || mIsCameFromInside) {
            if (rootView != null) {
                // Hides the sign-in view and its children from accessibility, so a screen reader
                // does not reach the covered fields. enableAccessibility restores it.
                rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }

            RegistrationData registrationData = new RegistrationData();
            registrationData.setPassword(password.getText().toString());

            // Navigate to Registration second page
            Fragment fragment =
                    RegistrationSecondPageFragment.newInstance(true, registrationData, new UserPreferences(Settings.GetSingltone().getAppContext()).getTemporaryZip().toString(),
                            SignInFragment.class.getName(), true, mComeFrom);

            // The registration page gets the typed password and the stored temporary zip, plus
            // mComeFrom so it can route on.
            addFragment(fragment, RegistrationSecondPageFragment.class.getName(),
                    SignInFragment.class.getName(), true );

        } else {
            DeltaRegZipCodeFragment fragment = new DeltaRegZipCodeFragment();
            fragment.setCallingFragment("SIGN_IN_ROOT", password.getText().toString());
            if (rootView != null) {
                rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            addFragment(fragment, DeltaRegZipCodeFragment.class.getName(), SignInFragment.class.getName());
        }
    }

    /**
     * Method for handling any errors, if returned from Network.
     * @param error which reports error.
     */
    @Override
    public void GeneralError(NetworkError error) {
        //catch general error here
        String errorCode = error.getErrorCode();
        String errorMessage = error.getErrorString();
        // Moves focus order from the sign-in label to the error text that is about to be shown.
        textViewPleaseSign.setNextFocusDownId(textViewServerError.getId());

        // Show Server Error Message
        textViewServerError.setVisibility(View.VISIBLE);

        // An unauthorized response always shows the same mismatch message
        if (error.getHttpStatus() == 401) {
            // A 401 status replaces the server's code and message, so an unauthorized login always
            // shows this fixed text.
            errorCode = "RSS01060E";
            errorMessage = "Your email or password does not match our records.";
        }
        if (errorCode != null && errorCode.equals("RSS01060E")) {

            textViewServerError.setText((errorMessage));

        } else {
            textViewServerError.setText((errorMessage));
        }

        // A fallback is used only when the message is empty. Code RSS01060E uses
        // getErrorCodeMapping, and any other code gets service_problem_text followed by the
        // error's source label. After a 401 the message is never empty, so the fallback does not
        // apply.
        if (TextUtils.isEmpty(errorMessage)) {
            if (errorCode != null && errorCode.equals("RSS01060E")) {
                textViewServerError.setText(getErrorCodeMapping(errorCode));
            } else
                textViewServerError.setText(getString(R.string.service_problem_text) + error.getErrorSourceLabel());
        }

        // Focus and the accessibility event make screen readers read the error at once.
        textViewServerError.requestFocus();
        textViewServerError.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Opens PasswordResetFragment marked as a temporary-password reset. The untrimmed field text
     * is passed as the email and as temppwd.
     */
    @Override
    public void showUpdatePasswordScreen() {
        Fragment fragment = new PasswordResetFragment();
        Bundle args = new Bundle();
        args.putString(EMAIL, userID.getText().toString());
        args.putBoolean("istemppwdreset", true);
        args.putString("temppwd", password.getText().toString());

        fragment.setArguments(args);
        addFragment(fragment, PasswordResetFragment.class.getName(), SignInFragment.class.getName());
    }

    @Override
    public String getUserName() {
        // Returned untrimmed, unlike getPassword.
        return userID.getText().toString();
    }

    @Override
    public void showUserNameError(final int errorKey) {
        // errorKey is a string resource id. Only the error text is set here, and the enabled state
        // is left as it is.
        textInputLayoutuserID.setError(getString(errorKey));
    }

    @Override
    public void showPasswordError(final int errorKey) {
        textInputLayoutPassword.setError(getString(errorKey));
    }

    @Override
    public String getPassword() {
        // Trimmed, so leading or trailing spaces are never part of the value the presenter reads.
        return password.getText().toString().trim();
    }

    @Override
    public void onResume() {
        // Every time the screen resumes, it places the right-hand label from the password's
        // content, moves focus to the root and announces the screen title. The title is
        // signin_signup_head for inside-app entries and sign_in otherwise.
        super.onResume();
        decideHintPosition();
        if (rootView != null) {
            rootView.requestFocus();
            rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            if (mIsCameFromInside) {
                rootView.announceForAccessibility(getString(R.string.signin_signup_head));
            } else {
                rootView.announceForAccessibility(getString(R.string.sign_in));
            }
        }
    }

    /**
     * A non-empty password raises the right-hand label. An empty one returns it to its original
     * position.
     */
    private void decideHintPosition() {
        if (password.getText().length() > 0) {
            rightHintTextMovePositionUp();
        } else {
            rightHintTextOrginalPosition();
        }
    }


    private void checkValidEmail() {
        if (TextUtils.isEmpty(userID.getText().toString().trim())) {
            textInputLayoutuserID.setHintEnabled(true);
            textInputLayoutuserID.setError(null);
            textInputLayoutuserID.setErrorEnabled(false);
            userID.setBackground(userID.getBackground().getConstantState().newDrawable());
        } else if (StringUtils.isValidEmail(userID.getText().toString().trim())) {
            textInputLayoutuserID.setErrorEnabled(false);
            textInputLayoutuserID.setError(null);
            userID.setBackground(userID.getBackground().getConstantState().newDrawable());
        } else {
            textInputLayoutuserID.setErrorEnabled(true);
            textInputLayoutuserID.setError(getString(R.string.email_error));
        }
    }

    /**
     * Mirrors the email check with a length of 8 and also moves the right-hand label. An empty
     * password lowers it and clears the error. Both other cases raise it, and only a password that
     * fails the length check shows wrong_password_error.
     */
    private void checkValidPassword() {
        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            textInputLayoutPassword.setHintEnabled(true);
            rightHintTextOrginalPosition();
            textInputLayoutPassword.setError(null);
            textInputLayoutPassword.setErrorEnabled(false);
            password.setBackground(password.getBackground().getConstantState().newDrawable());
        } else if (StringUtils.isValidLength(password.getText().toString().trim(), 8)) {
            textInputLayoutPassword.setError(null);
            textInputLayoutPassword.setErrorEnabled(false);
            rightHintTextMovePositionUp();
            password.setBackground(password.getBackground().getConstantState().newDrawable());
        } else {
            textInputLayoutPassword.setErrorEnabled(true);
            rightHintTextMovePositionUp();
            textInputLayoutPassword.setError(getString(R.string.wrong_password_error));
        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before
     * truncating. At density 2.0, 2dp gives (int) 4.5 = 4 px and 40dp gives 80 px. setMargins
     * takes left, top, right, bottom, so bottmMargin becomes the top margin and topMargin the
     * bottom.
     */
    private void rightHintTextMovePositionUp() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textRightHint.getLayoutParams();
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // convert the DP into pixel
        int bottmMargin = (int) (2 * scale + 0.5f);
        int rightMargin = (int) (40 * scale + 0.5f);
        int topMargin = (int) (0 * scale + 0.5f);
        int leftMargin = (int) (0 * scale + 0.5f);
        params.setMargins(leftMargin, bottmMargin, rightMargin, topMargin);
    }

    /**
     * Same conversion with a 26dp top margin, the lowest of the three label positions.
     */
    private void rightHintTextOrginalPosition() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textRightHint.getLayoutParams();
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // convert the DP into pixel
        int bottmMargin = (int) (26 * scale + 0.5f);
        int rightMargin = (int) (40 * scale + 0.5f);
        int topMargin = (int) (0 * scale + 0.5f);
        int leftMargin = (int) (0 * scale + 0.5f);
        params.setMargins(leftMargin, bottmMargin, rightMargin, topMargin);
    }

    /**
     * Same conversion with a 16dp top margin, used when the empty-password error line is shown.
     */
    private void rightHintTextSpecialPosition() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textRightHint.getLayoutParams();
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // convert the DP into pixel
        int bottmMargin = (int) (16 * scale + 0.5f);
        int rightMargin = (int) (40 * scale + 0.5f);
        int topMargin = (int) (0 * scale + 0.5f);
        int leftMargin = (int) (0 * scale + 0.5f);
        params.setMargins(leftMargin, bottmMargin, rightMargin, topMargin);
    }



    /**
     * Hides the scan menu item. Unless the screen came from sign-out, it shows the custom action
     * bar with a cross button for inside-app entries and no home indicator otherwise. After
     * sign-out the action bar is hidden.
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu != null) {
            menu.findItem(R.id.menu_scan).setVisible(false);
        }
        if (!mIsFromSignOut) {

            ActionBarProperties actionBarProperties = new ActionBarProperties(0,
                    View.GONE,
                    View.GONE,
                    "",
                    true,
                    !LoginPreferences.is_logged_in_once
            );

            if (mIsCameFromInside || mIsFromSignOut) {
                actionBarProperties.setCrossButtonVisible(true);
            } else {
                actionBar.setHomeAsUpIndicator(null);
            }
            showCustomActionBar(true, thisFragment, null, actionBarProperties);
            actionBar.setDisplayHomeAsUpEnabled(showBack);

            ((MainActivity) getActivity()).showHideBottomBar(false);
            ((MainActivity) getActivity()).setMarginToConatiner((int) getResources().getDimension(R.dimen.app_bar_height));
            // Shows the bar and its container margin if they are not already showing.
            showActionActionBar();
        } else {
            hideActionActionBar();
        }
    }

    /**
     * Hides the keyboard. If the bar is hidden, shows it and pushes the container down by the app
     * bar height.
     */
    private void showActionActionBar() {
        hideKeyboard();
        if (!actionBar.isShowing()) {
            actionBar.show();
            ((MainActivity) getActivity()).setMarginToConatiner((int) getResources().getDimension(R.dimen.app_bar_height));
        }
    }

    /**
     * Hides the keyboard. If the bar is showing, hides it and removes the container's top margin.
     */
    private void hideActionActionBar() {
        hideKeyboard();
        if (actionBar.isShowing()) {
            actionBar.hide();
            ((MainActivity) getActivity()).setMarginToConatiner(0);
        }
    }

    //When signed out, keeps only the temporary zip and store id of the user preferences
    private void clearUserPreference(){
        LoginPreferences loginPreferences = new LoginPreferences(Settings.GetSingltone().getAppContext());
        if(!loginPreferences.getIsLoggedIn()){
            UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
            String zipCode = userPreferences.getTemporaryZip();
            String storeId = userPreferences.getStoreId();
            // Both values are read before the clear and written back after it, so they survive
            // while everything else is removed.
            userPreferences.clear();
            userPreferences.setTemporaryZip(zipCode);
            userPreferences.setStoreId(storeId);
        }
    }

    /**
     * A fragment that is hidden and shown again does not rebuild its views, so the preference trim
     * is repeated here when it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            clearUserPreference();
        }
    }

    /**
     * Makes the sign-in view important for accessibility again.
     */
    public void enableAccessibility() {
        if (rootView != null) {
            rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}

/*
 * Runs the first registration page, collecting first name, last name, a phone or card number,
 * email and password. Each field is checked when it loses focus. Names and password are checked
 * only on the device. Phone and email are checked locally first and then through LiveData from the
 * view model. Each outcome is stored as local and server flags in FirstPageModel, and those flags
 * drive enableOrDisableButton and validateForm. onCreate reads the arguments, then onCreateView
 * inflates the binding, creates the model and binds the views before initViews attaches listeners,
 * which use those fields. On Next, the fields are copied into RegistrationData and the second page
 * is pushed.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.databinding.Registrationpage1Binding;
import com.dornerel.mcommerce.android.model.PhoneObject;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.presenter.RegistrationFirstPagePresenter;
import com.dornerel.mcommerce.android.repository.DataWrapper;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AnalyticsScreen;
import com.dornerel.mcommerce.android.util.StringUtils;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.dornerel.mcommerce.android.viewmodel.RegistrationFirstPageViewModel;
import com.dornerel.mcommerce.android.views.RegistrationVew;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This fragment is for Page 1 of the Registration Process
 */
public class RegistrationFirstPageFragment extends RegistrationBaseFragment implements RegistrationVew {
    /**
     * Assigned from the data binding in initViewsFromBinder, which must run before initViews,
     * because every listener there dereferences these fields.
     */
    private EditText etFirstName, etLastName, etPhoneNo, etEmail, etPassword;
    private TextInputLayout tvFirstName, tvLastName, tvPhoneNo, tvEmail, tvPassword;
    /**
     * Holds per-field value and validation flags (local, server, dirty). It is recreated on every
     * onCreateView, so validation state does not survive a view rebuild.
     */
    private FirstPageModel firstPageModel;
    /**
     * The error TextViews inside the phone and email TextInputLayouts, looked up by the
     * textinput_error id. onNWPhoneError and onNWEmailError pass them to formatErrorMessages along
     * with the spanned message.
     */
    private TextView errorText, errorTextPh;
    /**
     * Read from the "fragmentTag" argument in onCreate, then handed to the base class and to the
     * second page on Next.
     */
    private String backFragmentTag;
    private Drawable infoIcon, tickIcon;
    /**
     * Argument bundle kept from onCreate so onNextButtonClick can read "ARG_COME_FROM" later.
     */
    private Bundle bundle;
    private ImageView imgInfo;
    private ArrayList<PhoneObject> phonearray;
    private PhoneObject phoneObject;
    private RegistrationData registrationData;
    /**
     * Latest LiveData returned by each server check, held so onDestroy can remove its observers. A
     * new check replaces the reference, so only the most recent instance is reachable here.
     */
    private LiveData<DataWrapper<Boolean>> isValidPhoneNumber, isValidEmail;
    /**
     * Obtained through ViewModelProviders for this fragment, so the calls in onCreateView and
     * onActivityCreated return the same instance.
     */
    RegistrationFirstPageViewModel vm;

    RegistrationFirstPagePresenter presenter;
    private View rootView;

    /**
     * Captured once in onCreateView; when true, validateForm sends an accessibility focus event to
     * the first field that is not fully validated.
     */
    private boolean isAccessibilityEnabled;


    /**
     * Stores both values under the keys "fragmentTag" and "ARG_COME_FROM", which onCreate and
     * onNextButtonClick read back by the same literal names.
     */
    public static RegistrationFirstPageFragment newInstance(String fromTag, String comeFrom) {
        RegistrationFirstPageFragment registrationFirstPageFragment = new RegistrationFirstPageFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("fragmentTag", fromTag);
        bundle.putString("ARG_COME_FROM", comeFrom);
        registrationFirstPageFragment.setArguments(bundle);
        return registrationFirstPageFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-fetches the view model; onCreateView already set vm, and the provider returns the
        // instance tied to this fragment.
        vm = ViewModelProviders.of(this).get(RegistrationFirstPageViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only through newInstance; when they are absent, backFragmentTag stays
        // null.
        bundle = getArguments();
        if (bundle != null) {
            backFragmentTag = bundle.getString("fragmentTag");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView exists only after onCreateView. On each resume, the root view takes focus and
        // announces the sign-up string so screen readers start at the top of the page.
        if(rootView != null) {
            rootView.requestFocus();
            rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            rootView.announceForAccessibility(getString(R.string.signup_button));
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // Requires the host to be MainActivity; the cast throws otherwise. The sign-in link built
        // in formatErrorMessages calls into this activity.
        activity = ((MainActivity) getActivity());

        Utils.setSpaceFilter(etFirstName);
        Utils.setSpaceFilter(etLastName);
        if("safeway".equals("jewelosco") || "safeway".equals("albertsons")) {
            imgInfo.setVisibility(View.GONE);
        }
        // The info icon shows a long snackbar. Its text view is raised to seven lines so the full
        // info text fits instead of being cut at the snackbar's default limit.
        InstrumentationCallbacks.setOnClickListenerCalled(imgInfo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar snackbar = Snackbar.make(rootView.findViewById(R.id.cl_parent), getString(R.string.info_text), Snackbar.LENGTH_LONG);

                View snackview = snackbar.getView();
                TextView textview = (TextView) snackview.findViewById(R.id.snackbar_text);
                textview.setMaxLines(7);
                snackbar.show();
            }
        });
        // Both icons are sized to checkIcon's intrinsic width and height so they match it when
        // drawn with explicit bounds.
        infoIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_info);
        infoIcon.setBounds(0, 0, checkIcon.getIntrinsicWidth(), checkIcon.getIntrinsicHeight());
        tickIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_check);
        tickIcon.setBounds(0, 0, checkIcon.getIntrinsicWidth(), checkIcon.getIntrinsicHeight());

        setToolbarTile(false);
        // Passes the tag read in onCreate to the base class, which uses it for back navigation.
        setbackFragmentTag(backFragmentTag);


        // Same pattern for each field. Losing focus validates the field and refreshes the Next
        // button; gaining focus clears any shown error so the user edits without a stale message.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(etFirstName, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.v(TAG, "First name onFocusChange() hasFocus? " + hasFocus);
                if (!hasFocus) {
                    checkValidFirstName();
                    enableOrDisableButton();
                } else {
                    clearTextControlInError(tvFirstName, etFirstName, null);
                }
            }
        });

        // Only logs. Returning false lets the default IME action, such as moving to the next
        // field, still run.
        etFirstName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.v(TAG, "First  IME action : " + actionId);
                return false;
            }
        });

        InstrumentationCallbacks.setOnFocusChangeListenerCalled(etLastName, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.v(TAG, "Last name onFocusChange() hasFocus? " + hasFocus);
                if (!hasFocus) {
                    checkValidLastName();
                    enableOrDisableButton();
                } else {
                    clearTextControlInError(tvLastName, etLastName, null);
                }
            }
        });

        // Phone handling depends on focus. On leaving, the text is stored in the model and
        // revalidated only when the model reports it dirty. A valid value is marked locally valid,
        // the info icon is hidden and the number is formatted for display. An invalid value clears
        // both flags and is shown stripped of formatting. On entering, formatting is removed first
        // so the user edits plain digits.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(etPhoneNo, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.v(TAG, "Phone number onFocusChange() hasFocus? " + hasFocus);
                if (!hasFocus) {
                    // The value must be stored before isDirty is consulted, since dirtiness is
                    // judged against what the model holds.
                    firstPageModel.setPhoneNum(etPhoneNo.getText());
                    if (firstPageModel.getPhoneNumModel().isDirty()) {
                        if (checkValidPhone()) {
                            firstPageModel.getPhoneNumModel().setLocalValidated(true);
                            if (imgInfo != null) {
                                imgInfo.setVisibility(View.GONE);
                            }
                            formatValidPhoneNumber();
                        } else {
                            firstPageModel.getPhoneNumModel().setLocalValidated(false);
                            firstPageModel.getPhoneNumModel().setServerValidated(false);
                            // Applies the same strip as getUnformattedPhoneNumber, so for example
                            // "(123) 456-7890" becomes "1234567890" while the error is shown.
                            etPhoneNo.setText(etPhoneNo.getText().toString().replaceAll("-|[(]|[)]| ", ""));
                        }
                    }
                    // Runs whether or not validation ran, so a clean, untouched field still
                    // updates the button state.
                    enableOrDisableButton();
                } else {
                    // Unformatting runs before the error is cleared so the cleared field already
                    // shows raw digits.
                    unformatPhoneNumber();
                    clearTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh);
                }
            }
        });



        InstrumentationCallbacks.setOnFocusChangeListenerCalled(etEmail, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.v(TAG, "Email onFocusChange() hasFocus? " + hasFocus);
                if (!hasFocus) {
                    onEmailEntryDone();
                    enableOrDisableButton();
                } else {
                    clearTextControlInError(tvEmail, etEmail, errorText);
                }
            }
        });

        // Pressing Done on the email keyboard runs the same check as losing focus. Returning false
        // keeps the default Done handling.
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.v(TAG, "Email IME action : " + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onEmailEntryDone();
                }
                return false;
            }
        });

        InstrumentationCallbacks.setOnFocusChangeListenerCalled(etPassword, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Copied into the model before isDirty is read. An unchanged password
                    // therefore skips checkValidPassword but still refreshes the button.
                    firstPageModel.getPasswordModel().setValue(etPassword.getText());
                    if (firstPageModel.getPasswordModel().isDirty())
                        checkValidPassword();
                    enableOrDisableButton();
                } else {
                    clearTextControlInError(tvPassword, etPassword, null);
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Fires only at the moment the length becomes exactly 8, the minimum that
                // checkValidPassword accepts; a paste that jumps past 8 does not trigger it.
                if (charSequence != null && charSequence.length() == 8) {
                    enableNext();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The visibility toggle is shown only when there is text. A null transformation
                // method means the password is currently visible, so the description offers
                // "hide"; otherwise it offers "show".
                tvPassword.setPasswordVisibilityToggleEnabled(editable.length() > 0);
                if (tvPassword.isPasswordVisibilityToggleEnabled()) {
                    tvPassword.setPasswordVisibilityToggleContentDescription(getString(etPassword.getTransformationMethod() == null ? R.string.hide_password : R.string.show_password));
                }
            }
        });

        // Has an empty body in this class.
        initializeData();
    }

    /**
     * Stores the email, then validates it. If local validation passes, focus moves to Next. The
     * button is made focusable first, because requestFocus does nothing on a view that cannot take
     * focus.
     */
    private void onEmailEntryDone() {
        firstPageModel.setEmailAddress(etEmail.getText());
        if (checkValidEmail()) {
            // Move focus to next button
            if (next != null) {
                next.setFocusable(true);
                next.setFocusableInTouchMode(true);
                next.requestFocus();
            }
        }
    }

    /**
     * Only a value of exactly 10 characters is formatted as a US number. API 21 and later use the
     * overload that takes a country code. Longer values, such as card numbers up to 20 digits, are
     * left unformatted.
     */
    private void formatValidPhoneNumber() {
        if (etPhoneNo.getText().toString().length() == 10) {
            if (Build.VERSION.SDK_INT >= 21) {
                etPhoneNo.setText(PhoneNumberUtils.formatNumber(etPhoneNo.getText().toString(), "US"));
            } else {
                etPhoneNo.setText(PhoneNumberUtils.formatNumber(etPhoneNo.getText().toString()));
            }
        } else {
            unformatPhoneNumber();
        }
    }

    /**
     * Skips empty text so setText is not called needlessly.
     */
    private void unformatPhoneNumber() {
        if (etPhoneNo.getText().toString().length() > 0) {
            // strip dashes, parentheses and spaces
            etPhoneNo.setText(getUnformattedPhoneNumber(etPhoneNo));
        }
    }

    /**
     * The regex removes hyphens, parentheses and spaces, so "(123) 456-7890" yields "1234567890".
     * Other characters, such as dots, are kept.
     */
    private CharSequence getUnformattedPhoneNumber(EditText etPhoneNo) {
        return etPhoneNo.getText().toString().replaceAll("-|[(]|[)]| ", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: the binding gets the view model, the model is created and the views
        // are bound, and only then does initViews attach listeners that use all of them.
        final Registrationpage1Binding dataBinding = DataBindingUtil.inflate(inflater, R.layout.registrationpage1, container, false);
        vm = ViewModelProviders.of(this).get(RegistrationFirstPageViewModel.class);
        dataBinding.setRegistrationFirstPageViewModel(vm);
        isAccessibilityEnabled = Utils.checkForAccessibility(getActivity());
        firstPageModel = new FirstPageModel();
        rootView = dataBinding.getRoot();
        initViewsFromBinder(dataBinding);

        initViews(rootView);
        return rootView;
    }

    /**
     * setErrorEnabled(true) must run before each findViewById(textinput_error), because the layout
     * creates its error TextView only once errors are enabled.
     */
    private void initViewsFromBinder(Registrationpage1Binding dataBinding) {
        next = dataBinding.bottomLayout.buttonNext;
        tvFirstName = dataBinding.inputLayoutFirstName;
        etFirstName = dataBinding.editTextFirstName;
        tvLastName = dataBinding.inputLayoutLastName;
        etLastName = dataBinding.editTextLastName;
        tvPhoneNo = dataBinding.inputLayoutLinkToExistingCard;
        etPhoneNo = dataBinding.editTextLoyaltyCard;
        tvEmail = dataBinding.inputLayoutEmail;
        etEmail = dataBinding.editTextEmail;
        tvPhoneNo.setErrorEnabled(true);
        errorTextPh = tvPhoneNo.findViewById(R.id.textinput_error);
        tvEmail.setErrorEnabled(true);
        errorText = tvEmail.findViewById(R.id.textinput_error);
        tvPassword = dataBinding.inputLayoutPassword;
        etPassword = dataBinding.editTextPassword;
        imgInfo = dataBinding.imgInfo;
    }

    /**
     * Local checks run first; only a locally valid email starts the server check. The server flag
     * is reset to false before the request, so the button stays disabled until a success arrives.
     * The return value reflects only the local result, while the server outcome arrives later
     * through the observer.
     */
    private boolean checkValidEmail() {
        boolean flag = doLocalEmailValidations();
        if (flag) {
            clearTextControlInError(tvEmail, etEmail, errorText);
            // Do server validation now
            firstPageModel.getEmailAddressModel().setServerValidated(false);
            isValidEmail = vm.validateEmailSync(etEmail.getText().toString().trim());
            // Each check registers a new observer on the LiveData returned for that check, with
            // this fragment as lifecycle owner.
            isValidEmail.observe(this, new Observer<DataWrapper<Boolean>>() {
                @Override
                public void onChanged(DataWrapper<Boolean> dataWrapper) {
                    if (dataWrapper.getStatus().equals(DataWrapper.STATUS.SUCCESS)) {
                        Boolean result = dataWrapper.getData();
                        // Local validation is re-run on the current text when the response
                        // arrives. If the user has since typed an invalid address, neither the
                        // success nor the server error is applied, and the local error stays.
                        if (result && doLocalEmailValidations())
                            emailValidationSuccess();
                        else if (!result && doLocalEmailValidations()){
                            // An empty error code falls to the default branch of onNWEmailError,
                            // so this literal message is what gets shown.
                            onNWEmailError("", "Email address was not valid.");
                        }
                    } else {
                        onNWEmailError(dataWrapper.getErrorCode(), dataWrapper.getMessage());
                    }
                }
            });
        }
        // Runs immediately after the request is started, so a pending server check leaves the
        // button disabled.
        enableOrDisableButton();
        return flag;
    }

    /**
     * Public, and it changes the UI as well as returning a value. An empty field shows the empty
     * error, and a trimmed value that fails isValidEmail shows the format error. Otherwise the
     * error is cleared. The result is also written to the model's local flag.
     */
    public boolean doLocalEmailValidations(){
        boolean flag = false;
        if (TextUtils.isEmpty(etEmail.getText())) {
            // Its an empty string
            setTextControlInError(tvEmail, etEmail, errorText, getString(R.string.email_empty_error));
            flag = false;
        } else if (!StringUtils.isValidEmail(etEmail.getText().toString().trim())) {
            // Its an invalid email
            setTextControlInError(tvEmail, etEmail, errorText, getString(R.string.email_error));
            flag = false;
        } else {
            // its a valid email ID
            clearTextControlInError(tvEmail, etEmail, errorText);
            flag = true;
        }
        firstPageModel.getEmailAddressModel().setLocalValidated(flag);
        return flag;
    }


    /**
     * Unlike email, the server flag is not reset here before the request. For locally invalid
     * input, any compound drawable such as a tick icon is removed from the field. The text is sent
     * to the server exactly as it appears in the field.
     */
    private boolean checkValidPhone() {
        boolean flag = doLocalPhoneValidation();
        if (flag) {
            // Do server validation now
            isValidPhoneNumber = vm.validatePhoneSync(etPhoneNo.getText().toString());
            isValidPhoneNumber.observe(this, new Observer<DataWrapper<Boolean>>() {
                @Override
                public void onChanged(DataWrapper<Boolean> dataWrapper) {
                    if (dataWrapper.getStatus().equals(DataWrapper.STATUS.SUCCESS)) {
                        Boolean result = dataWrapper.getData();
                        if (result)
                            phoneValidationSuccess();
                        else
                            onNWPhoneError("","");
                    } else {
                        onNWPhoneError(dataWrapper.getErrorCode(), dataWrapper.getMessage());
                    }
                }
            });
        } else {
            etPhoneNo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        enableOrDisableButton();
        return flag;
    }

    /**
     * Accepts numbers of 10 to 20 digits after formatting is stripped, as judged by isValidLength.
     * Any length other than 10 that passes this check, such as a 12-digit card number, is accepted
     * without further checks. Exactly 10 digits must also pass isValidUSANumber, or the field
     * shows a distinct error.
     */
    public boolean doLocalPhoneValidation(){
        boolean flag = false;
        if (TextUtils.isEmpty(etPhoneNo.getText())) {
            // Its an empty string
            setTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh, getString(R.string.phone_blank_error));
        } else if (!StringUtils.isValidLength(etPhoneNo.getText().toString().replaceAll("-|[(]|[)]| ", ""), 10, 20)) {
            setTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh, getString(R.string.phone_error));

        } else if (etPhoneNo.getText().toString().replaceAll("-|[(]|[)]| ", "").length() != 10) {
            flag = true;
            clearTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh);
        } else {
            if (StringUtils.isValidUSANumber(etPhoneNo.getText().toString().replaceAll("-|[(]|[)]| ", ""))) {
                flag = true;
                clearTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh);
            } else {
                setTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh, getString(R.string.phone_error1));
            }
        }
        return flag;
    }

    /**
     * The trimmed password must satisfy isValidLength with bounds 8 and 200. The server flag
     * mirrors the local one because the password has no server check. The model value is updated
     * whatever the outcome, and the button is refreshed.
     */
    private boolean checkValidPassword() {
        boolean flag = false;
        if (TextUtils.isEmpty(etPassword.getText())) {
            // Its an empty string
            setTextControlInError(tvPassword, etPassword, null, getString(R.string.password_error));
            flag = false;
        } else if (!StringUtils.isValidLength(etPassword.getText().toString().trim(), 8, 200)) {
            // Its an invalid password
            setTextControlInError(tvPassword, etPassword, null, getString(R.string.wrong_password_error));
            // Sets the same message again directly on the layout, after the shared helper has
            // already set it.
            tvPassword.setError(getString(R.string.wrong_password_error));
            flag = false;
        } else {
            // its a valid password
            setTextControlValidated(tvPassword, etPassword, null);
            flag = true;
        }
        firstPageModel.setPassword(etPassword.getText());
        firstPageModel.getPasswordModel().setLocalValidated(flag);
        firstPageModel.getPasswordModel().setServerValidated(flag);
        enableOrDisableButton();
        return flag;
    }

    /**
     * Checks run in order, and the first failure picks the message. "J" fails on length before
     * characters are examined, and "Jo3" fails the ASCII-letters-only regex, which also rejects
     * accented letters and hyphens. The length check uses the raw text, so spaces count toward the
     * 2 to 30 limit.
     */
    private boolean checkValidFirstName() {
        boolean flag = false;
        if (TextUtils.isEmpty(etFirstName.getText())) {
            // Its an empty string
            setTextControlInError(tvFirstName, etFirstName, null, getString(R.string.first_name_blank_error));
            flag = false;
        } else if (etFirstName.getText().length() < 2 || etFirstName.getText().length() > 30) {
            // Its an invalid firstName length
            setTextControlInError(tvFirstName, etFirstName, null, getString(R.string.first_name_length_error));
            flag = false;
        } else if (!etFirstName.getText().toString().matches("[a-zA-Z]+")) {
            setTextControlInError(tvFirstName, etFirstName, null, getString(R.string.name_char_num_error));
            flag = false;
        } else if (vm.doesNameHaveInternalSpaces(etFirstName.getText().toString())) {
            setTextControlInError(tvFirstName, etFirstName, null, getString(R.string.name_has_spaces_error));
            flag = false;
        } else {
            // its a valid name
            flag = true;
            setTextControlValidated(tvFirstName, etFirstName, null);
        }
        // Name fields are marked valid server side as well
        firstPageModel.getFirstNameModel().setLocalValidated(flag);
        firstPageModel.getFirstNameModel().setServerValidated(flag);
        return flag;
    }

    /**
     * Same rules and order as checkValidFirstName, using the last-name field and messages.
     */
    private boolean checkValidLastName() {
        boolean flag = false;
        if (TextUtils.isEmpty(etLastName.getText())) {
            // Its an empty string
            setTextControlInError(tvLastName, etLastName, null, getString(R.string.last_name_blank_error));
            flag = false;
        } else if (etLastName.getText().length() < 2 || etLastName.getText().length() > 30) {
            // Its an invalid lastName length
            setTextControlInError(tvLastName, etLastName, null, getString(R.string.last_name_length_error));
            flag = false;
        } else if (!etLastName.getText().toString().matches("[a-zA-Z]+")) {
            setTextControlInError(tvLastName, etLastName, null, getString(R.string.name_char_num_error));
            flag = false;
        } else if (vm.doesNameHaveInternalSpaces(etLastName.getText().toString())) {
            setTextControlInError(tvLastName, etLastName, null, getString(R.string.name_has_spaces_error));
            flag = false;
        } else {
            // its a valid name
            flag = true;
            setTextControlValidated(tvLastName, etLastName, null);
        }
        // Name fields are marked valid server side as well
        firstPageModel.getLastNameModel().setLocalValidated(flag);
        firstPageModel.getLastNameModel().setServerValidated(flag);
        return flag;
    }

    /**
     * The server flag is cleared and the button refreshed before any message is shown. Known codes
     * map to fixed string resources, and any other code shows the message passed in from the
     * server response. formatErrorMessages adds tappable links where the text matches, except in
     * the RSS01033E branch, which passes a plain string.
     */
    public void onNWPhoneError(String errorCode, String requiredError) {
        firstPageModel.getPhoneNumModel().setServerValidated(false);
        enableOrDisableButton();
        switch (errorCode) {
            case "RSS01010E":
                SpannableStringBuilder message1010 = new SpannableStringBuilder(getString(R.string.error_rss01010e));
                formatErrorMessages(tvPhoneNo, errorTextPh, message1010);
                setTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh, message1010);
                break;
            case "RSS01000E":
                SpannableStringBuilder message1000 = new SpannableStringBuilder(getString(R.string.error_rss01000e));
                formatErrorMessages(tvPhoneNo, errorTextPh, message1000);
                setTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh, message1000);
                break;
            case "RSS01103E":
            case "RSS01032E":
                SpannableStringBuilder message1032 = new SpannableStringBuilder(getString(R.string.phone_already_registered));
                formatErrorMessages(tvPhoneNo, errorTextPh, message1032);
                setTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh, message1032);
                break;
            case "RSS01031E":
                // This branch explicitly makes the error view visible before the message is set.
                errorTextPh.setVisibility(View.VISIBLE);
                String str = getString(R.string.error_rss01031e);
                SpannableStringBuilder message = new SpannableStringBuilder(str);
                formatErrorMessages(tvPhoneNo, errorTextPh, message);
                setTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh, message);
                break;
            case "RSS01033E":
                String str1j = getString(R.string.error_rss01033e);
                setTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh, str1j);
                break;
            case "RSS01106E":
                SpannableStringBuilder str1f = new SpannableStringBuilder(getString(R.string.error_rss01106e));
                formatErrorMessages(tvPhoneNo, errorTextPh, str1f);
                setTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh, str1f);
                break;
            default:
                SpannableStringBuilder testMessage = new SpannableStringBuilder(requiredError);
                formatErrorMessages(tvPhoneNo, errorTextPh, testMessage);
                setTextControlInError(tvPhoneNo, etPhoneNo, errorTextPh, testMessage);
                break;
        }

        // When errorDescription holds text, it is reported to analytics as the error description
        // of the registration screen state.
        if (errorDescription != null && !errorDescription.isEmpty()) {
            AnalyticsReporter.trackState(AnalyticsScreen.REGISTRATION2, AnalyticsReporter.mapWith(DataKeys.ERROR_DESCRIPTION, errorDescription));
        }
    }


    /**
     * Four codes share the "already registered" message, which goes through formatErrorMessages so
     * a "sign in" phrase becomes tappable. Any other code shows the caller's text unchanged. The
     * server flag is cleared first so the button cannot stay enabled.
     */
    public void onNWEmailError(String errorCode, String requiredError) {
        Log.v(TAG, "Email validation failed with " + errorCode);
        firstPageModel.getEmailAddressModel().setServerValidated(false);

        enableOrDisableButton();

        switch (errorCode) {
            case "RSS01021E":
            case "RSS01022E":
            case "OSEC0016E":
            case "OSEC0023E":
                SpannableStringBuilder error = new SpannableStringBuilder(getString(R.string.email_already_registered));
                formatErrorMessages(tvEmail, errorText, error);
                setTextControlInError(tvEmail, etEmail, errorText, error);
                break;
            default:
                setTextControlInError(tvEmail, etEmail, errorText, requiredError);
                break;
        }


        if (errorDescription != null && !errorDescription.isEmpty()) {
            AnalyticsReporter.trackState(AnalyticsScreen.REGISTRATION2, AnalyticsReporter.mapWith(DataKeys.ERROR_DESCRIPTION, errorDescription));
        }

    }

    /**
     * Modifies the builder in place. The first case-insensitive match of "sign in" or "signin"
     * becomes a red link that clears the activity's stacks and restarts its initial navigation.
     * The first match of a d-ddd-ddd-dddd number becomes a red link that opens the dialer. Any
     * exception is printed and swallowed, leaving the message unstyled.
     */
    private void formatErrorMessages(TextInputLayout layout, TextView error, SpannableStringBuilder message) {
        try {
            String str = message.toString();
            // "[ ]?" allows one optional space, so "Sign In", "signin" and "SIGN IN" all match.
            // Only the first occurrence is linked.
            Pattern pattern = Pattern.compile("sign[ ]?in", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                ClickableSpan clickableSpanSignIn = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Log.v(TAG, "Clicked sign in");
                        activity.clearAllStacks();
                        activity.launchInitialNavigationFlow(null);
                    }
                };
                int spanStart = matcher.start();
                int spanEnd = matcher.end();
                message.setSpan(clickableSpanSignIn, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.safeway_standard_red_2)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Matches shapes like "1-234-567-8901" (1, 3, 3 and 4 digits). Tapping dials the
            // contact_number resource, not the matched text.
            Pattern pattern1 = Pattern.compile("\\d\\-\\d{3}\\-\\d{3}\\-\\d{4}");
            Matcher matcher1 = pattern1.matcher(str);
            if (matcher1.find()) {
                ClickableSpan clickableSpanphoneCall = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        // The resource string is parsed as the dial URI as it stands, so it must
                        // already be in a form ACTION_DIAL accepts.
                        dialIntent.setData(Uri.parse(getContext().getString(R.string.contact_number)));
                        startActivity(dialIntent);
                    }
                };
                int spanStart = matcher1.start();
                int spanEnd = matcher1.end();
                message.setSpan(clickableSpanphoneCall, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.safeway_standard_red_2)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the model reports every field valid. Otherwise, if accessibility is
     * on, the first field that is not fully validated receives an accessibility focus event,
     * checked in the order phone, first name, last name, email, password. The result is false
     * either way.
     */
    @Override
    public boolean validateForm() {
        if (firstPageModel.allFieldsValid()) {
            return true;
        } else {
            if (isAccessibilityEnabled) {
                if (!firstPageModel.getPhoneNumModel().isFullyValidated()) {
                    etPhoneNo.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    etPhoneNo.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    return false;
                } else if (!firstPageModel.getFirstNameModel().isFullyValidated()) {
                    etFirstName.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    etFirstName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    return false;
                } else if (!firstPageModel.getLastNameModel().isFullyValidated()) {
                    etLastName.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    etLastName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    return false;
                } else if (!firstPageModel.getEmailAddressModel().isFullyValidated()) {
                    etEmail.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    etEmail.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    return false;
                } else if (!firstPageModel.getPasswordModel().isFullyValidated()) {
                    etPassword.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    etPassword.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    return false;
                }
            }

            return false;
        }
    }

    /**
     * Reuses registrationData across calls but builds a fresh phone list each time. All spaces are
     * removed from names and password, while email is only trimmed.
     */
    @Override
    public void prepareRetRegistrationData() {
        if (registrationData == null) {
            registrationData = new RegistrationData();
        }
        phoneObject = new PhoneObject();
        phonearray = new ArrayList<>();
        registrationData.setEmail(etEmail.getText().toString().toString().trim());
        registrationData.setFirstName(etFirstName.getText().toString().replaceAll(" ", "").trim());
        registrationData.setLastName(etLastName.getText().toString().replaceAll(" ", "").trim());
        registrationData.setPassword(etPassword.getText().toString().replaceAll(" ", "").trim());
        // Picks the phone field's role by digit count. Exactly 10 digits become the day phone and
        // a "mobile" PhoneObject, with an empty card number. More than 10, for example 12, becomes
        // the card number with an empty phone entry. Fewer than 10 leaves earlier values in place
        // but still adds a blank PhoneObject.
        int phoneNum = getUnformattedPhoneNumber(etPhoneNo).length();
        if (phoneNum == 10) {
            registrationData.setDayPhone(getUnformattedPhoneNumber(etPhoneNo).toString());
            phoneObject.setType("mobile");
            phoneObject.setNumber(getUnformattedPhoneNumber(etPhoneNo).toString());
            registrationData.setClubCardNumber("");
        } else if (phoneNum > 10) {
            registrationData.setDayPhone("");
            phoneObject.setType("");
            phoneObject.setNumber("");
            registrationData.setClubCardNumber(getUnformattedPhoneNumber(etPhoneNo).toString());
        }
        phonearray.add(phoneObject);
        registrationData.setPhone(phonearray);
    }


    @Override
    public void onNextButtonClick() {
        // Data is built only after validation passes. A failed check disables Next instead of
        // navigating.
        if (validateForm()) {
            prepareRetRegistrationData();
            AnalyticsReporter.reportAction(AnalyticsAction.REG_CONTINUE);

            // Passes the collected data, the back tag and the "ARG_COME_FROM" argument (defaulting
            // to an empty string) to the second page. This fragment's class name is given as the
            // entry being left.
            addFragment(RegistrationSecondPageFragment.newInstance(false, registrationData,
                    null, backFragmentTag, false, bundle.getString("ARG_COME_FROM", "")),
                    RegistrationSecondPageFragment.class.getName(), RegistrationFirstPageFragment.class.getName());
        } else {
            disableNext();
        }
    }

    /**
     * Has an empty body; this page uses the view model rather than a presenter.
     */
    @Override
    void initializePresenter() {

    }

    @Override
    public void initializeData() {

    }


    /**
     * Returns the raw field text without trimming, unlike the value stored in
     * prepareRetRegistrationData.
     */
    @Override
    public String getEmail() {
        return etEmail.getText().toString();
    }

    /**
     * Called from the email observer only when the server accepts the address and the current text
     * still passes local checks.
     */
    public void emailValidationSuccess() {
        firstPageModel.getEmailAddressModel().setServerValidated(true);
        setTextControlValidated(tvEmail, etEmail, errorText);
        enableOrDisableButton();
    }

    /**
     * Sets the phone server flag and the validated look, then refreshes the button.
     */
    public void phoneValidationSuccess() {
        firstPageModel.getPhoneNumModel().setServerValidated(true);
        setTextControlValidated(tvPhoneNo, etPhoneNo, errorTextPh);
        enableOrDisableButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes observers only from the most recent LiveData of each kind, since earlier ones
        // are no longer referenced.
        if(isValidEmail != null) {
            isValidEmail.removeObservers(this);
        }
        if(isValidPhoneNumber != null) {
            isValidPhoneNumber.removeObservers(this);
        }
    }
}

/*
 * Collects the address part of registration (address type, two address lines, zip, city and state)
 * and moves the user on to the next registration page. Arguments are read in onCreate, the binding
 * is inflated in onCreateView, and initViews wires listeners, picks the zip from UserPreferences
 * and then calls initializeData. initializeData either restores a cached RegisterInfoObjectCopy
 * from registrationData or asks the view model for location info for the zip and observes the
 * returned LiveData. That data fills zip, state and city, and each check method records validation
 * flags in SecondPageModel. When those flags pass validateForm, onNextButtonClick copies the
 * shared addressObject and preferences into registrationData and adds the following fragment.
 */
package com.dornerel.mcommerce.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.databinding.Registrationpage2Binding;
import com.dornerel.mcommerce.android.model.AddressObject;
import com.dornerel.mcommerce.android.model.AddressTypeObject;
import com.dornerel.mcommerce.android.model.ModelField;
import com.dornerel.mcommerce.android.model.OptionalModelField;
import com.dornerel.mcommerce.android.model.PhoneObject;
import com.dornerel.mcommerce.android.model.RegisterInfoObject;
import com.dornerel.mcommerce.android.model.RegisterInfoObjectCopy;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.repository.DataWrapper;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AnalyticsScreen;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.dornerel.mcommerce.android.viewmodel.RegistrationSecondPageViewModel;
import com.dornerel.mcommerce.android.views.RegistrationVew;

import java.util.ArrayList;
import java.util.HashMap;

public class RegistrationSecondPageFragment extends RegistrationBaseFragment implements RegistrationVew {


    /**
     * LiveData returned by the view model for the zip lookup; it stays null when cached info is
     * restored instead, which is what gates observer setup in initializeData.
     */
    private MutableLiveData<DataWrapper<RegisterInfoObject>> registerInfoObject;
    private UserPreferences user;
    private ArrayList<String> cityServer;
    private String zipCode;
    private String backFragmentTag;
    /**
     * Rebuilt on each call to prepareRetRegistrationData and filled only for delta registration.
     */
    private ArrayList<PhoneObject> phoneArray;
    private PhoneObject phoneObject;
    private String zipCodeFromNewToSafeway;
    private boolean isDeltaRegistration;
    /**
     * Read from arguments; together with isDeltaRegistration it decides whether the zip comes from
     * the stored postal code or the temporary zip.
     */
    private boolean delayedDeltaReg = false;
    private RegistrationData registrationData;
    private Bundle bundle;
    /**
     * Built in setAddressesToRegistration as a one-element list holding addressObject.
     */
    private ArrayList<AddressObject> addressObjects;
    private TextView headerText;
    private SecondPageModel secondPageModel;
    private RadioButton radioButtonResidential;
    private RadioButton radioButtonBussiness;
    private TextInputLayout tvLayoutAddress1;
    private EditText etAddress1;
    private EditText etAddress2;
    private EditText etZipCode;
    private EditText etCity;
    private TextInputLayout tvLayoutCity;
    private RadioGroup radioGroup;
    private RegistrationSecondPageViewModel vm;
    /**
     * Array form of cityServer used by the city dialog; the index the dialog reports is looked up
     * in this same array.
     */
    private CharSequence[] cities;

    /**
     * Security questions and recommendation options from the zip lookup or cached copy, handed to
     * whichever fragment onNextButtonClick adds.
     */
    private HashMap<String, String> questionServer = new HashMap<>();
    private HashMap<String, String> howRecommended = new HashMap<>();
    /**
     * Shared with addressObject, so renaming it from the radio listener changes the address type
     * of the address that is later submitted.
     */
    private AddressTypeObject addressTypeObject = new AddressTypeObject();
    /**
     * The single address sent with registration; the check and mark methods write each field into
     * it as the matching input is validated.
     */
    private AddressObject addressObject = new AddressObject();


    /**
     * The zip is stored only when non-null, so onCreate tests for the key before reading it;
     * ARG_COME_FROM is not read here but later in onNextButtonClick.
     */
    public static RegistrationSecondPageFragment newInstance(boolean isDeltaRegistration, RegistrationData data, String zipCode, String backFragmentTag, boolean delayedDeltaReg, String fromSafewayORNewUser) {
        RegistrationSecondPageFragment regPage1 = new RegistrationSecondPageFragment();
        Bundle args = new Bundle();
        args.putBoolean("isDeltaRegistration", isDeltaRegistration);
        args.putParcelable("registrationData", data);
        args.putString("fragmentTag", backFragmentTag);
        args.putString("ARG_COME_FROM", fromSafewayORNewUser);
        args.putBoolean("delayedDeltaReg", delayedDeltaReg);
        if (zipCode != null) {
            args.putString("zipcode", zipCode);
        }
        regPage1.setArguments(args);
        return regPage1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is kept in a field because onNextButtonClick reads ARG_COME_FROM
        // from it later. Without arguments the flags stay false and registrationData stays null.
        bundle = getArguments();
        if (bundle != null) {
            isDeltaRegistration = bundle.getBoolean("isDeltaRegistration", false);
            registrationData = bundle.getParcelable("registrationData");
            backFragmentTag = bundle.getString("fragmentTag");
            delayedDeltaReg = bundle.getBoolean("delayedDeltaReg", false);
            if (bundle.get("zipcode") != null) {
                zipCodeFromNewToSafeway = bundle.getString("zipcode");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Registrationpage2Binding registrationPage2Binding = DataBindingUtil.inflate(inflater, R.layout.registrationpage2, container, false);
        // The view model is scoped to this fragment, so the same instance is returned when
        // initializeData asks for it again.
        vm = ViewModelProviders.of(this).get(RegistrationSecondPageViewModel.class);
        registrationPage2Binding.setRegistrationSecondPageViewModel(vm);
        // Resize the window when the soft keyboard opens so the fields and the Next button stay
        // reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The model must exist before initViews runs, because the zip is set on it and the focus
        // listeners write into it.
        secondPageModel = new SecondPageModel();
        secondPageModel.setZip(zipCodeFromNewToSafeway);
        // Field lookup has to come first; initViews dereferences every view assigned here.
        initViewsFromBinder(registrationPage2Binding);
        initViews(registrationPage2Binding.getRoot());
        return registrationPage2Binding.getRoot();
    }

    private void initViewsFromBinder(Registrationpage2Binding registrationPage2Binding) {
        // next is inherited from the base fragment and is the button enabled and disabled by this
        // page.
        next = registrationPage2Binding.bottomLayout.buttonNext;
        radioButtonResidential = registrationPage2Binding.radioResidential;
        radioButtonBussiness = registrationPage2Binding.radioBussiness;
        tvLayoutAddress1 = registrationPage2Binding.inputLayoutAddress1;
        etAddress1 = registrationPage2Binding.editTextAddress1;
        etAddress2 = registrationPage2Binding.editTextAddress2;
        tvLayoutCity = registrationPage2Binding.inputLayoutCity;
        etCity = registrationPage2Binding.editTextSelectCity;
        // The zip input is the binding's editTextFirstName view.
        etZipCode = registrationPage2Binding.editTextFirstName;
        headerText = registrationPage2Binding.reg2HeaderText;
        radioGroup = registrationPage2Binding.radioSelect;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tvLayoutAddress1.setErrorEnabled(true);
        tvLayoutCity.setErrorEnabled(true);
        voidSetHeaderText(headerText, isDeltaRegistration);
        setToolbarTile(isDeltaRegistration);
        setbackFragmentTag(backFragmentTag);
        // Zip and city cannot be typed into; the zip is filled from the lookup and the city comes
        // from the dialog opened by a click.
        etZipCode.setFocusable(false);
        etCity.setFocusable(false);

        etCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCityDialog();
            }
        });

        etCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only on losing focus: copy the text into the model and validate just when the
                // field is dirty, so untouched fields do not show errors.
                if (!hasFocus) {
                    secondPageModel.setCity(etCity.getText());
                    if(secondPageModel.getCityModel().isDirty()){
                        checkValidCity();
                        secondPageModel.getCityModel().setLocalValidated(true);
                    }
                    enableOrDisableButton();
                }
            }
        });

        etAddress1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    secondPageModel.setAddress1(etAddress1.getText());
                    if(secondPageModel.getAddress1Model().isDirty()){
                        checkValidAddress();
                    }
                    enableOrDisableButton();
                }
            }
        });

        etAddress1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0)
                    enableNext();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etAddress2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    secondPageModel.setAddress2(etAddress2.getText());
                     checkValidAddress2();
                    enableOrDisableButton();
                }
            }
        });
        etAddress2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    launchCityDialog();
                    ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etAddress2.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
        tvLayoutCity.setContentDescription("Dropdown menu for " + activity.getString(R.string.city_text) + ". " + activity.getString(R.string.actionDescDropDownSelect));
        user = new UserPreferences(Settings.GetSingltone().getAppContext());
        // Delta registration that was not delayed uses the stored postal code; every other case
        // uses the temporary zip.
        if (isDeltaRegistration && !delayedDeltaReg) {
            zipCodeFromNewToSafeway = zipCode = user.getPostalCode();
        } else {
            zipCodeFromNewToSafeway = zipCode = user.getTemporaryZip();
        }

        if (isDeltaRegistration && !delayedDeltaReg) {
            zipCodeFromNewToSafeway = zipCode = user.getPostalCode();
        }
        secondPageModel.setZip(zipCodeFromNewToSafeway);
        // Residential is checked before the change listener is attached, so this default does not
        // alter registrationData's customer type.
        radioButtonResidential.setChecked(true);
        addressTypeObject.setName("residential");
        addressObject.setAddressType(addressTypeObject);
        // Maps the radio choice to customer type "1" or "2" and the matching address type name.
        // Checks made later in initializeData also pass through this listener.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radio_residential) {
                    if (registrationData != null) registrationData.setCustomerType("1");
                    addressTypeObject.setName("residential");
                } else if (checkedId == R.id.radio_bussiness) {
                    if (registrationData != null) registrationData.setCustomerType("2");
                    addressTypeObject.setName("business");
                }
            }
        });
        initializeData();
    }

    @Override
    public void initializeData() {
        vm = ViewModelProviders.of(this).get(RegistrationSecondPageViewModel.class);

        // With no registration data there is nothing to restore or send, so only the button state
        // is refreshed and no lookup starts.
        if (registrationData == null) {
            enableOrDisableButton();
            return;
        }
        // Restores the previous customer type; for example "2" checks the business button, which
        // through the listener sets the type name to business.
        if (!TextUtils.isEmpty(registrationData.getCustomerType())) {
            if (registrationData.getCustomerType().equalsIgnoreCase("1")) {
                radioButtonResidential.setChecked(true);
            } else if (registrationData.getCustomerType().equalsIgnoreCase("2")) {
                radioButtonBussiness.setChecked(true);
            }
        }
        // A non-delta flow that already holds a cached lookup result reuses it with no network
        // call; delta registration always fetches again.
        if (!isDeltaRegistration) {
            if (registrationData.getInfoObject() == null) {
                showLoading();
                registerInfoObject = vm.fetchLocationInfoForZip(zipCodeFromNewToSafeway);
            } else {
                setValuesFromLocalObject(registrationData.getInfoObject());
            }
        } else {
            showLoading();
            registerInfoObject = vm.fetchLocationInfoForZip(zipCodeFromNewToSafeway);
        }

        // Observation is set up only when a fetch was started above.
        if (registerInfoObject != null) {
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    showLoading();
                    // Retry pushes a new result into the same LiveData, so the observer below
                    // receives it and hides the loader again.
                    vm.updateLocationInfoForZip(registerInfoObject, zipCodeFromNewToSafeway);
                }
            };
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            };

            final Observer<DataWrapper<RegisterInfoObject>> observer = new Observer<DataWrapper<RegisterInfoObject>>() {
                @Override
                public void onChanged(@Nullable DataWrapper<RegisterInfoObject> registerInfoObjectDataWrapper) {
                    // The loader shown before the fetch or retry is hidden on every result,
                    // success or failure.
                    hideLoading();
                    // On success the fields are filled only if data is present; any other status
                    // shows the server error with Retry and Dismiss handlers.
                    if (registerInfoObjectDataWrapper.getStatus().equals(DataWrapper.STATUS.SUCCESS)) {
                        if (registerInfoObject.getValue().getData() != null) {
                            setValuesfromServerResponse(registerInfoObject.getValue().getData());
                        }
                    } else {
                        displayError(registerInfoObjectDataWrapper.getErrorCode(), registerInfoObjectDataWrapper.getMessage(), positiveListener, negativeListener);
                    }
                }
            };
            // The observer is tied to this fragment's view, so it is removed when the view is destroyed.
            registerInfoObject.observe(getViewLifecycleOwner(), observer);
        }
        enableOrDisableButton();
    }

    @Override
    public boolean validateForm() {

        if(secondPageModel.allFieldsValid())
            return true;
        else if(isAccessibilityEnabled()){
            if(!secondPageModel.getAddress1Model().isFullyValidated()){
                etAddress1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                etAddress1.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                return false;
            }
            else if(!secondPageModel.getCityModel().isFullyValidated()){
                etCity.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                etCity.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                return false;
            }
            else
                return false;
        }
        else{
            return false;
        }
    }

    @Override
    public void prepareRetRegistrationData() {
        // Full registration by default. Delta registration switches to short registration and
        // fills phone, club card, name and email from UserPreferences, so user must already be set
        // by initViews.
        registrationData.setShortRegistration(false);
        phoneObject = new PhoneObject();
        phoneArray = new ArrayList<>();
        if (isDeltaRegistration) {
            registrationData.setShortRegistration(true);
            registrationData.setStoreId("");
            registrationData.setDayPhone(user.getPhoneNumber());
            // Delta registration sends the stored number twice, as the day phone and as a single
            // mobile entry in the phone list.
            phoneObject.setType("mobile");
            phoneObject.setNumber(user.getPhoneNumber());
            phoneArray.add(phoneObject);
            registrationData.setPhone(phoneArray);
            registrationData.setClubCardNumber(user.getClubCard());
            registrationData.setFirstName(user.getFirstName());
            registrationData.setLastName(user.getLastName());
            registrationData.setEmail(user.getEmail());
            addressObject.setAddress2(user.getAddress2());
        }
    }

    @Override
    void initializePresenter() {

    }

    private boolean checkValidAddress() {
        boolean isValidAddress1 = true;
        if (!TextUtils.isEmpty(etAddress1.getText())) {
            clearTextControlInError(tvLayoutAddress1, etAddress1, null);
        } else {
            setTextControlInError(tvLayoutAddress1, etAddress1, null, getString(R.string.address_blank_error));
            if (errorDescription != null && !errorDescription.isEmpty())
                AnalyticsReporter.trackState(AnalyticsScreen.REGISTRATION3, AnalyticsReporter.mapWith(DataKeys.ERROR_DESCRIPTION, errorDescription));
            isValidAddress1 = false;
        }
        secondPageModel.getAddress1Model().setLocalValidated(isValidAddress1);
        secondPageModel.getAddress1Model().setServerValidated(isValidAddress1);
        addressObject.setAddress1(etAddress1.getText().toString().trim());
        enableOrDisableButton();
        return isValidAddress1;
    }

    private boolean checkValidAddress2() {
        boolean isValidAddress2 = true;
        secondPageModel.setAddress2(etAddress2.getText());
        secondPageModel.getAddress2Model().setLocalValidated(isValidAddress2);
        secondPageModel.getAddress2Model().setServerValidated(isValidAddress2);
        addressObject.setAddress2(etAddress2.getText().toString().trim());
        enableOrDisableButton();
        return isValidAddress2;
    }

    /**
     * Marks the zip as both locally and server validated and writes it to registrationData and
     * addressObject; the value must be non-null because toString is called on it.
     */
    private void markValidZip(CharSequence zip){
        secondPageModel.setZip(zip);
        secondPageModel.getZipModel().setLocalValidated(true);
        secondPageModel.getZipModel().setServerValidated(true);
        registrationData.setZipCode(zip.toString());
        addressObject.setZipCode(zip.toString());
        enableOrDisableButton();
    }

    /**
     * Like markValidZip but for the state, which also comes from the lookup; a null state cannot
     * be passed because toString is called.
     */
    private void markValidState(CharSequence state){
        secondPageModel.setState(state);
        secondPageModel.getStateModel().setLocalValidated(true);
        secondPageModel.getStateModel().setServerValidated(true);
        registrationData.setState(state.toString());
        addressObject.setState(state.toString());
        enableOrDisableButton();
    }

    private void launchCityDialog() {

        // The chooser opens only when the lookup returned two or more cities; with one city the
        // field is already filled and locked, and with none nothing happens.
        if (cityServer != null && cityServer.size() > 1) {
            cities = cityServer.toArray(new CharSequence[cityServer.size()]);
            etCity.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownIcon, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Select a City");
            // Under accessibility the dialog cannot be dismissed without choosing a city.
            if(isAccessibilityEnabled()){
                builder.setCancelable(false);
            }
            builder.setItems(cities, new DialogInterface.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes the cities array passed to setItems; the chosen name is
                    // validated and written to both registrationData and addressObject.
                    etCity.setText(cities[which]);
                    secondPageModel.setCity(etCity.getText());
                    checkValidCity();
                    registrationData.setCity(etCity.getText().toString());
                    addressObject.setCity(etCity.getText().toString());
                    tvLayoutCity.setContentDescription("Dropdown menu for " + activity.getString(R.string.city_text) + ". selected " + cities[which] + ". " + activity.getString(R.string.actionDescDropDownChange));
                }
            });
            if(isAccessibilityEnabled()){
                builder.setCancelable(false);
            }
            builder.show();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Detaches observers owned by the fragment from the lookup LiveData once the fragment is
        // destroyed.
        if (registerInfoObject != null) {
            registerInfoObject.removeObservers(this);

        }
    }

    /**
     * A blank city shows an error and reports it to analytics. Otherwise the icon is LOCKED for a
     * single fixed city and SEARCH when several exist, so ["A", "B"] gives SEARCH. Both validation
     * flags take the result.
     */
    private boolean checkValidCity() {
        boolean isValidCity = true;
        if (TextUtils.isEmpty(etCity.getText())) {
            setTextControlInError(tvLayoutCity, etCity, null, getString(R.string.city_blank_error));
            if (errorDescription != null && !errorDescription.isEmpty())
                AnalyticsReporter.trackState(AnalyticsScreen.REGISTRATION3, AnalyticsReporter.mapWith(DataKeys.ERROR_DESCRIPTION, errorDescription));
            isValidCity = false;
        } else {
            ValidationIcon icon = ValidationIcon.LOCKED;
            if (cityServer != null && cityServer.size() > 1) {
                icon = ValidationIcon.SEARCH;
            }
            setTextControlValidated(tvLayoutCity, etCity, null, icon);
        }
        secondPageModel.getCityModel().setLocalValidated(isValidCity);
        secondPageModel.getCityModel().setServerValidated(isValidCity);
        enableOrDisableButton();
        return isValidCity;
    }

    /**
     * One ModelField per input, each starting with a null value; address2 uses OptionalModelField
     * because the line may stay empty. The check and mark methods set its validated flags, and
     * validateForm reads them through allFieldsValid.
     */
    class SecondPageModel extends RegistrationPageModel {

        private final static String TAG = "SecondPageModel";

        private ModelField zip = new ModelField("zip",null);
        private ModelField city = new ModelField("city",null);
        private ModelField state = new ModelField("state",null);
        private ModelField address1 = new ModelField("address1",null);
        private OptionalModelField address2 = new OptionalModelField("address2",null);

        public CharSequence getZip() {
            return zip.getValue();
        }

        public ModelField getZipModel() {
            return zip;
        }

        public void setZip(CharSequence zip) {
            this.zip.setValue(zip);
        }

        public CharSequence getCity() {
            return city.getValue();
        }

        public ModelField getCityModel() {
            return city;
        }

        public void setCity(CharSequence city) {
            this.city.setValue(city);
        }

        public CharSequence getState() {
            return state.getValue();
        }

        public ModelField getStateModel() {
            return state;
        }

        public void setState(CharSequence state) {
            this.state.setValue(state);
        }

        public CharSequence getAddress1() {
            return address1.getValue();
        }

        public ModelField getAddress1Model() {
            return address1;
        }

        public void setAddress1(CharSequence address1) {
            this.address1.setValue(address1);
        }

        public CharSequence getAddress2() {
            return address2.getValue();
        }

        public ModelField getAddress2Model() {
            return address2;
        }

        public void setAddress2(CharSequence address2) {
            this.address2.setValue(address2);
        }
    }

    /**
     * Saves a RegisterInfoObjectCopy on registrationData so a later non-delta initializeData can
     * restore this page without fetching. The state is marked valid first, and the zip is filled
     * only when non-empty.
     */
    public void setValuesfromServerResponse(RegisterInfoObject registerObject) {
        RegisterInfoObjectCopy registerInfoObjectCopy = new RegisterInfoObjectCopy();
        registerInfoObjectCopy.setZipExists(registerObject.isZipExists());
        registerInfoObjectCopy.setCity(registerObject.getCity());
        registerInfoObjectCopy.setCustomerType(registerObject.getCustomerType());
        registerInfoObjectCopy.setRecommendation(registerObject.getRecommendation());
        registerInfoObjectCopy.setSecurityQuestion(registerObject.getSecurityQuestion());
        registerInfoObjectCopy.setState(registerObject.getState());
        markValidState(registerInfoObjectCopy.getState());
        registerInfoObjectCopy.setZipCode(registerObject.getZipCode());
        registrationData.setInfoObject(registerInfoObjectCopy);
        registrationData.setState(registerObject.getState());
        addressObject.setState(registerObject.getState());
        zipCode = registerObject.getZipCode();
        if (zipCode != null && !TextUtils.isEmpty(zipCode)) {
            etZipCode.setText(zipCode);
            markValidZip(zipCode);
        }
        // Exactly one city is filled in, locked and validated at once; with more, the user must
        // pick one from the dialog, and with none the field stays empty.
        cityServer = registerObject.getCity();
        if (cityServer != null && cityServer.size() == 1) {
            etCity.setText(cityServer.get(0));
            etCity.setCompoundDrawablesWithIntrinsicBounds(null, null, lockIcon, null);
            registrationData.setCity(etCity.getText().toString());
            addressObject.setCity(etCity.getText().toString());
            checkValidCity();
            tvLayoutCity.setContentDescription("Dropdown menu for " + activity.getString(R.string.city_text) + ". selected " + registrationData.getCity() + ". " + activity.getString(R.string.disabled));
        }
        // Kept for the next page; onNextButtonClick passes them on.
        questionServer = registerObject.getSecurityQuestion();
        howRecommended = registerObject.getRecommendation();
        // Delta-specific fields are filled each time a fresh lookup result arrives.
        prepareRetRegistrationData();
    }

    /**
     * Rebuilds the page from the cached lookup. With several cities, the city the user picked
     * earlier is read back from registrationData and the dropdown icon is shown.
     */
    private void setValuesFromLocalObject(RegisterInfoObjectCopy registerInfoObjectCopy) {
        zipCode = registerInfoObjectCopy.getZipCode();
        if (zipCode != null && !TextUtils.isEmpty(zipCode)) {
            etZipCode.setText(zipCode);
            markValidZip(zipCode);
        }
        cityServer = registerInfoObjectCopy.getCity();
        if (cityServer != null && cityServer.size() == 1) {
            etCity.setText(cityServer.get(0));
            etCity.setCompoundDrawablesWithIntrinsicBounds(null, null, lockIcon, null);
            tvLayoutCity.setContentDescription("Dropdown menu for " + activity.getString(R.string.city_text) + ". selected " + cityServer.get(0) + ". " + activity.getString(R.string.disabled));
        } else {
            etCity.setText(registrationData.getCity());
            etCity.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownIcon, null);
            tvLayoutCity.setContentDescription("Dropdown menu for " + activity.getString(R.string.city_text) + ". selected " + registrationData.getCity() + ". " + activity.getString(R.string.actionDescDropDownChange));
        }
        // Validation runs whatever the branch, so a restored empty city shows the blank-city
        // error.
        checkValidCity();
        addressObject.setCity(etCity.getText().toString());

        questionServer = registerInfoObjectCopy.getSecurityQuestion();
        howRecommended = registerInfoObjectCopy.getRecommendation();
        markValidState(registerInfoObjectCopy.getState());
        // Closes the progress dialog; this path never calls showLoading.
        endProgressDialog();
    }

    @Override
    public void onNextButtonClick() {
        // Registration data is updated only when the form is valid. Non-delta flows go to the
        // fourth page with the recommendation options; delta flows go to the delta second page,
        // which also gets the security questions.
        if (validateForm()) {
            setPhoneToAddressObject();
            setAddressesToRegistration();
            setPreferenceObjToRegistration();
            setDigitalReceiptsToRegistration();
            AnalyticsReporter.reportAction(AnalyticsAction.REG_CONTINUE);
            if (!isDeltaRegistration) {
                setDummyThirdPageData();
                // ARG_COME_FROM falls back to an empty string when it was not supplied.
                addFragment(RegistrationFourthPageFragment.newInstance(howRecommended, isDeltaRegistration, registrationData, backFragmentTag,bundle.getString("ARG_COME_FROM","")), RegistrationFourthPageFragment.class.getName(), RegistrationSecondPageFragment.class.getName());
            } else {
                addFragment(DeltaRegistrationSecondPageFragment.newInstance(howRecommended, registrationData, backFragmentTag, questionServer), DeltaRegistrationSecondPageFragment.class.getName(), RegistrationSecondPageFragment.class.getName());
            }
        } else {
            // A failed validation turns Next off until a field change enables it again.
            disableNext();
        }
    }

    private void setPhoneToAddressObject() {
        // Copies the phone list from registrationData, which prepareRetRegistrationData fills only
        // for delta registration.
        addressObject.setPhone(registrationData.getPhone());
    }

    public void displayError(String errorCode, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        displayServerErrors(errorCode, message, positiveListener, negativeListener);
    }

    private void setAddressesToRegistration() {
        addressObjects = new ArrayList<>();
        if (addressObject.getAddress2() == null) {
            addressObject.setAddress2("");
        }
        addressObjects.add(addressObject);
        registrationData.setAddresses(addressObjects);
    }

    /**
     * emailOffers is always "Y". A stores array is added only when a store id is known, giving for
     * example {"emailOffers":"Y","stores":[{"storeId":"123","storePreference":"Preferred"}]}.
     */
    private void setPreferenceObjToRegistration() {
        JsonObject preferenceObj = new JsonObject();
        preferenceObj.addProperty("emailOffers","Y");
        JsonObject store = new JsonObject();
        JsonArray storeArray = new JsonArray();
        if(user != null && user.getStoreId() != null){
            store.addProperty("storeId",user.getStoreId());
            store.addProperty("storePreference","Preferred");
            storeArray.add(store);
            preferenceObj.add("stores",storeArray);

        }
        registrationData.setPreferences(preferenceObj);
    }

    private void setDigitalReceiptsToRegistration() {
        // Digital receipts are always sent as "N" from this page.
        registrationData.setDigitalReceipt("N");
    }

    private void setDummyThirdPageData() {
    }

    @Override
    public String getEmail() {
        return null;
    }
}

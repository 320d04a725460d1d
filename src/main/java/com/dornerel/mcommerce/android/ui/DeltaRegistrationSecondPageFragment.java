/*
 * A registration page that collects a first and last name and checks that each is not blank.
 * `newInstance` packs the arguments and `onCreate` unpacks them. `onCreateView` binds the views,
 * then `initViews` adds listeners and restores saved names through `initializeData`. Validation
 * runs when a field loses focus, when Done is pressed on the last name, when names are restored,
 * and on Next. Each check records its result in `pageModel`, stores the raw text as a temp name in
 * `registrationData` and re-evaluates the Next button. On Next, when both names pass, the trimmed
 * names are copied into `registrationData` and the fourth registration page is added.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.databinding.Deltaregistrationpage2Binding;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import java.util.HashMap;

public class DeltaRegistrationSecondPageFragment extends RegistrationBaseFragment {
    private TextInputLayout tvFirstName, tvLastName;
    private EditText etFirstName, etLastName;
    private RegistrationData registrationData;
    private TextView reg2_header_text;
    /**
     * Holds each name's value and validation flags; `allFieldsValid` decides whether Next may
     * proceed.
     */
    private DeltaReg2PageModel pageModel;
    /**
     * `howRecommended` is passed unchanged to the next page when Next succeeds.
     */
    private HashMap<String, String> howRecommended, questionServer;
    private String backFragmentTag;

    /**
     * The argument keys written here must match the ones `onCreate` reads back.
     */
    public static DeltaRegistrationSecondPageFragment newInstance(HashMap<String, String> howRecommendedData, RegistrationData data, String fragmenttag, HashMap<String, String> questions) {
        DeltaRegistrationSecondPageFragment fragment = new DeltaRegistrationSecondPageFragment();

        Bundle args = new Bundle();
        args.putSerializable("howRecommendedData", howRecommendedData);
        args.putParcelable("registrationData", data);
        args.putString("fragmentTag", fragmenttag);
        args.putSerializable("questions", questions);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        // Without arguments, all four fields keep their null defaults.
        if (bundle != null) {
            registrationData = bundle.getParcelable("registrationData");
            // Unchecked cast, which holds because `newInstance` stores a `HashMap` under this key.
            howRecommended = (HashMap<String, String>) bundle.getSerializable("howRecommendedData");
            backFragmentTag = bundle.getString("fragmentTag");
            questionServer = (HashMap<String, String>) bundle.getSerializable("questions");
        }
    }

    void initializePresenter() {

    }

    public String getEmail() {
        return null;
    }


    /**
     * Must run before `initViews`, which uses these view fields; `onCreateView` keeps that order.
     */
    private void initViewsFromBinder(Deltaregistrationpage2Binding binding) {
        next = binding.bottomLayout.buttonNext;
        reg2_header_text = binding.reg2HeaderText;
        tvFirstName = binding.inputLayoutFirstName;
        etFirstName = binding.editTextFirstName;
        tvLastName = binding.inputLayoutLastName;
        etLastName = binding.editTextLastName;
    }

    protected void initViews(View view) {
        super.initViews(view);
        UserPreferences userPref = new UserPreferences(Settings.GetSingltone().getAppContext());
        userPref.getFirstName();
        userPref.getLastName();
        pageModel = new DeltaReg2PageModel();
        activity = (MainActivity) getActivity();
        Utils.setSpaceFilter(etFirstName);
        Utils.setSpaceFilter(etLastName);
        setToolbarTile(true);

        setbackFragmentTag(backFragmentTag);
        reg2_header_text.setText(getActivity().getString(R.string.delta_header_text_page3));
        // Losing focus copies the text into the model and validates it, so an error shows as soon
        // as the user leaves the field. Gaining focus clears any error so the user can edit.
        etFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {

                    pageModel.getFirstNameModel().setValue(etFirstName.getText());
                    checkValidFirstName();

                } else {
                    clearTextControlInError(tvFirstName, etFirstName, null);
                }
            }
        });

        etLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {

                    pageModel.getLastNameModel().setValue(etLastName.getText());
                    checkValidLastName();

                } else {
                    clearTextControlInError(tvLastName, etLastName, null);
                }
            }
        });

        // Returning false lets the system go on with its default handling of the Done action after
        // validating.
        etLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    pageModel.getLastNameModel().setValue(etLastName.getText());
                    checkValidLastName();

                }
                return false;
            }
        });

        // Runs last because it needs `pageModel` and the bound views, both set up above.
        initializeData();

    }


    /**
     * Restores only non-empty temp names. The text is set before validating, so the check reads
     * the restored value; a saved "Ana" refills the field, passes and updates the button.
     */
    public void initializeData() {
        if (registrationData != null) {
            if (!TextUtils.isEmpty(registrationData.getTempFirstName())) {
                etFirstName.setText(registrationData.getTempFirstName());
                pageModel.setFirstName(registrationData.getTempFirstName());
                checkValidFirstName();
            }
            if (!TextUtils.isEmpty(registrationData.getTempLastName())) {
                etLastName.setText(registrationData.getTempLastName());
                pageModel.setLastName(registrationData.getTempLastName());
                checkValidLastName();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Deltaregistrationpage2Binding deltaregistrationpageBinding = DataBindingUtil.inflate(inflater, R.layout.deltaregistrationpage2, container, false);
        initViewsFromBinder(deltaregistrationpageBinding);
        initViews(deltaregistrationpageBinding.getRoot());
        return deltaregistrationpageBinding.getRoot();
    }

    /**
     * Blankness is judged on trimmed text, so "   " fails. Valid text is stored untrimmed as the
     * temp name, so " Ana " keeps its spaces until `prepareRetRegistrationData` trims it. Both the
     * local and server flags get the same result, since no separate server check happens here.
     */
    private boolean checkValidFirstName() {
        boolean isValid = false;
        if (TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
            isValid = false;
            setTextControlInError(tvFirstName, etFirstName, null, getString(R.string.first_name_blank_error));
        } else {
            isValid = true;
            registrationData.setTempFirstName(etFirstName.getText().toString());
            setTextControlValidated(tvFirstName, etFirstName, null);
        }
        pageModel.getFirstNameModel().setLocalValidated(isValid);
        pageModel.getFirstNameModel().setServerValidated(isValid);
        // Called after the flags are updated so the button reflects the new state.
        enableOrDisableButton();
        return isValid;
    }


    private boolean checkValidLastName() {
        boolean isValid = false;
        if (TextUtils.isEmpty(etLastName.getText().toString().trim())) {
            isValid = false;
            setTextControlInError(tvLastName, etLastName, null, getString(R.string.last_name_blank_error));
        } else {
            isValid = true;
            registrationData.setTempLastName(etLastName.getText().toString());
            setTextControlValidated(tvLastName, etLastName, null);
        }
        pageModel.getLastNameModel().setLocalValidated(isValid);
        pageModel.getLastNameModel().setServerValidated(isValid);
        enableOrDisableButton();
        return isValid;
    }


    /**
     * Uses only the flags from the last checks; it does not re-read the current field text.
     */
    public boolean validateForm() {
        if (pageModel.allFieldsValid()) {
            return true;
        } else {
            disableNext();
            return false;
        }
    }

    /**
     * Trimming here also overwrites the temp names, so a return to this page shows the trimmed
     * values.
     */
    @Override
    public void prepareRetRegistrationData() {
        // Assign the values
        registrationData.setFirstName(etFirstName.getText().toString().trim());
        registrationData.setLastName(etLastName.getText().toString().trim());
        //Save tempvalues
        registrationData.setTempFirstName(etFirstName.getText().toString().trim());
        registrationData.setTempLastName(etLastName.getText().toString().trim());

    }

    /**
     * Both fields are validated even when the first fails, so the user sees every error at once.
     * The values are pushed into the model first, so each check sees the current text.
     */
    public void onNextButtonClick() {
        pageModel.getFirstNameModel().setValue(etFirstName.getText());
        checkValidFirstName();
        pageModel.getLastNameModel().setValue(etLastName.getText());
        checkValidLastName();
        if (pageModel.allFieldsValid()) {
            prepareRetRegistrationData();
            // This page's class name is passed along with the new fragment's own name when it is
            // added.
            addFragment(RegistrationFourthPageFragment.newInstance(howRecommended, true, registrationData, backFragmentTag, ""), RegistrationFourthPageFragment.class.getName(), DeltaRegistrationSecondPageFragment.class.getName());
        } else {
            disableNext();
        }
    }


}

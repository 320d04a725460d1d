/*
 * Runs the third registration page, which collects a password, a security question picked from a
 * dialog and its answer, then passes the updated RegistrationData to the fourth page. newInstance
 * packs the inputs into arguments, onCreate reads them back, and onCreateView builds the view
 * model before initViews wires listeners, prefills delta-registration values and calls
 * initializeData. Each check method writes the control's error or validated state and the matching
 * ThirdPageModel flags, then re-evaluates the Next button. The question is shown as display text
 * but stored in RegistrationData as its key in questionServer, so saveQuestionsDataToObject
 * reverse-maps it before the data leaves the page.
 */
package com.dornerel.mcommerce.android.ui;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.databinding.Registrationpage3Binding;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.StringUtils;
import com.dornerel.mcommerce.android.views.RegistrationThirdPageVew;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RegistrationThirdPageFragment extends RegistrationBaseFragment implements
        RegistrationThirdPageVew {

    /**
     * Tag handed unchanged to setbackFragmentTag and to the fourth page.
     */
    private String backFragmentTag;
    private TextView headerText;
    private ThirdPageModel thirdPageModel;
    /**
     * Maps question keys, as stored in RegistrationData, to the display text shown in the field
     * and dialog; may be null when no map was passed.
     */
    private HashMap<String, String> questionServer;
    private EditText etPassword;
    private EditText etSecQuestion;
    private EditText etAnswer;
    private boolean isDeltaRegistration;
    private RegistrationData registrationData;
    /**
     * Not used on this page; it is only forwarded to the fourth page.
     */
    private HashMap<String, String> howRecommended;
    private TextInputLayout tvPassword;
    private TextInputLayout tvSecQuestion;
    private TextInputLayout tvAnswer;

    /**
     * The argument keys written here must match the keys onCreate reads, or the fields stay null
     * or false.
     */
    public static RegistrationThirdPageFragment newInstance(HashMap<String, String> questions, HashMap<String, String> howRecommendedData, boolean isDeltaRegistration, RegistrationData registrationData, String fragmentTag) {
        RegistrationThirdPageFragment fragment = new RegistrationThirdPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("questions", questions);
        args.putBoolean("isDeltaRegistration", isDeltaRegistration);
        args.putSerializable("howRecommendedData", howRecommendedData);
        args.putParcelable("registrationData", registrationData);
        args.putString("fragmentTag",fragmentTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments every field keeps its default, so isDeltaRegistration is false and the
        // data references are null.
        if (bundle != null) {
            questionServer = (HashMap<String, String>) bundle.getSerializable("questions");
            howRecommended = (HashMap<String, String>) bundle.getSerializable("howRecommendedData");
            isDeltaRegistration = bundle.getBoolean("isDeltaRegistration", false);
            registrationData = bundle.getParcelable("registrationData");
            backFragmentTag = bundle.getString("fragmentTag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Registrationpage3Binding binding = DataBindingUtil.inflate(inflater, R.layout.registrationpage3, container, false);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the lower fields and the
        // Next button can still be reached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The model must exist before initViews, because the listeners and the prefill checks
        // there write into it.
        thirdPageModel = new ThirdPageModel();
        // Assigns the inherited next and img_check views along with this page's controls;
        // initViews reads them, so this call must come first.
        initViewsFromBinder(binding);
        initViews(binding.getRoot());
        return binding.getRoot();
    }

    private void initViewsFromBinder(Registrationpage3Binding binding) {
        next = binding.bottomLayout.buttonNext;
        tvPassword = binding.inputLayoutPassword;
        etPassword = binding.editTextPassword;
        tvSecQuestion = binding.inputLayoutSecurity;
        etSecQuestion = binding.editTextSecurityQuestion;
        tvAnswer = binding.inputLayoutSecurityAnswer;
        etAnswer = binding.editTextAnswer;
        img_check = binding.imgCheck;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        img_check.setVisibility(View.INVISIBLE);
        setToolbarTile(isDeltaRegistration);
        setbackFragmentTag(backFragmentTag);
        // The question and answer layouts start hidden.
        tvSecQuestion.setVisibility(View.GONE);
        tvAnswer.setVisibility(View.GONE);
        tvSecQuestion.setContentDescription("Dropdown menu for " + activity.getString(R.string.regform_city_label)+". "+ activity.getString(R.string.actionDescDropDownSelect));
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(etPassword, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field the text goes into the model, and validation runs only when
                // the password model reports itself dirty; regaining focus clears any shown error.
                if (!hasFocus) {
                    thirdPageModel.getPasswordModel().setValue(etPassword.getText());
                    if (thirdPageModel.getPasswordModel().isDirty()) {
                        checkValidPassword();
                    }
                }
                else {
                    clearTextControlInError(tvPassword, etPassword,null);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The visibility toggle appears only while text is present. A null transformation
                // method means the password is shown, so the description offers "hide", and
                // otherwise "show".
                tvPassword.setPasswordVisibilityToggleEnabled(s.length() > 0);
                if (tvPassword.isPasswordVisibilityToggleEnabled()) {
                    tvPassword.setPasswordVisibilityToggleContentDescription(getString(etPassword.getTransformationMethod() == null ? R.string.hide_password : R.string.show_password));
                }

            }
        });
        // Not focusable, so a tap opens the question dialog instead of a keyboard.
        etSecQuestion.setFocusable(false);
        InstrumentationCallbacks.setOnClickListenerCalled(etSecQuestion, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchQuestionsDialog();
            }
        });

        InstrumentationCallbacks.setOnFocusChangeListenerCalled(etSecQuestion, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setSecQuestionValue(etSecQuestion.getText());
                }
            }
        });

        InstrumentationCallbacks.setOnFocusChangeListenerCalled(etAnswer, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the answer re-checks the question too, so a user who skipped the
                // question sees its error at that point.
                if (!hasFocus) {
                    thirdPageModel.setSecAnswer(etAnswer.getText());
                    checkValidQuestions();
                    checkValidAnswers();
                }
                else {
                    clearTextControlInError(tvAnswer, etAnswer, null);
                }
            }
        });
        etAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    thirdPageModel.setSecAnswer(etAnswer.getText());
                    checkValidQuestions();
                    checkValidAnswers();
                }
                // Returning false lets the platform's default handling of the editor action still
                // run after the checks.
                return false;
            }
        });

        // Delta registration prefills all three fields: the stored password, the question text
        // saved in UserPreferences, and a default answer string.
        if (isDeltaRegistration) {
            etPassword.setText(registrationData.getPassword());
            thirdPageModel.setPassword(registrationData.getPassword());
            checkValidPassword();

            etSecQuestion.setText(new UserPreferences(Settings.GetSingltone().getAppContext()).getSecurityQuestion());
            thirdPageModel.setSecQuestion(etSecQuestion.getText());
            checkValidQuestions();
            tvSecQuestion.setContentDescription("Dropdown menu for " + activity.getString(R.string.regform_city_label)+". selected "+ questionServer.get(registrationData.getSecurityQuestion())+"." + activity.getString(R.string.actionDescDropDownChange));
            // Maps the prefilled display text back to its key and writes it into registrationData.
            // initializeData, which runs next, then sets the field from that key, and it skips the
            // question when no entry matched and the key is empty.
            saveQuestionsDataToObject();
            etAnswer.setText(getString(R.string.deltareg_default_answer));
            thirdPageModel.setSecAnswer(etAnswer.getText());
            checkValidAnswers();
        }
        // Runs after the delta prefill, so any non-empty value already in registrationData
        // overrides it.
        initializeData();
    }

    @Override
    void initializePresenter() {
    }

    @Override
    public void initializeData() {
        // The stored question is a key, so it is turned into display text through questionServer
        // before it is shown.
        if (!TextUtils.isEmpty(registrationData.getSecurityQuestion())) {
            etSecQuestion.setText(questionServer.get(registrationData.getSecurityQuestion()));
            tvSecQuestion.setContentDescription("Dropdown menu for " + activity.getString(R.string.regform_city_label)+". selected "+ questionServer.get(registrationData.getSecurityQuestion())+"." + activity.getString(R.string.actionDescDropDownChange));
            checkValidQuestions();
        }
        if (!TextUtils.isEmpty(registrationData.getSecurityAnswer())) {
            etAnswer.setText(registrationData.getSecurityAnswer());
            checkValidAnswers();
        }
        if (!TextUtils.isEmpty(registrationData.getPassword())) {
            etPassword.setText(registrationData.getPassword().toString().trim());
            checkValidPassword();
        }
        enableOrDisableButton();
    }

    /**
     * The server map is sorted by key through TreeMap, so the list follows key order rather than
     * alphabetical text. When no map was passed, the resource array supplies the items.
     */
    private void launchQuestionsDialog() {
        CharSequence[] sequences;
        if (questionServer != null) {
            TreeMap<String, String> sortedMap = new TreeMap<String, String>(questionServer);
            sequences = sortedMap.values().toArray(new CharSequence[sortedMap.size()]);
        } else {
            sequences = getContext().getResources()
                    .getStringArray(R.array.option_values_questionServer);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.regform_city_label));
        // Copied into a final local so the click listener can index the chosen item with which.
        final CharSequence[] questions = sequences;
        builder.setItems(questions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setSecQuestionValue(questions[which]);
                tvSecQuestion.announceForAccessibility("selected " + String.valueOf(questions[which]));
                tvSecQuestion.setContentDescription("Dropdown menu for " + activity.getString(R.string.regform_city_label)+". selected "+ String.valueOf(questions[which]) +"."+ activity.getString(R.string.actionDescDropDownChange));
                // Moving focus to the answer guides the user to the next field, and the spoken
                // announcement confirms the choice.
                etAnswer.requestFocus();
            }
        });
        builder.show();
    }

    /**
     * Sets the text, revalidates, writes the question key into registrationData and refreshes the
     * Next button, in that order.
     */
    private void setSecQuestionValue(CharSequence charSequence) {
        etSecQuestion.setText(charSequence);
        thirdPageModel.setSecQuestion(charSequence);
        checkValidQuestions();
        saveQuestionsDataToObject();
        enableOrDisableButton();
    }

    private boolean checkValidPassword() {
        boolean porivalid = false;
        // An empty field gets password_error. Otherwise the trimmed text must pass
        // isValidLength(8, 200): "abc12" gets wrong_password_error, and "  abcdefgh  " trims to 8
        // characters and passes.
        if (TextUtils.isEmpty(etPassword.getText())) {
            setTextControlInError(tvPassword, etPassword,null, getString(R.string.password_error));
        } else if (StringUtils.isValidLength(etPassword.getText().toString().trim(), 8, 200)) {
            setTextControlValidated(tvPassword, etPassword, null);
            porivalid = true;
        } else {
            setTextControlInError(tvPassword, etPassword, null, getString(R.string.wrong_password_error));
            tvPassword.setError(getString(R.string.wrong_password_error));
        }
        thirdPageModel.setPassword(etPassword.getText());
        // The local and server flags are set to the same result, since this page makes no server
        // call for the password.
        thirdPageModel.getPasswordModel().setLocalValidated(porivalid);
        thirdPageModel.getPasswordModel().setServerValidated(porivalid);
        enableOrDisableButton();
        return porivalid;
    }

    private boolean checkValidQuestions() {
        boolean secQuestionValid = false;
        // Any non-empty text counts as a valid question.
        if (TextUtils.isEmpty(etSecQuestion.getText())) {
            setTextControlInError(tvSecQuestion, etSecQuestion, null, getString(R.string.security_question_error));
        } else {
            setTextControlValidated(tvSecQuestion, etSecQuestion, null, RegistrationBaseFragment.ValidationIcon.SEARCH);
            secQuestionValid = true;
        }

        thirdPageModel.setSecQuestion(etSecQuestion.getText());
        thirdPageModel.getSecQuestionModel().setLocalValidated(secQuestionValid);
        thirdPageModel.getSecQuestionModel().setServerValidated(secQuestionValid);
        enableOrDisableButton();
        return secQuestionValid;
    }

    private boolean checkValidAnswers() {
        boolean secAnsValid = false;

        // The empty test looks at the raw text but the length test looks at the trimmed text, so "
        // " gets the security_answer message rather than the blank-answer message. A trimmed
        // answer needs at least 3 characters, so "ab" fails.
        if (TextUtils.isEmpty(etAnswer.getText())) {
            setTextControlInError(tvAnswer, etAnswer, null, getString(R.string.security_blank_answer));
        } else if (StringUtils.isValidLength(etAnswer.getText().toString().trim(), 3, 200)) {
            secAnsValid = true;
            setTextControlValidated(tvAnswer, etAnswer, null);
        } else {
            setTextControlInError(tvAnswer, etAnswer, null, getString(R.string.security_answer));
        }
        thirdPageModel.getSecAnswerModel().setLocalValidated(secAnsValid);
        thirdPageModel.getSecAnswerModel().setServerValidated(secAnsValid);
        enableOrDisableButton();
        return secAnsValid;
    }

    @Override
    public boolean validateForm() {
        // Marks the question and answer models as validated before asking the model whether all
        // fields are valid.
        thirdPageModel.getSecAnswerModel().setLocalValidated(true);
        thirdPageModel.getSecAnswerModel().setServerValidated(true);
        thirdPageModel.getSecQuestionModel().setLocalValidated(true);
        thirdPageModel.getSecQuestionModel().setServerValidated(true);

        if (thirdPageModel.allFieldsValid()) {
            return true;
        }
        // With accessibility on and no tag on the password field, the password check is re-run and
        // focus is announced on that field so a screen reader lands there.
        if (isAccessibilityEnabled() && etPassword.getTag() == null) {
            checkValidPassword();
            etPassword.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            etPassword.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            return false;
        }
        return false;
    }

    @Override
    public String getEmail() {
        // The page has no email control, so it returns null.
        return null;
    }

    @Override
    public void prepareRetRegistrationData() {
        saveQuestionsDataToObject();
        registrationData.setSecurityAnswer(etAnswer.getText().toString().trim());
        registrationData.setPassword(etPassword.getText().toString().trim());
    }

    private void saveQuestionsDataToObject() {
        // Stays empty when the map is null or no value matches the trimmed field text. If several
        // keys share that text, the last one seen in iteration wins.
        String questionFromServer = "";

        if (questionServer != null) {
            for (Map.Entry<String, String> entry : questionServer.entrySet()) {
                if (entry.getValue().equals(etSecQuestion.getText().toString().trim())) {
                    questionFromServer = entry.getKey();
                }
            }
        }
        registrationData.setSecurityQuestion(questionFromServer);
    }

    @Override
    public void onNextButtonClick() {
        // Only a valid form writes the data and pushes the fourth page with this page's tags;
        // otherwise Next is disabled.
        if (validateForm()) {
            prepareRetRegistrationData();
            addFragment(RegistrationFourthPageFragment.newInstance(howRecommended, isDeltaRegistration, registrationData,backFragmentTag,""), RegistrationFourthPageFragment.class.getName(), RegistrationThirdPageFragment.class.getName());
        } else {
            disableNext();
        }
    }
}

/*
 * Runs the last registration step: the user picks how they heard about the service from a list
 * dialog and must tick the terms checkbox, and both answers are written into the RegistrationData
 * taken from the arguments. onCreate reads the arguments, onCreateView inflates the binding, then
 * initViewsFromBinder must fill the view fields before initViews wires listeners and
 * initializeData restores earlier answers. The "shop now" button validates and submits through the
 * view model and observes a LiveData result. Success opens the home screen and merges the cart.
 * Failures show a dialog, a brand-mismatch screen, or an offer to sign in whose result is pushed
 * back into the same LiveData.
 */
package com.dornerel.mcommerce.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.databinding.Registrationpage4Binding;
import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.presenter.RegistrationFourthPagePresenter;
import com.dornerel.mcommerce.android.repository.DataWrapper;
import com.dornerel.mcommerce.android.util.Constants;
import com.dornerel.mcommerce.android.util.DialogButton;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.viewmodel.RegistrationFourthPageViewModel;
import com.dornerel.mcommerce.android.views.RegistrationFourthPageVew;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the view for RegistrationFourthPagePresenter and reuses the button, activity and dialog
 * helpers of RegistrationBaseFragment.
 */
public class RegistrationFourthPageFragment extends RegistrationBaseFragment implements RegistrationFourthPageVew {


    private RegistrationFourthPagePresenter presenter;
    private RegistrationFourthPageViewModel vm;
    /**
     * Maps a stored code (key) to the label shown to the user (value); the code is what goes into
     * RegistrationData, the label is what the field shows.
     */
    private HashMap<String, String> howRecommended;
    private RegistrationData registrationData;
    private TextInputLayout tilHowRecommended;
    private EditText etHowRecommended;
    private CheckBox checkboxTerms;
    private TextView error_summary;
    private ScrollView scrollview;
    private TextView tvCheckBoxTerms;
    private Bundle bundle;
    /**
     * Kept as a field so onDestroy can detach its observers and the sign-in path can push a result
     * into it.
     */
    private LiveData<DataWrapper> isSuccessful;
    private String accountBrand;
    private boolean isDeltaRegistration;
    private String backFragmentTag;
    /**
     * Index of the last option picked in the dialog, or -1 if nothing has been picked yet; used
     * only to refocus that row under accessibility.
     */
    private int chosen = -1;

    /**
     * The keys written here are the ones onCreate reads back, and ARG_COME_FROM is passed on later
     * by navigateToHomeFragment.
     */
    public static RegistrationFourthPageFragment newInstance(HashMap<String, String> howRecommended, boolean isDeltaRegistration, RegistrationData regData, String backFragmentTag, String comeFrom) {
        RegistrationFourthPageFragment fragment = new RegistrationFourthPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("howRecommendedData", howRecommended);
        args.putBoolean("isDeltaRegistration", isDeltaRegistration);
        args.putParcelable("registrationData", regData);
        args.putString("fragmentTag", backFragmentTag);
        args.putString("ARG_COME_FROM", comeFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void initializePresenter() {
        AccountManager accountManager = new AccountManager();
        presenter = new RegistrationFourthPagePresenter(this, accountManager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, the fields stay null, yet initViews ends in initializeData,
        // which reads registrationData, so arguments are needed in practice.
        bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast: the Serializable is assumed to be the HashMap put in by newInstance.
            howRecommended = (HashMap<String, String>) bundle.getSerializable("howRecommendedData");
            isDeltaRegistration = bundle.getBoolean("isDeltaRegistration", false);
            registrationData = bundle.getParcelable("registrationData");
            backFragmentTag = bundle.getString("fragmentTag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Registrationpage4Binding rBinding = DataBindingUtil.inflate(inflater, R.layout.registrationpage4, container, false);
        // Binds whatever the presenter field holds at this point, so initializePresenter has to
        // have run before the view is created.
        rBinding.setRegistrationFourthPagePresenter(presenter);
        // Scoped to this fragment, so the same view model survives configuration changes.
        vm = ViewModelProviders.of(this).get(RegistrationFourthPageViewModel.class);
        rBinding.setRegistrationFourthPageViewModel(vm);
        // Resize mode makes the soft keyboard shrink the layout instead of covering the lower
        // controls.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must come before initViews, which uses next, error_summary and the other fields set
        // here.
        initViewsFromBinder(rBinding);
        initViews(rBinding.getRoot());
        return rBinding.getRoot();
    }

    /**
     * Initializes member variables from the <code>Registrationpage4Binding</code> views.
     *
     * @param rBinding The databinding instance to use in finding the views specific to this
     *                 fragment (and from its layout).
     */
    private void initViewsFromBinder(Registrationpage4Binding rBinding) {
        next = rBinding.bottomLayout.buttonNext;
        tilHowRecommended = rBinding.inputLayoutHearAboutUs;
        etHowRecommended = rBinding.editTextHowHear;
        error_summary = rBinding.errorSummary;
        scrollview = rBinding.scrollRoot;
        checkboxTerms = rBinding.checkboxTerms;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        next.setAllCaps(false);
        next.setText(getActivity().getString(R.string.shop_now_text));
        // Clears all four compound drawables so the button shows only the text.
        next.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        error_summary.setVisibility(View.GONE);
        setToolbarTile(isDeltaRegistration);
        setbackFragmentTag(backFragmentTag);
        // Not focusable, so tapping never opens the keyboard; the click listener opens the choice
        // dialog instead.
        etHowRecommended.setFocusable(false);
        // Gives screen readers a description that names the control as a dropdown, since it is an
        // EditText.
        tilHowRecommended.setContentDescription("Dropdown menu for " + activity.getString(R.string.reg4_how_did_hear_text) +". " +activity.getString(R.string.actionDescDropDownSelect));
        etHowRecommended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tilHowRecommended.clearFocus();
                launchHowRecommendedDialog();
            }
        });

        tvCheckBoxTerms = (TextView) view.findViewById(R.id.checkboxTermsLink);

        tvCheckBoxTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //launch terms URL
                Uri uri = Uri.parse("https://shop." + getString(R.string.safeway).replaceAll("\\W", "") + ".com/shop/mobile/" + getString(R.string.safeway).replaceAll("\\W", "") + "/specialterms.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no activity can handle the URI, nothing starts, which avoids an
                // ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        etHowRecommended.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        checkboxTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkboxTerms.setChecked(b);
                // Keeps both the boolean flag and the "Y"/"N" string in step with the checkbox, so
                // either form is current when submitted.
                registrationData.setTermsChecked(b);
                if (b) registrationData.setTerms("Y");
                else registrationData.setTerms("N");
                // Re-evaluates the next button after each toggle.
                enableOrDisableButton();
            }
        });

        TextView disclaimerText = (TextView) view.findViewById(R.id.disclaimer_text);
        String disclaimerTextString = getString(R.string.disclaimer_text);
        SpannableString spannableString = new SpannableString(disclaimerTextString);
        URLSpan spanRegular = new URLSpan(Constants.URL_PRIVACY_POLICY);
        // Both spans cover the exact text "Privacy Policy", so the disclaimer string must contain
        // that phrase; indexOf would return -1 otherwise and the span range would be invalid.
        spannableString.setSpan(spanRegular, disclaimerTextString.indexOf("Privacy Policy"), disclaimerTextString.indexOf("Privacy Policy") + "Privacy Policy".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.standard_link_color)), (disclaimerTextString.indexOf("Privacy Policy")), (disclaimerTextString.indexOf("Privacy Policy")) + "Privacy Policy".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        disclaimerText.setText(spannableString);
        // Without LinkMovementMethod the URLSpan would be drawn but not clickable.
        disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs last so the checkbox listener and dropdown are already wired when saved values are
        // restored.
        initializeData();
    }

    @Override
    public void initializeData() {
        // Setting the checkbox fires the change listener, which writes the same value back into
        // registrationData.
        checkboxTerms.setChecked(registrationData.isTermsChecked());
        if (!TextUtils.isEmpty(registrationData.getHowRecommended())) {
            // Turns the stored code back into its label through howRecommended, so a non-empty
            // code requires that map to be present.
            etHowRecommended.setText(howRecommended.get(registrationData.getHowRecommended()));
            tilHowRecommended.setContentDescription("Dropdown menu for " + activity.getString(R.string.reg4_how_did_hear_text) +". " +"selected "+etHowRecommended.getText().toString() +"."+activity.getString(R.string.actionDescDropDownChange));
        }
        // Called here too, so a page revisited with both answers set opens with the button state
        // already correct.
        enableOrDisableButton();
    }

    private void launchHowRecommendedDialog() {

        final CharSequence[] items;
        if (howRecommended != null) {
            // Labels come in the map's iteration order; chosen refers to a position in this same
            // order as long as the map is unchanged.
            items = howRecommended.values().toArray(new CharSequence[howRecommended.size()]);
        } else {
            // Fallback list from resources; with no map, prepareRetRegistrationData finds no match
            // and stores an empty code.
            items = getContext().getResources().getStringArray(R.array.option_values_howRecommended);

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.how_did_you_hear_about_us));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                etHowRecommended.setText(items[i]);
                tilHowRecommended.setContentDescription("Dropdown menu for " + activity.getString(R.string.reg4_how_did_hear_text) +". " +"selected "+String.valueOf(items[i]) +"."+activity.getString(R.string.actionDescDropDownChange));
                // Converts the picked label back into its code and stores it in registrationData.
                prepareRetRegistrationData();
                enableOrDisableButton();
                chosen = i;
            }
        });
        // With accessibility on, focus returns to the field 500 ms after the dialog closes, so the
        // reader lands back on the control.
        if(isAccessibilityEnabled()){
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tilHowRecommended.clearFocus();
                            tilHowRecommended.requestFocus();
                            tilHowRecommended.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }, 500);
                }
            });
            // Not cancelable, so under accessibility the dialog closes only by picking an item.
            builder.setCancelable(false);
        }
        AlertDialog alertDialog = builder.create();


        if(isAccessibilityEnabled()){
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // When an item was picked before, that row gets focus and an announcement 5000
                    // ms after the dialog shows.
                    if(chosen > -1){
                        // getChildAt indexes the rows that currently exist, not the adapter, so
                        // the row can be null; run() checks for that.
                        final View countryCodeItem = alertDialog.getListView().getChildAt(chosen);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (countryCodeItem == null) return;
                                tilHowRecommended.clearFocus();
                                countryCodeItem.requestFocus();
                                countryCodeItem.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            }
                        }, 5000);
                    }



                }


            });

        }
        alertDialog.show();
    }

    @Override
    public boolean validateForm() {
        // the form is invalid unless an option for "How did you hear about us?" is selected and the terms checkbox is checked
        if(TextUtils.isEmpty(etHowRecommended.getText()) || !checkboxTerms.isChecked()){
            if(isAccessibilityEnabled()){
                // with accessibility on, move focus to the first missing input
                if(!checkboxTerms.isChecked()){
                    checkboxTerms.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    checkboxTerms.requestFocus();
                    checkboxTerms.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }else if(TextUtils.isEmpty(etHowRecommended.getText())){
                    etHowRecommended.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    etHowRecommended.requestFocus();
                    etHowRecommended.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void prepareRetRegistrationData() {
        boolean isSet = false;
        // No break: if several codes share the label, the last match in iteration order is kept.
        if (howRecommended != null) for (Map.Entry<String, String> entry : howRecommended.entrySet()) {
            if (entry.getValue().equals(etHowRecommended.getText().toString())) {
                registrationData.setHowRecommended(entry.getKey());
                isSet = true;
            }
        }
        // A label with no match (or no map at all) clears the code, so a stale value is not
        // submitted.
        if (!isSet)
            registrationData.setHowRecommended("");
    }

    @Override
    public void onNextButtonClick() {
        if (validateForm()) {
            error_summary.setText("");
            error_summary.setVisibility(View.GONE);
            // The summary is cleared before the call so an old message doesn't stay next to the
            // new outcome.
            callRegistration();

        }
    }

    private void callRegistration() {

        showLoading();
        // Stored in isSuccessful so the sign-in path below can post into the same LiveData and
        // reuse this observer.
        isSuccessful = vm.registrationSync(registrationData);
        final LiveData<DataWrapper> wrapper = isSuccessful;
        Observer observer = new Observer<DataWrapper>() {
            @Override
            public void onChanged(DataWrapper dataWrapper) {
                // On success, loading and errors are cleared before navigating, and the cart merge
                // starts after the home screen is requested.
                if (dataWrapper != null && (dataWrapper.getStatus().equals(DataWrapper.STATUS.SUCCESS))) {
                    hideLoading();
                    hideErrorSummary();
                    navigateToHomeFragment();
                    vm.callMergeCartIfEnabled(getCartNwDelegate());
                } else {
                    if (dataWrapper != null) {
                        hideLoading();
                        // This code shows its message in a dialog (showInSummary false) instead of
                        // the inline summary.
                        if ("registrationfourthpageviewmodel_regerror".equals(dataWrapper.getErrorCode())) {
                            showError(dataWrapper.getMessage(), false);

                        } else if ("BrandMismatchError".equals(dataWrapper.getErrorCode())) {

                            // The account brand saved in preferences decides which mismatch
                            // message and which app are offered.
                            UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
                            accountBrand = userPreferences.getAccountBrand();
                            onBannerMismatch(accountBrand);

                        } else {

                            // Any other error shows the server-error dialog, whose positive button
                            // signs in with the registered email and password.
                            DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // sign in with the entered credentials and feed the result to the registration observer
                                    showLoading();
                                    // Email and password are trimmed before sign-in, so stray
                                    // spaces typed during registration don't make it fail.
                                    final LiveData<DataWrapper> wrapper = vm.signInAsync(registrationData.getEmail().trim(), registrationData.getPassword().trim());
                                    wrapper.observe(RegistrationFourthPageFragment.this, new Observer<DataWrapper>() {
                                        @Override
                                        public void onChanged(DataWrapper dataWrapper) {
                                            ((MutableLiveData<DataWrapper>) isSuccessful).setValue(dataWrapper);
                                            // Removing the observer after the first value makes
                                            // this a one-shot listener, so later clicks don't
                                            // stack duplicates.
                                            wrapper.removeObservers(RegistrationFourthPageFragment.this);
                                        }
                                    });

                                }
                            };
                            DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            };
                            displayError(dataWrapper.getErrorCode(), dataWrapper.getMessage(), positiveButtonListener, negativeButtonListener);
                        }
                    }

                }


            }
        };

        // Bound to this fragment's lifecycle, so the observer is not called once the fragment is
        // destroyed.
        wrapper.observe(this, observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isSuccessful is null until the first submit, hence the check.
        if (isSuccessful != null) {
            isSuccessful.removeObservers(this);
        }
    }

    @Override
    public void onBannerMismatch(String error_string) {
        String brand_name_button = "";
        String brand_name_error_text = "";


        // The two branches differ only in which error string resource is used; the button label is
        // the same in both.
        if (error_string.toLowerCase().equalsIgnoreCase("albertsons")) {
            brand_name_button = "Go to " + error_string + " Online Shopping App";
            // A literal replace of "%1$s" rather than String.format, so other placeholders in the
            // resource are left as they are.
            brand_name_error_text = getString(R.string.brand_mismatch_error1).replace("%1$s", error_string);

        } else {
            brand_name_button = "Go to " + error_string + " Online Shopping App";
            brand_name_error_text = getString(R.string.brand_mismatch_error).replace("%1$s", error_string);
        }


        CrossoverbannerErrorFragment crossoverbannerErrorFragment = CrossoverbannerErrorFragment.newInstance(brand_name_error_text, brand_name_button);

        // Opens the mismatch screen on top of this one, named by class name, with this fragment's
        // class name as the second tag.
        addFragment(crossoverbannerErrorFragment, CrossoverbannerErrorFragment.class.getName(), RegistrationFourthPageFragment.class.getName());

        endProgressDialog();
        ((CrossoverbannerErrorFragment) crossoverbannerErrorFragment).setRegistrationErrorFragmentClickListener(new CrossoverbannerErrorFragment.RegistrationErrorFragmentClickListener() {
            @Override
            public void On_Ok_Click() {
                if (!TextUtils.isEmpty(error_string)) {
                    // Builds the other app's package name from the lowercase brand, e.g. "Xyz"
                    // gives "com.xyz.shop".
                    String brand_name = "com." + error_string.toLowerCase(Locale.ROOT) + ".shop";
                    activity.launchOtherApps(brand_name, activity);
                    endProgressDialog();
                }

            }

            @Override
            public void On_Cancel_Click() {
                // Cancel sends the user to sign-in instead of the other app.
                SignInScreenLaunch();
                endProgressDialog();
            }
        });
    }

    @Override
    public void displayError(String errorCode, String message, DialogInterface.OnClickListener onPositiveButtonClick, DialogInterface.OnClickListener onNegativeButtonClick) {
        // Hands off to the base class's server-error display.
        displayServerErrors(errorCode, message, onPositiveButtonClick, onNegativeButtonClick);
    }

    private void navigateToMakeSelectionScreen() {

        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DriveUpAndGoFragment(), DriveUpAndGoFragment.class.getName()).commit();
    }

    @Override
    public String getEmail() {
        return registrationData.getEmail();
    }

    @Override
    public String getPassword() {
        return registrationData.getPassword();
    }

    @Override
    public void navigateToHomeFragment() {
        activity.showHideBottomBar(true);
        // Selects the home tab so the bottom bar matches the screen being shown.
        activity.mBottomBar.selectTabAtPosition(BottomNavigationBar.BNB_HOME_ITEM_POSITION, true);
        Bundle bundle = new Bundle();
        // Passes ARG_COME_FROM on to home, or "" when it was not supplied.
        bundle.putString("ARG_COME_FROM", this.bundle.getString("ARG_COME_FROM", ""));
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        // Replaces the container with no back stack entry, so Back does not return to the
        // registration page.
        activity.fm.beginTransaction().replace(R.id.fragment_container, fragment, "startup")
                .commit();
    }

    @Override
    public void showError(String errorMessage, boolean showInSummary) {
        // Inline mode scrolls to the top and, after 500 ms, moves focus to the summary and
        // announces the message.
        if (showInSummary) {
            error_summary.setText(errorMessage);
            error_summary.setVisibility(View.VISIBLE);
            scrollview.scrollTo(0, 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    next.clearFocus();
                    error_summary.requestFocus();
                    error_summary.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    error_summary.announceForAccessibility(errorMessage);
                    // Making the summary focusable in touch mode lets it keep the focus it was
                    // just given.
                    error_summary.setFocusableInTouchMode(true);
                }
            }, 500);
        } else { // Show Dialog
            // Dialog mode: the Close button only dismisses, and nothing is written to the summary.
            DialogInterface.OnClickListener closeListener = (dialog, which) -> dialog.dismiss();
            Utils.showMessageDialog(getString(R.string.service_problem_title),
                    errorMessage,
                    new DialogButton("Close",closeListener),
                    null,
                    null,
                    3);
        }
    }

    @Override
    public void hideErrorSummary() {
        // Only hides the summary; its text stays until the next submit clears it.
        error_summary.setVisibility(View.GONE);
    }
}

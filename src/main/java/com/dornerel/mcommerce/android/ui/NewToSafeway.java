package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.nwhandler.HandleValidZip;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.LogAdapter;

/**
 * Sign-up entry screen, opened by the sign-in screen's sign-up link: a new customer gives a ZIP
 * code, which the server checks (and keeps as the temporary ZIP with its stores). A served ZIP opens
 * the first registration page, passing on where sign-in was started from ("ARG_COME_FROM"); one
 * that is not served opens AreaNotFoundFragment, which comes back here. The screen has its own tool
 * bar, so the activity's action bar is hidden while it shows. The registration pages come back to
 * it by its tag and make it important for accessibility again through {@link #enableAccessibility()}.
 */
public class NewToSafeway extends BaseFragment {

    private static final String TAG = "NewToSafeway";
    private static final int ZIP_LENGTH = 5;

    private View rootView;
    private EditText zipEditText;
    private TextInputLayout zipInputLayout;
    private String mComeFrom = "";

    /**
     * Kept in a field, so it lives as long as the screen.
     */
    private final HandleValidZip.ZipValidationNWDelegate zipDelegate = new HandleValidZip.ZipValidationNWDelegate() {
        @Override
        public void onZipValidationComplete(boolean isValid, boolean isStoreChanged) {
            endProgressDialog();
            String zipCode = zipEditText.getText().toString().trim();
            if (isValid) {
                // Hidden from screen readers while the registration pages cover it.
                rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                Fragment fragment = RegistrationFirstPageFragment.newInstance(NewToSafeway.class.getName(), mComeFrom);
                addFragment(fragment, RegistrationFirstPageFragment.class.getName(), NewToSafeway.class.getName());
            } else {
                AreaNotFoundFragment areaNotFoundFragment = new AreaNotFoundFragment();
                Bundle args = new Bundle();
                args.putString("zipcode", zipCode);
                areaNotFoundFragment.setArguments(args);
                areaNotFoundFragment.tryAgainFragmentTag = NewToSafeway.class.getName();
                addFragment(areaNotFoundFragment, AreaNotFoundFragment.class.getName(), NewToSafeway.class.getName());
            }
        }

        @Override
        public void onError(NetworkError error) {
            LogAdapter.verbose(TAG, "ZIP check failed: " + error.getErrorString());
            endProgressDialog();
            zipInputLayout.setErrorEnabled(true);
            zipInputLayout.setError(error.getErrorString());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mComeFrom = args.getString("ARG_COME_FROM", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_to_safeway, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity.showHideBottomBar(false);
        hideActivityActionBar();

        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.signup_button);
        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById(R.id.img_cross), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                activity.fm.popBackStack();
            }
        });

        zipInputLayout = view.findViewById(R.id.input_layout_new_to_zip);
        zipEditText = view.findViewById(R.id.edit_text_new_to_zip);
        Button getStarted = view.findViewById(R.id.btn_new_to_get_started);
        InstrumentationCallbacks.setOnClickListenerCalled(getStarted, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                validateZipCode();
            }
        });
    }

    /**
     * Sends a five-digit ZIP code to the server; a shorter one shows the ZIP hint as an error.
     */
    private void validateZipCode() {
        String zipCode = zipEditText.getText().toString().trim();
        if (zipCode.length() < ZIP_LENGTH) {
            zipInputLayout.setErrorEnabled(true);
            zipInputLayout.setError(getString(R.string.zip_code_desc));
            return;
        }
        zipInputLayout.setError(null);
        zipInputLayout.setErrorEnabled(false);
        if (!showNetworkNotAvailableError()) {
            startProgressDialog(getString(R.string.please_wait), getContext());
            new HandleValidZip(zipDelegate, zipCode, false).startNwConnection();
        }
    }

    /**
     * Makes this screen important for accessibility again.
     */
    public void enableAccessibility() {
        if (rootView != null) {
            rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            hideActivityActionBar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sign-in screen below shows the action bar again.
        if (actionBar != null && !actionBar.isShowing()) {
            actionBar.show();
            activity.setMarginToConatiner((int) getResources().getDimension(R.dimen.app_bar_height));
        }
    }

    private void hideActivityActionBar() {
        if (actionBar != null && actionBar.isShowing()) {
            actionBar.hide();
            activity.setMarginToConatiner(0);
        }
    }

    @Override
    void initializePresenter() {
    }
}

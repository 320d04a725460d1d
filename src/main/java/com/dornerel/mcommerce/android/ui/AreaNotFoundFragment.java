package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;

/**
 * Tells the shopper that the ZIP code typed on a ZIP entry screen is not served, and offers to
 * go back to that screen to try another one.
 */
public class AreaNotFoundFragment extends BaseFragment {

    /**
     * Back-stack name popped (inclusive) by "Try another ZIP code", which brings back the ZIP
     * entry screen that opened this one.
     */
    public String tryAgainFragmentTag;
    private String zipCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            zipCode = bundle.getString("zipcode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.area_not_found, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The screen has its own tool bar: the activity's, shown by a ZIP entry screen, hides.
        if (actionBar.isShowing()) {
            actionBar.hide();
            activity.setMarginToConatiner(0);
        }
        TextView message = view.findViewById(R.id.area_not_found_message);
        message.setText(getString(R.string.area_not_found_message, zipCode));
        ((TextView) view.findViewById(R.id.tvTitle)).setText(DeltaRegZipCodeFragment.class.getName().equals(tryAgainFragmentTag) ? R.string.delta_tool_bar_text : R.string.signup_button);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.fm.popBackStack(tryAgainFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        };
        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById(R.id.btn_try_another_zip), back);
        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById(R.id.img_cross), back);
    }
}

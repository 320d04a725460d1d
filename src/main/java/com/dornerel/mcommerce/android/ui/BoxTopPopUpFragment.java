package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;

/**
 * Shown over the screen once the user clipped an offer of the box tops program (sub-program "07")
 * without having joined it: tells that the program's offers count only for its members. Closing it
 * goes back to the screen below.
 */
public class BoxTopPopUpFragment extends BaseFragment {

    public static BoxTopPopUpFragment newInstance() {
        return new BoxTopPopUpFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_box_top_pop_up, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Button close = view.findViewById(R.id.btnBoxTopClose);
        InstrumentationCallbacks.setOnClickListenerCalled(close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    void initializePresenter() {
    }
}

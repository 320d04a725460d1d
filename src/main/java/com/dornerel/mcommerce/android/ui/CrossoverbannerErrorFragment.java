/*
 * Shows an error screen with a message and a confirm button whose texts come from fragment
 * arguments: newInstance packs them into a Bundle, onCreate reads them back, and initViews writes
 * them into the inflated layout. Taps on the confirm and cancel views are forwarded to a
 * RegistrationErrorFragmentClickListener supplied through the setter. The close icon calls
 * SignInScreenLaunch instead. A back press is passed straight to the hosting activity.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import com.dornerel.mcommerce.android.R;

public class CrossoverbannerErrorFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; the
     * two sides must use the same key for the texts to come back.
     */
    private static final String MESSAGE = "message";
    private static final String YES_BUTTON_TEXT = "yesButton";

    private String message;
    private String yes_button_text;
    private String title_text;
    private TextView navTitle;
    private Context context;

    private CrossoverbannerErrorFragment thisFragment;
    private Button yes;
    private TextView no;
    private TextView title;
    private TextView msg;
    private TextView actionBarTitle;
    private ImageView cross;
    private RelativeLayout crossoverToolbar;
    private Toolbar bar;
    private ActionBarProperties ab;
    private RegistrationErrorFragmentClickListener clickListener = null;



    /**
     * The texts are stored as arguments rather than fields, so they come back through getArguments
     * in onCreate even when the system recreates the fragment.
     */
    public static CrossoverbannerErrorFragment newInstance(String errorMsg, String yesButtonText) {
        CrossoverbannerErrorFragment fragment = new CrossoverbannerErrorFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, errorMsg);
        args.putString(YES_BUTTON_TEXT, yesButtonText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = null;
        args = getArguments();
        // Arguments are missing when the fragment is built with its constructor instead of
        // newInstance; the message and button text then stay null and the views show empty text.
        if (null != args) {
            message = args.getString(MESSAGE);
            yes_button_text = args.getString(YES_BUTTON_TEXT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.crossover_banner_error, container, false);
        initViews(rootView);

        return rootView;
    }

    @Override
    void initializePresenter() {

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        yes = rootView.findViewById(R.id.error_yes);
        no = rootView.findViewById(R.id.error_cancel);
        title = rootView.findViewById(R.id.error_title);
        msg = rootView.findViewById(R.id.error_msg);
        actionBarTitle = rootView.findViewById(R.id.tvTitle);
        // The action bar title is always the sign-in string, whatever message is shown.
        actionBarTitle.setText(R.string.signin_button);
        cross = (ImageView) rootView.findViewById(R.id.img_cross);
        cross.setOnClickListener(this);
        // Depends on onCreate having filled message and yes_button_text, which the fragment
        // lifecycle runs before onCreateView.
        msg.setText(message);
        yes.setText(yes_button_text);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

    }

    /**
     * onClick calls this listener directly for the confirm and cancel views, so it has to be set
     * before those views can be tapped.
     */
    public void setRegistrationErrorFragmentClickListener(RegistrationErrorFragmentClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the three view ids registered in initViews; the close-icon case is last,
        // so leaving out its break does not fall into another case.
        switch (v.getId()) {
            case R.id.error_cancel:
                Log.d("inside onClick no","onClick");
                clickListener.On_Cancel_Click();
                break;
            case R.id.error_yes:
                Log.d("inside onClick yes","onClick");
                clickListener.On_Ok_Click();
                break;
            case R.id.img_cross:
            {
                Log.d("inside onClick cross","onClick");
                SignInScreenLaunch();
            }
        }
    }

    @Override
    protected void onBackPressed() {
        activity.onBackPressed();
    }


    public interface RegistrationErrorFragmentClickListener {

        void On_Ok_Click();

        void On_Cancel_Click();
    }
}

package com.dornerel.mcommerce.android.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.preferences.OrderPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: keeps the host MainActivity and its action bar, and gives the screens
 * the common action-bar, dialog, keyboard, navigation and modify-order helpers.
 */
public abstract class BaseFragment extends Fragment {

    protected static final String TAG = "BaseFragment";

    /**
     * Screens whose top margin {@link #setMarginFromTopAction(SCREEN)} sets.
     */
    public enum SCREEN {CLUB_CARD, PROMO_CODE_DETAIL, PROMO_CODE_LIST, SIGNIN_AGAIN, SORT, SPECIAL}

    /**
     * What the custom action bar of a screen shows: the title's visibility, the logo's, the tool bar
     * button's, the title, and whether the cross (close) button shows.
     */
    public static class ActionBarProperties {
        private final int titleVisibility;
        private final int logoVisibility;
        private final int buttonVisibility;
        private final String title;
        private boolean crossButtonVisible = true;

        public ActionBarProperties(int titleVisibility, int logoVisibility, int buttonVisibility, String title) {
            this.titleVisibility = titleVisibility;
            this.logoVisibility = logoVisibility;
            this.buttonVisibility = buttonVisibility;
            this.title = title;
        }

        public void setCrossButtonVisible(boolean crossButtonVisible) {
            this.crossButtonVisible = crossButtonVisible;
        }
    }

    protected MainActivity activity;
    protected ActionBar actionBar;
    /**
     * Tag of the screen that opened this one.
     */
    protected String callingFragment;

    private ProgressDialog progressDialog;

    /**
     * Sets up the presenter of the screen, where it has one.
     */
    abstract void initializePresenter();

    /**
     * Keeps the host activity and its action bar; subclasses then find their views.
     */
    protected void initViews(View view) {
        activity = (MainActivity) getActivity();
        actionBar = activity.getSupportActionBar();
    }

    /**
     * Back navigation of the screen: goes back one screen. Screens that must ask first (unsaved
     * changes) override it.
     */
    protected void onBackPressed() {
        activity.fm.popBackStack();
    }

    /**
     * Shows (or hides) the screen's custom action bar: its title and a cross button that runs the
     * listener, or goes back where there is none.
     */
    public void showCustomActionBar(boolean show, Fragment fragment, final View.OnClickListener listener,
                                    ActionBarProperties properties) {
        if (actionBar == null) {
            return;
        }
        if (!show) {
            actionBar.setDisplayShowCustomEnabled(false);
            return;
        }
        View customView = LayoutInflater.from(activity).inflate(R.layout.custom_toolbar_bar, null);
        TextView title = customView.findViewById(R.id.tvTitle);
        title.setText(properties.title);
        title.setVisibility(properties.titleVisibility);
        ImageView cross = customView.findViewById(R.id.img_cross);
        cross.setVisibility(properties.crossButtonVisible ? View.VISIBLE : View.GONE);
        InstrumentationCallbacks.setOnClickListenerCalled(cross, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    activity.fm.popBackStack();
                }
            }
        });
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customView);
    }

    /**
     * Hides the soft keyboard.
     */
    public void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * @return true when a screen reader (touch exploration) is on
     */
    public boolean isAccessibilityEnabled() {
        AccessibilityManager manager = (AccessibilityManager) Settings.GetSingltone().getAppContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Shows the progress dialog while the screen loads.
     */
    public void showLoading() {
        startProgressDialog(getString(R.string.please_wait), getActivity());
    }

    public void hideLoading() {
        endProgressDialog();
    }

    /**
     * Shows a modal progress dialog with the given message.
     */
    public void startProgressDialog(String message, Context context) {
        endProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Closes the progress dialog, if one shows.
     */
    public void endProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Tells the user when there is no network.
     *
     * @return true when there is no network (and the message shows)
     */
    public boolean showNetworkNotAvailableError() {
        ConnectivityManager manager = (ConnectivityManager) Settings.GetSingltone().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return false;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.network_error_title)
                .setMessage(R.string.network_error_message)
                .setPositiveButton(R.string.ok, null)
                .show();
        return true;
    }

    /**
     * Shows a server's error with retry and cancel buttons.
     */
    public void displayServerErrors(String errorCode, String message, DialogInterface.OnClickListener positiveListener,
                                    DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.server_error_title)
                .setMessage(message)
                .setPositiveButton(R.string.retry, positiveListener);
        if (negativeListener != null) {
            builder.setNegativeButton(R.string.cancel, negativeListener);
        }
        builder.show();
    }

    /**
     * Shows the given screen over this one, on the back stack named backStackName.
     */
    public void addFragment(Fragment fragment, String tag, String backStackName) {
        ((MainActivity) getActivity()).addFragment(fragment, tag, backStackName);
    }

    public void addFragment(Fragment fragment, String tag, String backStackName, boolean allowStateLoss) {
        ((MainActivity) getActivity()).addFragment(fragment, tag, backStackName, allowStateLoss);
    }

    /**
     * Goes to the home screen.
     */
    public void homeScreenLaunch() {
        ((MainActivity) getActivity()).launchHomeFragment();
    }

    /**
     * Forgets the order being changed.
     */
    public void clearModifyPreference() {
        ((MainActivity) getActivity()).clearModifyPreference();
    }

    /**
     * Redraws the action bar's menu, so the cart badge follows the cart.
     */
    public void showOrHideBadge() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Sets the top margin of the fragment container for the given screen: below the tool bar, and
     * below the search bar where the screen shows it, and below the modify-order bar while an order
     * is changed.
     */
    public void setMarginFromTopAction(SCREEN screen) {
        int margin;
        switch (screen) {
            case SORT:
            case SIGNIN_AGAIN:
                margin = getResources().getDimensionPixelSize(R.dimen.app_bar_height);
                break;
            default:
                margin = getResources().getDimensionPixelSize(R.dimen.collapse_app_bar_height);
                break;
        }
        if (MainActivity.isInModifyOrderMode()) {
            margin += getResources().getDimensionPixelSize(R.dimen.green_patch_height);
        }
        ((MainActivity) getActivity()).setMarginToConatiner(margin);
    }

    /**
     * Subscribes this screen to the app's events.
     */
    public void registerBaseEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterBaseEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the tag of the screen that opened this one.
     */
    public void setCallingFragmentTAG(String callingFragment) {
        this.callingFragment = callingFragment;
    }

    /**
     * @return the tag of the screen shown now
     */
    public String getCurrentFragmentTAG() {
        Fragment current = ((MainActivity) getActivity()).getCurrentFragment();
        return current == null ? null : current.getTag();
    }

    public boolean isInModifyOrderMode() {
        return MainActivity.isInModifyOrderMode();
    }

    /**
     * @return the number of the order being changed
     */
    public String getModifyOrderNumber() {
        return new OrderPreferences(Settings.GetSingltone().getAppContext()).getModifyOrderNumber();
    }

    /**
     * @return the store of the order being changed
     */
    public String getModifyOrderStore() {
        return new OrderPreferences(Settings.GetSingltone().getAppContext()).getModifyOrderStore();
    }
}

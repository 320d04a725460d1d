/*
 * Finishes registration and signs the new user in. registrationSync shows loading and starts the
 * UCA registration. When regDelegateUca reports completion, it signs in with the email and
 * password the view currently holds. On sign-in success, userAuthDelegate resets a stored offers
 * timestamp, starts a delivery-slot sync for the saved store, schedules analytics and moves to the
 * home screen. On failure it shows a banner mismatch message or an error dialog whose retry
 * repeats the sign-in. regDelegate does the same as regDelegateUca for HandleRegistration's
 * callback type.
 */
package com.dornerel.mcommerce.android.presenter;

import android.content.DialogInterface;
import android.os.Handler;

import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.nwhandler.AuthHandlerBase;
import com.dornerel.mcommerce.android.nwhandler.HandleRegistration;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaRegistration;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.nwhandler.SfwyAuthToken;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AnalyticsScreen;
import com.dornerel.mcommerce.android.util.ApptentiveUtils;
import com.dornerel.mcommerce.android.util.FacebookUtil;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.dornerel.mcommerce.android.views.RegistrationFourthPageVew;

public class RegistrationFourthPagePresenter extends Presenter {

    private final RegistrationFourthPageVew registrationVew;
    private final AccountManager accountManager;
    private String zip;


    public RegistrationFourthPagePresenter(RegistrationFourthPageVew registrationVew, AccountManager accountManager) {
        this.registrationVew = registrationVew;
        this.accountManager = accountManager;
    }

    /**
     * The slot result goes to nextSlotsDelegate; this presenter's view is not updated by it.
     */
    public void deliverySlotSync(String mCurrentStoreId) {
        accountManager.deliverySlotSync(nextSlotsDelegate, mCurrentStoreId);
    }

    public void registrationSync(RegistrationData registrationData) {
        registrationVew.showLoading();
        accountManager.ucaRegistrationSync(regDelegateUca, registrationData);

    }

    HandleUcaRegistration.RegistrationNWDelegate regDelegateUca = new HandleUcaRegistration.RegistrationNWDelegate() {
        @Override
        public void onRegistrationComplete(boolean isSuccess) {
            // isSuccess is not checked, so any completion callback leads to sign-in. The
            // hide-then-show pair keeps the loading indicator up across the switch from
            // registration to sign-in. The email and password are trimmed, so sign-in uses the
            // trimmed values.
            registrationVew.hideLoading();
            registrationVew.showLoading();
            registrationVew.hideErrorSummary();
            accountManager.signInAsync(userAuthDelegate, registrationVew.getEmail().trim(), registrationVew.getPassword().trim());

        }

        @Override
        public void onError(NetworkError networkError) {
            registrationVew.hideLoading();
            // The error text is reported to analytics under the fourth registration screen before
            // it is shown to the user.
            AnalyticsReporter.trackState(AnalyticsScreen.REGISTRATION4, AnalyticsReporter.mapWith(DataKeys.ERROR_DESCRIPTION,
                    networkError.getErrorString()));
            registrationVew.showError(networkError.getErrorString(), true);

        }
    };

    /**
     * Follows the same steps as regDelegateUca, but for HandleRegistration's delegate type.
     */
    HandleRegistration.RegistrationNWDelegate regDelegate = new HandleRegistration.RegistrationNWDelegate() {
        @Override
        public void onRegistrationComplete(boolean isSuccess) {
            registrationVew.hideLoading();
            registrationVew.showLoading();
            registrationVew.hideErrorSummary();
            accountManager.signInAsync(userAuthDelegate, registrationVew.getEmail().trim(), registrationVew.getPassword().trim());

        }

        @Override
        public void onError(NetworkError networkError) {
            registrationVew.hideLoading();
            AnalyticsReporter.trackState(AnalyticsScreen.REGISTRATION4, AnalyticsReporter.mapWith(DataKeys.ERROR_DESCRIPTION,
                    networkError.getErrorString()));
            registrationVew.showError(networkError.getErrorString(), true);

        }
    };


    private AuthHandlerBase.UserAuthenticationNWDelegate userAuthDelegate = new AuthHandlerBase.UserAuthenticationNWDelegate() {
        @Override
        public void onLoginSuccess(SfwyAuthToken authToken) {
            // Loading is shown again right away, so the indicator stays up while the slot sync
            // starts and the app navigates home.
            registrationVew.hideLoading();
            registrationVew.showLoading();
            TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone()
                    .getAppContext());
            timeStampPreferences.setJ4UOfferts(0L);
            UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
            deliverySlotSync(userPreferences.getStoreId());
            sendLoginAnalytics();
            registrationVew.navigateToHomeFragment();
        }

        @Override
        public void onError(NetworkError networkError) {
            registrationVew.hideLoading();
            // Only the "BrandMismatchError" code gets its own banner message; every other code
            // goes to the retry-or-dismiss dialog.
            if (networkError != null && "BrandMismatchError".equals(networkError.getErrorCode())) {
                registrationVew.onBannerMismatch(networkError.getErrorString());
            } else {
                // Retry reuses userAuthDelegate, so a repeated failure opens a new dialog and a
                // success continues as above.
                DialogInterface.OnClickListener retryClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        registrationVew.showLoading();
                        accountManager.signInAsync(userAuthDelegate, registrationVew.getEmail().trim(), registrationVew
                                .getPassword().trim());

                    }
                };
                DialogInterface.OnClickListener dismissOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                registrationVew.displayError(networkError.getErrorCode(), networkError.getErrorString(),
                        retryClickListener, dismissOnClickListener);
            }
        }
    };

    /**
     * The events are posted 100 ms later on a Handler bound to the calling thread's Looper, so the
     * caller must run on a thread that has one. Because of the delay, the events fire after
     * navigateToHomeFragment has already been called.
     */
    private void sendLoginAnalytics() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both a registration event and a login event are sent, because this flow both
                // creates the account and signs in.
                FacebookUtil.sendFBEvent("FB_REGISTRATION_TAG");
                FacebookUtil.sendFBEvent("FB_LOGIN_TAG");
                AnalyticsReporter.reportAction(AnalyticsAction.REGISTRATION_SUCCESS);
                ApptentiveUtils.engage("signin_successful");
                AdobeAnalytics.trackActionSignIn("successful login", "o", "Login");
            }
        }, 100L);
    }
}

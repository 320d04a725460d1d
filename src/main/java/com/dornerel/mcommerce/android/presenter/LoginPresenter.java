/*
 * Drives the sign-in screen by asking AccountManager to authenticate and turning the asynchronous
 * outcome into view updates. loginAsync shows loading and registers userAuthDelegate. On success
 * the delegate posts a UserTypeChangedEvent, resets a stored offers timestamp to 0, starts a
 * delivery-slot sync for the saved store, sends analytics events and then passes the token to the
 * view. On failure it maps the error code to one of four view reactions. The remaining methods
 * forward button taps back to the view along with its current field values.
 */
package com.dornerel.mcommerce.android.presenter;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.listener.UserTypeChangedEvent;
import com.dornerel.mcommerce.android.nwhandler.AuthHandlerBase;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.nwhandler.SfwyAuthToken;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.ApptentiveUtils;
import com.dornerel.mcommerce.android.util.FacebookUtil;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.views.LoginVew;

import de.greenrobot.event.EventBus;

public class LoginPresenter extends Presenter {

    String TAG = LoginPresenter.class.getName();
    private final LoginVew loginView;
    private final AccountManager accountManager;

    public LoginPresenter(LoginVew loginView, AccountManager accountManager) {
        this.loginView = loginView;
        this.accountManager = accountManager;
    }

    public void loginAsync(String userName, String password) {
        loginView.showLoading();
        accountManager.signInAsync(userAuthDelegate, userName, password);
    }

    /**
     * Reports only the first empty field: if the user name is empty, the password is not checked,
     * and nothing is shown when both fields are filled.
     */
    public void checkEmailPassword(String userName, String password) {
        if (userName.isEmpty()) {
            loginView.showUserNameError(R.string.email_error);
        } else if (password.isEmpty()) {
            loginView.showPasswordError(R.string.password_error);
        }
    }

    public void onSignIn() {
        loginView.onSignIn(loginView.getUserName(), loginView.getPassword());
    }

    public void onSignUp() {
        loginView.onSignUp();
    }

    public void onForgotPassword() {
        loginView.onForgotPassword(loginView.getUserName());
    }

    private AuthHandlerBase.UserAuthenticationNWDelegate userAuthDelegate = new AuthHandlerBase.UserAuthenticationNWDelegate() {
        @Override
        public void onLoginSuccess(SfwyAuthToken authToken) {

            LogAdapter.verbose(TAG, "---> LoginPresenter -->  LoginSuccess");
            // Posted on the default EventBus so that subscribers elsewhere learn that the user
            // type changed.
            EventBus.getDefault().post(new UserTypeChangedEvent());
            TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
            timeStampPreferences.setJ4UOfferts(0L);
            UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
            // The slot sync result goes to nextSlotsDelegate, not to userAuthDelegate or the login
            // view.
            accountManager.deliverySlotSync(nextSlotsDelegate, userPreferences.getStoreId());
            loginView.hideLoading();

            FacebookUtil.sendFBEvent("FB_LOGIN_TAG");
            ApptentiveUtils.engage("signin_successful");
            AdobeAnalytics.trackActionSignIn("successful login", "o", "Login");
            // The token reaches the view only after the bus event, the preference writes, the slot
            // sync call and the analytics calls.
            loginView.onLoginSuccess(authToken);
        }

        @Override
        public void onError(NetworkError networkError) {
            LogAdapter.verbose(TAG, "---> LoginPresenter -->  Error");
            loginView.hideLoading();
            AdobeAnalytics.trackState("sign in error");
            // The checks run in order, and each one guards against a null error, so a null
            // networkError falls through to GeneralError(null). For example, the code
            // "UserPartiallyRegistered" skips the first two branches and reaches
            // onUserPartiallyRegistered. The temporary-password code is not fixed here; it is read
            // from the auth handler.
            if (networkError != null && "BrandMismatchError".equals(networkError.getErrorCode())) {
                loginView.onBrandMismatch(networkError);
            } else if (networkError != null && accountManager.getAuthHandler().getTempPasswordErrorCode().equals(networkError.getErrorCode())) {
                loginView.showUpdatePasswordScreen();
            } else if (networkError != null && "UserPartiallyRegistered".equals(networkError.getErrorCode())) {
                loginView.onUserPartiallyRegistered(networkError);
            } else {
                loginView.GeneralError(networkError);
            }
        }
    };

}

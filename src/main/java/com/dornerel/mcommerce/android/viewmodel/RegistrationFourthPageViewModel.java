package com.dornerel.mcommerce.android.viewmodel;

import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.nwhandler.ExternalNWCartDelegate;
import com.dornerel.mcommerce.android.nwhandler.HandleGetCart;
import com.dornerel.mcommerce.android.nwhandler.HandleStoreERumsDetails;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.repository.AccountRepository;
import com.dornerel.mcommerce.android.repository.DataWrapper;
import com.dornerel.mcommerce.android.util.AdobeAnalytics;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AnalyticsScreen;
import com.dornerel.mcommerce.android.util.ApptentiveUtils;
import com.dornerel.mcommerce.android.util.FacebookUtil;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;

/**
 * Final registration step. Registration, sign-in and the post-login work are chained through
 * switchMap, so the screen observes a single LiveData.
 */
public class RegistrationFourthPageViewModel extends ViewModel {
    private final String TAG = RegistrationFourthPageViewModel.class.getSimpleName();
    public static final String REGISTRATION_ERROR = "registrationfourthpageviewmodel_regerror";
    private final AccountRepository accountRepository = new AccountRepository();

    /*
     * Register the user
     * @RegistrationData The object containing various stored user details throughout the registration process
     * */
    public LiveData<DataWrapper> registrationSync(RegistrationData registrationData) {
        //Registration async call
        LiveData<DataWrapper<Boolean>> registrationWrapper = accountRepository.ucaRegistrationSync(registrationData);

        //Only carry on with signInAsync for a registration success. Otherwise the event is reported as a failure
        return Transformations.switchMap(registrationWrapper, registrationWrapperResponse -> {
            // Sign-in uses the trimmed email and password from the registration data.
            if (registrationWrapperResponse != null && registrationWrapperResponse.getStatus().equals(DataWrapper.STATUS.SUCCESS)) {
                //Get the values from the registration object and proceed on with signInAsync above
                return signInAsync(registrationData.getEmail().trim(), registrationData.getPassword().trim());
            } else {
                //Track the error on the REGISTRATION4 screen
                AnalyticsReporter.trackState(AnalyticsScreen.REGISTRATION4, AnalyticsReporter.mapWith(DataKeys.ERROR_DESCRIPTION, (registrationWrapperResponse != null) ? registrationWrapperResponse.getMessage() : null));
                // The REGISTRATION_ERROR code lets observers tell a registration failure apart
                // from a sign-in failure, whose code comes from the sign-in response.
                DataWrapper errorWrapper;
                {
                    //Wrap the failure message with the registration error code
                    errorWrapper = new DataWrapper<>(null, DataWrapper.STATUS.FAILED, (registrationWrapperResponse != null) ? registrationWrapperResponse.getMessage() : null, REGISTRATION_ERROR);

                    //Return the type of error produced in registration
                    MutableLiveData registrationErrorWrapper = new MutableLiveData<>();
                    registrationErrorWrapper.setValue(errorWrapper);
                    return registrationErrorWrapper;
                }
            }
        });
    }

    /*
     * Sign the user in
     * @email The string with user email
     * @userPassword The string with user password
     * */
    public LiveData<DataWrapper> signInAsync(String email, String userPassword) {
        // An empty email or password returns null. Inside registrationSync's switchMap, a null
        // source means the resulting LiveData never emits.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(userPassword))
            return null;

        LiveData<DataWrapper<Boolean>> signInWrapper = accountRepository.signInAsync(email, userPassword);

        //Only carry on with deliverySlotSync for a sign-in success. Otherwise the event is reported as a failure
        return Transformations.switchMap(signInWrapper, signInWrapperResponse -> {
            MutableLiveData signInCombinedWrapper = new MutableLiveData<>();
            DataWrapper wrapper;
            // On success the stored timestamp is reset to 0 and the delivery slot fetch is started
            // without waiting for it. SUCCESS is reported whatever that fetch returns. On failure,
            // a null response yields FAILED with a null message and code.
            if (signInWrapperResponse != null && signInWrapperResponse.getStatus().equals(DataWrapper.STATUS.SUCCESS)) {
                //Reset the J4U offers timestamp
                TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
                timeStampPreferences.setJ4UOfferts(0);

                //Fetch delivery slots for the user's store
                UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
                sendLoginAnalytics();

                deliverySlotSync(userPreferences.getStoreId());

                //Set the proper observable values for sign-in success
                wrapper = new DataWrapper<>(null, DataWrapper.STATUS.SUCCESS);
            } else
            {
                //Set the proper observable values for sign-in failure
                wrapper = new DataWrapper<>(null, DataWrapper.STATUS.FAILED, (signInWrapperResponse != null) ? signInWrapperResponse.getMessage() : null, (signInWrapperResponse != null) ? signInWrapperResponse.getErrorCode() : null);
            }

            signInCombinedWrapper.setValue(wrapper);
            return signInCombinedWrapper;
        });
    }

    public void deliverySlotSync(String userStoreID) {
        accountRepository.deliverySlotSync(userStoreID);
    }

    /**
     * new Handler() binds to the calling thread's looper. Here that is the thread running the
     * switchMap function, which is the main thread. The events fire about 100 ms later and are not
     * cancelled if the view model is cleared.
     */
    private void sendLoginAnalytics() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FacebookUtil.sendFBEvent("FB_REGISTRATION_TAG");
                FacebookUtil.sendFBEvent("FB_LOGIN_TAG");
                AnalyticsReporter.reportAction(AnalyticsAction.REGISTRATION_SUCCESS);
                ApptentiveUtils.engage("signin_successful");
                AdobeAnalytics.trackActionSignIn("successful login", "o", "Login");
            }
        }, 100);
    }

    public void callMergeCartIfEnabled(final ExternalNWCartDelegate cartNwDelegate) {
        final CartPreferences cartPreferences = new CartPreferences(Settings.GetSingltone().getAppContext());
        new HandleStoreERumsDetails(new HandleStoreERumsDetails.GetStoreDetailsDelegate() {
            @Override
            public void onNetworkResult(boolean result) {
                // The cart is merged only when the store details load, a cart id other than -1 is
                // stored, and that cart is a guest cart. Otherwise, and on error, cartNwDelegate
                // is never called.
                if (result && cartPreferences.getCartId() != -1 && cartPreferences.getIsGuestCart()) {
                    HandleGetCart handleGetCart = new HandleGetCart(cartNwDelegate, HandleGetCart.Method.MERGE_CART);
                    handleGetCart.startNwConnection();
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                LogAdapter.verbose(TAG, "HandleStoreERumsDetails " + networkError.getErrorString());
            }
        }, new UserPreferences(Settings.GetSingltone().getAppContext()).getStoreId()).startNwConnection();
    }
}

package com.dornerel.mcommerce.android.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.db.DriveUpAndGoDBManager;
import com.dornerel.mcommerce.android.model.DugObject;
import com.dornerel.mcommerce.android.model.RegisterInfoObject;
import com.dornerel.mcommerce.android.model.RegistrationData;
import com.dornerel.mcommerce.android.model.account.Address;
import com.dornerel.mcommerce.android.model.account.Savings;
import com.dornerel.mcommerce.android.model.account.Store;
import com.dornerel.mcommerce.android.model.account.UserProfile;
import com.dornerel.mcommerce.android.nwhandler.AuthHandlerBase;
import com.dornerel.mcommerce.android.nwhandler.HandleNextAvailableDeliverySlots;
import com.dornerel.mcommerce.android.nwhandler.HandlePhoneNoCcValidation;
import com.dornerel.mcommerce.android.nwhandler.HandleRegisterZipLocation;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaGetDeliveryAddresses;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaGetProfile;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaRegistration;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaSelectedDug;
import com.dornerel.mcommerce.android.nwhandler.HandleValidateEmail;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.nwhandler.SfwyAuthToken;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

/**
 * The account's server calls for the view models: sign-in, registration and its checks, and the
 * profile, savings, delivery address and Drive Up and Go store shown on the account screen. Each
 * call starts its handler (through {@link AccountManager} where it has the call) and returns at
 * once; the result arrives later on the returned LiveData as a {@link DataWrapper}: SUCCESS with the data, or
 * FAILED with the network error's message and code. The handlers call back on the thread that
 * started them (the main thread), so the values are set there.
 */
public class AccountRepository {

    private static final String TAG = "AccountRepository";

    private final AccountManager accountManager = new AccountManager();
    private final UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
    private final DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());

    /**
     * Asks the server whether the email can be used for a new account. The data is the server's
     * answer.
     */
    public LiveData<DataWrapper<Boolean>> validateEmailSync(String email) {
        final MutableLiveData<DataWrapper<Boolean>> data = new MutableLiveData<>();
        accountManager.validateEmailSync(new HandleValidateEmail.ValidateEmailNWDelegate() {
            @Override
            public void onEmailValidation(boolean isValidAddr) {
                data.setValue(new DataWrapper<>(isValidAddr, DataWrapper.STATUS.SUCCESS));
            }

            @Override
            public void onError(NetworkError error) {
                data.setValue(failure(error));
            }
        }, email);
        return data;
    }

    /**
     * Asks the server whether the phone number (digits only) is valid. The data is the server's
     * answer.
     */
    public LiveData<DataWrapper<Boolean>> validatePhoneSync(String phone) {
        final MutableLiveData<DataWrapper<Boolean>> data = new MutableLiveData<>();
        accountManager.validatePhoneSync(new HandlePhoneNoCcValidation.PhoneNoCCValidationNWDelegate() {
            @Override
            public void onValidation(boolean isValid) {
                data.setValue(new DataWrapper<>(isValid, DataWrapper.STATUS.SUCCESS));
            }

            @Override
            public void onError(NetworkError error) {
                data.setValue(failure(error));
            }
        }, phone);
        return data;
    }

    /**
     * Fetches the registration options (state, cities, questions...) for a zip code into a new
     * LiveData.
     */
    public MutableLiveData<DataWrapper<RegisterInfoObject>> fetchLocationInfoForZip(String zipCode) {
        return fetchLocationInfoForZip(new MutableLiveData<>(), zipCode);
    }

    /**
     * Fetches the registration options for a zip code into the given LiveData, so its observers
     * get the new result.
     */
    public MutableLiveData<DataWrapper<RegisterInfoObject>> fetchLocationInfoForZip(final MutableLiveData<DataWrapper<RegisterInfoObject>> data, String zipCode) {
        accountManager.getZipCodeSync(new HandleRegisterZipLocation.RegisterZipLocationNWDelegate() {
            @Override
            public void onZipLocationRetrieved(RegisterInfoObject result) {
                data.setValue(new DataWrapper<>(result, DataWrapper.STATUS.SUCCESS));
            }

            @Override
            public void onError(NetworkError error) {
                data.setValue(failure(error));
            }
        }, zipCode);
        return data;
    }

    /**
     * Registers the customer from the registration pages' data. The data is the server's
     * isSuccess.
     */
    public LiveData<DataWrapper<Boolean>> ucaRegistrationSync(RegistrationData registrationData) {
        final MutableLiveData<DataWrapper<Boolean>> data = new MutableLiveData<>();
        accountManager.ucaRegistrationSync(new HandleUcaRegistration.RegistrationNWDelegate() {
            @Override
            public void onRegistrationComplete(boolean isSuccess) {
                data.setValue(new DataWrapper<>(isSuccess, DataWrapper.STATUS.SUCCESS));
            }

            @Override
            public void onError(NetworkError error) {
                data.setValue(failure(error));
            }
        }, registrationData);
        return data;
    }

    /**
     * Signs the customer in; the sign-in handler keeps the token. The data is true on success.
     */
    public LiveData<DataWrapper<Boolean>> signInAsync(String email, String password) {
        final MutableLiveData<DataWrapper<Boolean>> data = new MutableLiveData<>();
        accountManager.signInAsync(new AuthHandlerBase.UserAuthenticationNWDelegate() {
            @Override
            public void onLoginSuccess(SfwyAuthToken authToken) {
                data.setValue(new DataWrapper<>(true, DataWrapper.STATUS.SUCCESS));
            }

            @Override
            public void onError(NetworkError error) {
                data.setValue(failure(error));
            }
        }, email, password);
        return data;
    }

    /**
     * Fetches the store's next delivery slots; the handler stores them and tells the screens, so
     * the outcome is only logged here.
     */
    public void deliverySlotSync(String storeId) {
        accountManager.deliverySlotSync(new HandleNextAvailableDeliverySlots.NextAvailableDeliverySlotsNWHandler() {
            @Override
            public void onNetworkResultNextAvailableSlots(String nextAvailableTimeSlot, String slotTwoTime) {
                LogAdapter.verbose(TAG, "Next available slots: " + nextAvailableTimeSlot + ", " + slotTwoTime);
            }

            @Override
            public void onError(NetworkError error) {
                LogAdapter.verbose(TAG, "Next available slots failed: " + error.getErrorString());
            }
        }, storeId);
    }

    /**
     * Fetches the signed-in customer's profile into the given LiveData.
     */
    public LiveData<DataWrapper<UserProfile>> getProfile(final MutableLiveData<DataWrapper<UserProfile>> data) {
        accountManager.ucaGetProfile(new HandleUcaGetProfile.GetProfileNWDelegate() {
            @Override
            public void onProfileReceived(UserProfile userProfile) {
                data.setValue(new DataWrapper<>(userProfile, DataWrapper.STATUS.SUCCESS));
            }

            @Override
            public void onError(NetworkError error) {
                data.setValue(failure(error));
            }
        }, userPreferences.getSafeCustGuID());
        return data;
    }

    /**
     * Fetches the signed-in customer's savings, which the profile reply carries, into the given
     * LiveData. A profile without savings is FAILED with empty message and code.
     */
    public LiveData<DataWrapper<Savings>> getSavings(final MutableLiveData<DataWrapper<Savings>> data) {
        accountManager.ucaGetProfile(new HandleUcaGetProfile.GetProfileNWDelegate() {
            @Override
            public void onProfileReceived(UserProfile userProfile) {
                Savings savings = userProfile != null ? userProfile.getSavings() : null;
                if (savings != null) {
                    data.setValue(new DataWrapper<>(savings, DataWrapper.STATUS.SUCCESS));
                } else {
                    data.setValue(new DataWrapper<>(null, DataWrapper.STATUS.FAILED, "", ""));
                }
            }

            @Override
            public void onError(NetworkError error) {
                data.setValue(failure(error));
            }
        }, userPreferences.getSafeCustGuID());
        return data;
    }

    /**
     * Fetches the customer's Drive Up and Go store into the given LiveData. A customer without
     * one gets the handler's error.
     */
    public LiveData<DataWrapper<Store>> getSelectedDugStore(final MutableLiveData<DataWrapper<Store>> data) {
        HandleUcaSelectedDug handler = new HandleUcaSelectedDug(new HandleUcaSelectedDug.SelectedDugNWDelegate() {
            @Override
            public void onSuccess(Store store) {
                data.setValue(new DataWrapper<>(store, DataWrapper.STATUS.SUCCESS));
            }

            @Override
            public void onError(NetworkError error) {
                data.setValue(failure(error));
            }
        }, HandleUcaSelectedDug.Action.GET);
        handler.startNwConnection();
        return data;
    }

    /**
     * Fetches the customer's delivery address (the first one the server lists) into the given
     * LiveData.
     */
    public LiveData<DataWrapper<Address>> getSelectedDeliveryAddress(final MutableLiveData<DataWrapper<Address>> data) {
        HandleUcaGetDeliveryAddresses handler = new HandleUcaGetDeliveryAddresses(new HandleUcaGetDeliveryAddresses.GetDeliveryAddressNWDelegate() {
            @Override
            public void onAddressReceived(Address address) {
                data.setValue(new DataWrapper<>(address, DataWrapper.STATUS.SUCCESS));
            }

            @Override
            public void onError(NetworkError error) {
                data.setValue(failure(error));
            }
        }, userPreferences.getSafeCustGuID());
        handler.startNwConnection();
        return data;
    }

    /**
     * Whether the customer's area has Drive Up and Go, as the sign-in stored it.
     */
    public boolean isDUGEnabled() {
        return deliveryTypePreferences.getIsDriveUpAndGoSupported();
    }

    /**
     * Whether the customer's area is served by Drive Up and Go only.
     */
    public boolean isDUGOnly() {
        return deliveryTypePreferences.getIsOnlyDUG();
    }

    /**
     * The address of the Drive Up and Go store with this store number as the stored Drive Up and Go
     * stores (the sign-in's and the last store search's) give it, or null when none of them is it.
     */
    public String getDUGAddress(String storeId) {
        for (DugObject store : new DriveUpAndGoDBManager().getAllDriveUpAndGoStores()) {
            if (store.getRoNo().equals(storeId)) {
                return store.getFullAddress();
            }
        }
        return null;
    }

    private static <T> DataWrapper<T> failure(NetworkError error) {
        return new DataWrapper<>(null, DataWrapper.STATUS.FAILED, error.getErrorString(), error.getErrorCode());
    }
}

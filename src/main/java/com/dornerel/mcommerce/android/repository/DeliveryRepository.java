/*
 * Exposes delivery settings and delivery-address network calls to callers as LiveData wrapped in
 * DataWrapper. The three boolean and string getters read DeliveryTypePreferences directly; the
 * three network methods each build a delegate, start a handler's connection and return the
 * LiveData at once, which the delegate fills later with a SUCCESS or FAILED DataWrapper. Callers
 * learn the outcome by observing the returned LiveData rather than from the return value.
 */
package com.dornerel.mcommerce.android.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.model.account.Address;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaGetDeliveryAddresses;
import com.dornerel.mcommerce.android.nwhandler.HandleUcaUpdateDeliveryAddress;
import com.dornerel.mcommerce.android.nwhandler.HandleValidZip;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;

public class DeliveryRepository {

    /**
     * Both preference stores are built when the repository is constructed, so Settings must
     * already hold the application context by then.
     */
    private UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
    private DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());

    public boolean isDUGOnly() {
        return deliveryTypePreferences.getIsOnlyDUG();
    }

    public String getDUGAddress() {
        return deliveryTypePreferences.getDriveUpAndGoAddress();
    }

    public boolean isDUGEnabled() {
        return deliveryTypePreferences.getIsDriveUpAndGoSupported();
    }

    /**
     * Reuses the caller's LiveData when given one, so repeated calls update the same observers;
     * with null a new one is created and returned.
     */
    public LiveData<DataWrapper<Address>> getSelectedDeliveryAddress(MutableLiveData<DataWrapper<Address>> data) {
        if (data == null) {
            data = new MutableLiveData<>();
        }

        final MutableLiveData<DataWrapper<Address>> finalData = data;
        HandleUcaGetDeliveryAddresses.GetDeliveryAddressNWDelegate getDeliveryAddressNWDelegate = new HandleUcaGetDeliveryAddresses.GetDeliveryAddressNWDelegate() {
            // Holds the last wrapper built; each callback overwrites it before posting.
            DataWrapper<Address> addressDw;

            @Override
            public void onAddressReceived(Address address) {

                // A successful response with no address still counts as a failure, reported with
                // an empty message and code.
                if (address != null) {
                    addressDw = new DataWrapper<>(address, DataWrapper.STATUS.SUCCESS);
                } else {
                    addressDw = new DataWrapper<>(address, DataWrapper.STATUS.FAILED, "", "");
                }

                // postValue hands the value over to the main thread, so this callback may run on
                // any thread.
                finalData.postValue(addressDw);

            }

            @Override
            public void onError(NetworkError error) {
                addressDw = new DataWrapper<>(null, DataWrapper.STATUS.FAILED, error.getErrorString(), error.getErrorCode());
                finalData.postValue(addressDw);
            }
        };

        // The request is keyed by the customer GUID from user preferences.
        HandleUcaGetDeliveryAddresses handleUcaGetDeliveryAddresses = new HandleUcaGetDeliveryAddresses(getDeliveryAddressNWDelegate, userPreferences.getSafeCustGuID());
        handleUcaGetDeliveryAddresses.startNwConnection();
        return data;
    }

    /**
     * data must be non-null: unlike the read method it is not replaced, and the callbacks call
     * setValue on it, which LiveData allows only on the main thread.
     */
    public MutableLiveData<DataWrapper<Address>> ucaDeliveryAddressUpdateSync(MutableLiveData<DataWrapper<Address>> data, Address address) {

        HandleUcaUpdateDeliveryAddress.UpdateProfileWithDeliveryAddressNWDelegate netwrokDelegate = new HandleUcaUpdateDeliveryAddress.UpdateProfileWithDeliveryAddressNWDelegate() {
            @Override
            public void onError(NetworkError networkError) {
                DataWrapper<Address> dw = new DataWrapper<>(null, DataWrapper.STATUS.FAILED, networkError.getErrorString(), networkError.getErrorCode());
                data.setValue(dw);
            }

            @Override
            public void onDeliveryAddressUpdateReceived(Address address) {
                DataWrapper<Address> dw = new DataWrapper<>(address, DataWrapper.STATUS.SUCCESS);
                data.setValue(dw);
            }
        };

        HandleUcaUpdateDeliveryAddress updateDeliveryAddress = new HandleUcaUpdateDeliveryAddress(netwrokDelegate, address);
        updateDeliveryAddress.startNwConnection();
        return data;
    }

    public MutableLiveData<DataWrapper<Address>> validateZipCode(MutableLiveData<DataWrapper<Address>> data, String zipCode) {

        HandleValidZip.ZipValidationNWDelegate zipValidationNWDelegate = new HandleValidZip.ZipValidationNWDelegate() {
            @Override
            public void onZipValidationComplete(boolean isGrocery, boolean isDeliverable) {
                Log.d("Validate zip", "in wrong method");
            }

            @Override
            public void onError(NetworkError networkError) {
                // The network error text is replaced by the app's own zip-code error string, while
                // the original error code is kept.
                DataWrapper<Address> dw = new DataWrapper<>(null, DataWrapper.STATUS.FAILED, Settings.GetSingltone().getAppContext().getString(R.string.zip_code_error), networkError.getErrorCode());
                data.setValue(dw);
            }

            @Override
            public void onZipValidationComplete(Address address) {
                DataWrapper<Address> dw = new DataWrapper<>(address, DataWrapper.STATUS.SUCCESS);
                data.setValue(dw);
            }
        };

        HandleValidZip handleValidZip = new HandleValidZip(zipValidationNWDelegate, zipCode, false, true);
        handleValidZip.startNwConnection();
        return data;
    }
}

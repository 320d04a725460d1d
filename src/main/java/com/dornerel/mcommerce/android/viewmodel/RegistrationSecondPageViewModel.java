/*
 * Looks up location details for a zip code through AccountRepository. It either returns the
 * repository's new live data or passes a caller's existing live data along for the lookup. A null
 * or empty zip code means null is returned or no request is made.
 */
package com.dornerel.mcommerce.android.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dornerel.mcommerce.android.model.RegisterInfoObject;
import com.dornerel.mcommerce.android.repository.AccountRepository;
import com.dornerel.mcommerce.android.repository.DataWrapper;

public class RegistrationSecondPageViewModel extends ViewModel {
    private final AccountRepository accountRepository = new AccountRepository();

    /**
     * Fetches the location info for the given zip code, or returns null for an empty zip code
     * */
    public MutableLiveData<DataWrapper<RegisterInfoObject>> fetchLocationInfoForZip(String zipCode){
        if (!TextUtils.isEmpty(zipCode)) {
            return accountRepository.fetchLocationInfoForZip(zipCode);
        } else {
            return null;
        }
    }

    /**
     * Hands the caller's own live data to the repository, so an existing observer can get the
     * result without subscribing to a new object.
     */
    public void updateLocationInfoForZip(MutableLiveData<DataWrapper<RegisterInfoObject>> userLiveData, String zipCode){
        if (!TextUtils.isEmpty(zipCode))
            accountRepository.fetchLocationInfoForZip(userLiveData,zipCode);
        else {
            // For a null or empty zip code, the caller's live data is left exactly as it was.
            return;
        }
    }
}

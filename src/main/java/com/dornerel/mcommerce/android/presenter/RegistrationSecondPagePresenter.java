/*
 * Looks up location details for a zip code on the second registration page.
 * fetchLocationInfoForZip stores the zip, shows loading and asks AccountManager for the lookup
 * through zipDel. zipDel fills the view from the response, or shows an error dialog offering retry
 * or dismiss.
 */
package com.dornerel.mcommerce.android.presenter;

import android.content.DialogInterface;

import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.model.RegisterInfoObject;
import com.dornerel.mcommerce.android.nwhandler.HandleRegisterZipLocation;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.views.RegistrationSecondPageVew;

public class RegistrationSecondPagePresenter extends Presenter {

    private final RegistrationSecondPageVew registrationVew;
    private final AccountManager accountManager;
    private String zip;

    public RegistrationSecondPagePresenter(RegistrationSecondPageVew registrationVew, AccountManager accountManager) {
        this.registrationVew = registrationVew;
        this.accountManager = accountManager;
    }

    public void fetchLocationInfoForZip(String mZipCode) {
        // Kept so that the retry button in zipDel's error dialog can repeat the lookup. A later
        // call replaces it, so a retry always uses the most recent zip.
        zip = mZipCode;
        registrationVew.showLoading();
        accountManager.getZipCodeSync(zipDel, mZipCode);
    }

    HandleRegisterZipLocation.RegisterZipLocationNWDelegate zipDel = new HandleRegisterZipLocation
            .RegisterZipLocationNWDelegate() {
        @Override
        public void onZipLocationRetrieved(RegisterInfoObject registerInfoObject) {
            registrationVew.hideLoading();
            registrationVew.setValuesfromServerResponse(registerInfoObject);
        }

        @Override
        public void onError(NetworkError networkError) {
            registrationVew.hideLoading();
            // Retry shows loading again and reuses zipDel, so each failure opens a new dialog
            // until a lookup succeeds or the user dismisses it.
            DialogInterface.OnClickListener retryClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    registrationVew.showLoading();
                    accountManager.getZipCodeSync(zipDel, zip);
                }
            };
            DialogInterface.OnClickListener dismissOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            registrationVew.displayError(networkError.getErrorCode(), networkError.getErrorString(), retryClickListener,
                    dismissOnClickListener);
        }
    };
}

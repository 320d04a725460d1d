/*
 * Defines only a constructor, which keeps the third registration page's view and an AccountManager
 * in final fields.
 */
package com.dornerel.mcommerce.android.presenter;

import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.views.RegistrationThirdPageVew;

public class RegistrationThirdPagePresenter extends Presenter {

    private final RegistrationThirdPageVew registrationVew;
    private final AccountManager accountManager;
    private String zip;

    public RegistrationThirdPagePresenter(RegistrationThirdPageVew registrationVew, AccountManager accountManager) {
        this.registrationVew = registrationVew;
        this.accountManager = accountManager;
    }
}

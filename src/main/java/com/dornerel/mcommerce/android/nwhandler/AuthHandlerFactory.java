/*
 * Builds the sign-in handler: it tags the session's grant type as Password, then returns a new
 * HandleOktaAuthN for the given credentials on every call.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.util.AppDynamics;

public class AuthHandlerFactory {

    public static AuthHandlerBase getAuthHandler(AuthHandlerBase.UserAuthenticationNWDelegate delegate,
                                                 String email, String password,
                                                 boolean performExtendedChecks) {
        AppDynamics.addSessionTag("Grant Type", "Password");
        return new HandleOktaAuthN(delegate, email, password, performExtendedChecks);
    }
}

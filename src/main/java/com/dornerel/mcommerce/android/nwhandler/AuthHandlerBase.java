/*
 * Abstract base for sign-in handlers: it keeps the credentials, an extended-checks flag and a weak
 * reference to the login delegate, and compares an account's banner name with the app's own.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

public abstract class AuthHandlerBase extends NWHandlerBase {
    String email;
    String password;
    boolean performExtendedChecks;
    WeakReference<UserAuthenticationNWDelegate> authDelegate;
    String accountBrand;

    /**
     * The delegate is both handed to the base class and held weakly here, so this handler does not
     * keep the caller alive.
     */
    AuthHandlerBase(UserAuthenticationNWDelegate delegate, String username, String password, boolean extendedChecks) {
        super(delegate);
        this.email = username;
        this.password = password;
        this.performExtendedChecks = extendedChecks;
        this.authDelegate = new WeakReference<>(delegate);
    }

    /**
     * Leaves email and password null.
     */
    AuthHandlerBase(UserAuthenticationNWDelegate delegate, boolean extendedChecks) {
        super(delegate);
        this.authDelegate = new WeakReference<>(delegate);
        this.performExtendedChecks = extendedChecks;
    }

    public abstract String getTempPasswordErrorCode();

    boolean accountIsForCurrentBanner(String bannerName) {
        if (bannerName == null) {
            return false;
        }

        // Both names lose every non-word character before the case-insensitive compare; for
        // example, " Acme-Co." becomes "AcmeCo", which matches "acmeco".
        bannerName =  bannerName.trim().replaceAll("\\W", "");
        String safewayBanner = (Settings.GetSingltone().getAppContext().getString(R.string.safeway)).
                trim().
                replaceAll("\\W", "");
        return bannerName.equalsIgnoreCase(safewayBanner);
    }

    public interface UserAuthenticationNWDelegate extends ExternalNWDelegate {
        void onLoginSuccess(SfwyAuthToken authToken);
    }

}

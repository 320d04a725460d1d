/*
 * Exchanges a user's email and password for an access token and a refresh token through a
 * form-encoded password-grant POST, then either reports success at once or runs extra account
 * checks. The URL, the client credentials and the stored tokens all come from OktaPreferences,
 * built fresh from the app context in each method. After the tokens are saved,
 * performExtendedChecks picks the path. False calls the delegate's onLoginSuccess directly. True
 * starts a brand-validation request whose callback copies profile claims from the access token
 * into UserPreferences, then reports success or an error.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.OktaPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.ADInstrumentation;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleOktaRefreshToken extends com.dornerel.mcommerce.android.nwhandler.AuthHandlerBase {

    private static final String TAG = HandleOktaRefreshToken.class.getName();

    public HandleOktaRefreshToken(UserAuthenticationNWDelegate authDelegate,String email, String password,boolean performExtendedChecks) {
        super(authDelegate,email, password,performExtendedChecks);
        // These flags switch off base-class handling of authentication, guest zip codes and
        // acknowledgements; the client credentials travel in the Authorization header built by
        // getHeaders instead.
        setAuthenticationEnabled(false);
        setUsingZipForGuest(false);
        setExpectingAck(false);
        // FORMPOST pairs with getRequestData, which builds the body from form fields rather than
        // JSON.
        setHttpMethod(NWHandlerBase.HttpMethods.FORMPOST);
    }

    @Override
    protected String getUrl() {
        OktaPreferences oktaPreferences = new OktaPreferences(Settings.GetSingltone().getAppContext());
        // The host and the URI are joined with no separator, so one of the two stored values must
        // supply the slash between them.
        return oktaPreferences.getOktaHostName() + oktaPreferences.getOktaUri();
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult networkResult) throws JSONException {
        JSONObject jsonObject = new JSONObject(networkResult.getOutputContent());
        // getString throws JSONException when either token is missing, so for such a response
        // nothing is stored and no delegate is called.
        String accessToken = jsonObject.getString("access_token");
        String refreshToken = jsonObject.getString("refresh_token");

        OktaPreferences oktaPreferences = new OktaPreferences(Settings.GetSingltone().getAppContext());
        oktaPreferences.setAccessToken(accessToken);
        oktaPreferences.setRefreshToken(refreshToken);

        Log.v(TAG, "Marking upgrade scenario complete.");
        // This runs before the branch below, so it happens even when the extended checks later
        // report an error.
        OktaPreferences.upgradeScenarioComplete();

        if(!performExtendedChecks) {
            Log.v(TAG, "Performing simple auth");
            // When the delegate reference returns null, the success is dropped without notice.
            if (authDelegate.get() != null)
                authDelegate.get().onLoginSuccess(new OktaToken(accessToken));
        } else {
            // The token wrapped here is the access token, whose claims parseUserProfile reads once
            // brand validation answers.
            performExtendedUserChecks(new OktaToken(accessToken));
        }
    }

    @Override
    protected String getRequestData() throws JSONException {

        String requestData ="";

        try {
            List<Pair<String, String>> formFields = new ArrayList<>();

            formFields.add(new Pair<>("username", email));
            formFields.add(new Pair<>("password", password));
            // The password grant sends the user's credentials in the body; offline_access in the
            // scope is what asks the server for the refresh_token read in
            // onDataReceivedInternally.
            formFields.add(new Pair<>("grant_type", "password"));
            formFields.add(new Pair<>("scope", "openid profile offline_access"));

            requestData = postDataForFormFields(formFields);

        } catch (Exception e) {

        }

        return requestData;
    }

    @Override
    protected List<Pair<String, String>> getHeaders() {
        // New headers are appended to the list the base class returns, so any headers it sets are
        // kept.
        List<Pair<String, String>> headers = super.getHeaders();

        OktaPreferences oktaPreferences = new OktaPreferences(Settings.GetSingltone().getAppContext());

        String client_creds = oktaPreferences.getClientId() +":" + oktaPreferences.getClientSecret();
        // The client_id:client_secret pair is Base64-encoded for HTTP Basic authentication;
        // NO_WRAP keeps the result on one line, since a line break inside a header value would
        // split the header.
        String encodedString = Base64.encodeToString(client_creds.getBytes(), Base64.NO_WRAP);
        headers.add(new Pair<>("Authorization", "Basic " + encodedString));
        headers.add(new Pair<>("Accept", "application/json"));

        return headers;
    }

    private void performExtendedUserChecks (final OktaToken token) {

        UserPreferences prefs = new UserPreferences(Settings.GetSingltone().getAppContext());
        prefs.setBrandValidationErrors("");

        HandleBrandValidation.BrandValidationNWHandler handler = new HandleBrandValidation.BrandValidationNWHandler() {
            @Override
            public void onNetworkResultBrandValidation(DeliveryTypePreferences result, boolean isValidCall) {

                //Parse extended user profile
                try {
                    // Profile parsing failures are reported and then swallowed, so the
                    // registration and brand checks below still run on whatever UserPreferences
                    // already held.
                    parseUserProfile(token.getRawValue());
                } catch (Exception e) {
                    ADInstrumentation.reportError(e);
                }

                UserPreferences userPrefs = new UserPreferences(Settings.GetSingltone().getAppContext());
                // accountBrand is a field of the base class; it is set here and also becomes the
                // message of a BrandMismatchError.
                accountBrand = userPrefs.getAccountBrand();
                boolean isRegistered = userPrefs.getIsRegistered();
                // There are three outcomes. A registered user whose brand matches the current
                // banner succeeds and has the token, email and password kept in UserSession. A
                // brand mismatch yields BrandMismatchError. An unregistered user yields
                // UserPartiallyRegistered.
                if (isRegistered) {

                    boolean accountIsForCurrentBanner = accountIsForCurrentBanner(accountBrand);
                    if (accountIsForCurrentBanner) {
                        //Save the login credentials in the user session.
                        UserSession.getInstance().setLoginCredentials(token, email, password, true);

                        if (authDelegate.get() != null)
                            authDelegate.get().onLoginSuccess(token);

                    } else {
                        if (authDelegate.get() != null)
                            authDelegate.get().onError(new NetworkError("BrandMismatchError", accountBrand, getHandlerErrorLabelName()));
                    }


                } else {
                    if (authDelegate.get() != null)
                        authDelegate.get().onError(new NetworkError("UserPartiallyRegistered", "User registration incomplete", getHandlerErrorLabelName()));
                }
            }

            @Override
            public void onError(NetworkError e) {

                UserPreferences userPrefs = new UserPreferences(Settings.GetSingltone().getAppContext());
                if (authDelegate.get() != null)
                    authDelegate.get().onError(e);

                // The stored error text is cleared only after the delegate callback, so during
                // that callback the previous value is still in place.
                userPrefs.setBrandValidationErrors("");
            }
        };

        // Kick off the call to validate the account brand.
        HandleBrandValidation brandValidation = new HandleBrandValidation(handler, token);
        // The result arrives later through the anonymous handler above; this method returns before
        // any delegate is notified.
        brandValidation.startNwConnection();

    }

    private void parseUserProfile (final String jwt) {

        // Each claim is read by its short name and turned into a string with asString, and the
        // values are then written to UserPreferences together.
        JWT parsedJWT = new JWT(jwt);

        Claim mClaim = parsedJWT.getClaim("str");
        final String storeId = mClaim.asString();

        mClaim = parsedJWT.getClaim("zip");
        final String zipCode = mClaim.asString();

        mClaim = parsedJWT.getClaim("sub");
        final String email = mClaim.asString();

        mClaim = parsedJWT.getClaim("hid");
        final String userHHID = mClaim.asString();

        mClaim = parsedJWT.getClaim("bid");
        final String boxTopId = mClaim.asString();

        mClaim = parsedJWT.getClaim("aln");
        final String keysCardNumber = mClaim.asString();

        mClaim = parsedJWT.getClaim("dnm");
        final String baNumber = mClaim.asString();

        mClaim = parsedJWT.getClaim("gid");
        final String customerGuid = mClaim.asString();

        mClaim = parsedJWT.getClaim("fnm");
        final String firstName = mClaim.asString();

        mClaim = parsedJWT.getClaim("ecc");
        final String safeWayCard = mClaim.asString();

        mClaim = parsedJWT.getClaim("phn");
        final String phoneNumber = mClaim.asString();

        mClaim = parsedJWT.getClaim("lnm");
        final String lastName = mClaim.asString();

        UserPreferences userPrefs = new UserPreferences(Settings.GetSingltone().getAppContext());
        userPrefs.setEmail(email);
        userPrefs.setHhid(userHHID);
        userPrefs.setFirstName(firstName);
        userPrefs.setLastName(lastName);
        userPrefs.setPhoneNumber(phoneNumber);
        userPrefs.setSafeCustGuID(customerGuid);
        userPrefs.setPostalCode(zipCode);
        userPrefs.setCoremaClubCardNumber(keysCardNumber);
        userPrefs.setSafeWayCard(safeWayCard);
        // TextUtils.isEmpty treats null and the empty string alike, so the opt-in flag is false
        // whenever this claim yields either.
        userPrefs.setUserBoxTopOfferOptInFlag(!TextUtils.isEmpty(boxTopId));

    }

    @Override
    public String getTempPasswordErrorCode() {
        // Returned to the base class as this handler's code for a temporary-password error.
        return "PASSWORD_EXPIRED";
    }
}

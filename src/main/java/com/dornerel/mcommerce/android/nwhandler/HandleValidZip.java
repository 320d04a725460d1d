/*
 * Looks up a ZIP code on the /zip/<zipCode> service and acts on the reply in one of two modes. In
 * validate-only mode, chosen through the four-argument constructor, it turns the reply into an
 * Address holding city, state and ZIP, or into an error built from the first errors entry. In the
 * other mode it decides whether the ZIP is valid and stores it as the temporary ZIP. For users who
 * are not delta registrations it also saves the reply's stores, reports whether the primary store
 * changed and starts an aisle download. The request is sent without authentication.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;
import android.util.Log;

import com.dornerel.mcommerce.android.model.account.Address;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.ADInstrumentation;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleValidZip extends NWHandlerBase {

    private static final String TAG = "HandleValidZip";
    private ZipValidationNWDelegate zipDel = null;
    private String zip = null;
    private String urlEndPoint = "/zip/<zipCode>";
    private boolean isDeltaRegUser = false;

    private boolean onlyValidate = false;

    public interface ZipValidationNWDelegate extends ExternalNWDelegate {
        public void onZipValidationComplete(boolean isSuccess, boolean isStoreChanged);

        /**
         * The default does nothing, so delegates used only in full validation mode need not
         * implement it.
         */
        default public void onZipValidationComplete(Address address) {
            /*do nothing*/
        }
    }

    ;

    public HandleValidZip(ZipValidationNWDelegate zipValidationNWDelegate, String zipCode, boolean isDeltaReg) {
        super(zipValidationNWDelegate);
        zipDel = zipValidationNWDelegate;
        zip = zipCode;
        isDeltaRegUser = isDeltaReg;
        setAuthenticationEnabled(false);
        setUsingZipForGuest(false);
        setExpectingAck(false);
    }

    public HandleValidZip(ZipValidationNWDelegate zipValidationNWDelegate, String zipCode, boolean isDeltaReg, boolean onlyValidate) {
        this(zipValidationNWDelegate, zipCode, isDeltaReg);
        this.onlyValidate = onlyValidate;
    }


    @Override
    protected String getUrl() {
        String url = Settings.getApiURL() + urlEndPoint;

        // With a null or empty zip, the <zipCode> placeholder stays in the URL unchanged.
        if (!TextUtils.isEmpty(zip)) {
            url = url.replace("<zipCode>", zip);

            ADInstrumentation.leaveBreadcrumb("ZIP: " + zip , 1);
        }

        return url;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {

        JSONObject json = new JSONObject(result.getOutputContent());
        boolean ack = json.optBoolean("ack", true);
        // A ZIP counts as valid only when ack is false and zipExists is true, and a missing ack
        // defaults to true: {ack:false, zipExists:true} gives true, while {zipExists:true} gives
        // false.
        boolean isValidZip = (!ack && json.optBoolean("zipExists", false));
        boolean isStoreChanged = false;

        if (onlyValidate) {
            if (json.has("cities")) {
                JSONArray array = json.getJSONArray("cities");
                if (array != null) {
                    String city = "";
                    // The loop leaves city at the last entry, so cities [A, B] gives B; an empty
                    // array leaves city as an empty string.
                    for (int i = 0; i < array.length(); i++) {
                        city = array.getString(i);
                    }
                    // json.opt returns an Object, and these casts throw ClassCastException if
                    // state or zipCode holds a non-string value.
                    String state = (String) json.opt("state");

                    Address address = new Address();
                    address.setState(state);
                    address.setCity(city);
                    address.setZipCode((String) json.opt("zipCode"));

                    zipDel.onZipValidationComplete(address);
                }
            } else if (json.has("errors")) {
                //error message
                JSONArray array = json.getJSONArray("errors");

                // Only the first error is forwarded; a reply with neither cities nor errors
                // produces no callback in this mode.
                if (array != null && array.length() > 0) {
                    zipDel.onError(new NetworkError(((JSONObject) array.get(0)).
                            optString("code"), ((JSONObject) array.get(0)).optString("message"),
                            getHandlerErrorLabelName()));
                }
            }
        } else {
            if (isValidZip) {
                final DeliveryTypePreferences dtPrefs = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
                dtPrefs.setIsOnlyDUG(json.optBoolean("DUGOnlyStatus", false));

                LogAdapter.verbose(TAG, "ZIP " + zip + " is valid", true);
                // For delta-registration users only the DUG-only flag is saved, and their stores
                // and temporary ZIP are left as they were.
                if (!isDeltaRegUser) {
                    final UserPreferences pref = new UserPreferences(Settings.GetSingltone().getAppContext());
                    pref.setTemporaryZip(zip);

                    JSONArray array = json.optJSONArray("stores");
                    if (array != null) {
                        HashSet<String> storeSet = new HashSet<String>();
                        for (int i = 0; i < array.length(); i++) {
                            array.optString(i);
                            storeSet.add(array.optString(i));
                        }

                        // The first store in the list becomes the user's store. isStoreChanged is
                        // true when it differs from the saved store or no store was saved; for
                        // example, saved 1234 and reply [1234, 5678] gives false.
                        if ((pref.getStoreId() != null) && (pref.getStoreId().equals(array.optString(0))))
                            isStoreChanged = false;
                        else
                            isStoreChanged = true;

                        pref.setStoreId(array.optString(0));
                        pref.setStores(storeSet);
                    }

                    // The aisle fetch runs on its own: its callbacks only log and do not hold back
                    // the delegate callback below.
                    HandleAisle aisleNWHandler = new HandleAisle(new HandleAisle.HandleAisleNWDelegate() {
                        @Override
                        public void onAislesReceived(int aisleCount) {
                            Log.v(TAG, "Aisle data received.");
                        }

                        @Override
                        public void onError(NetworkError error) {
                            Log.w(TAG, "Aisle data retrieval failed");
                        }
                    });
                    aisleNWHandler.startNwConnection();
                }


            } else {
                // An invalid ZIP is still saved as the temporary ZIP, whatever the value of
                // isDeltaRegUser.
                UserPreferences preferences = new UserPreferences(Settings.GetSingltone().getAppContext());
                preferences.setTemporaryZip(zip);

                LogAdapter.verbose(TAG, "ZIP " + zip + " is invalid", true);
            }
            // isStoreChanged stays false unless a stores array was processed above.
            zipDel.onZipValidationComplete(isValidZip, isStoreChanged);
        }
    }
}

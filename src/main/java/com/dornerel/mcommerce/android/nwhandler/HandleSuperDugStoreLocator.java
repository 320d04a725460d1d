/*
 * Looks up drive-up-and-go stores near a zip code with an unauthenticated POST. It either hands
 * the parsed stores straight to the delegate, or rewrites the stored store rows and reports only
 * their count. isFromAccount, fixed at construction, picks which of the two delegate overloads is
 * called.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.db.DriveUpAndGoDBManager;
import com.dornerel.mcommerce.android.model.DugObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.StoreParser;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleSuperDugStoreLocator extends NWHandlerBase {
    private static final String TAG = "HandleSuperDugStoreLocator";
    private final String urlEndPoint = "/findstores";
    private DugStoreLocatorNWDelegate dugDelegate;
    private String zipCode;
    private boolean isFromAccount;

    public interface DugStoreLocatorNWDelegate extends ExternalNWDelegate {
        /**
         * Both callbacks default to no-ops, so a delegate implements only the one its flow
         * triggers.
         */
        default void onDugStoresRetrieved(int count) {
        }

        default void onDugStoresRetrieved(List<DugObject> dugList) {
        }
    }

    public HandleSuperDugStoreLocator(DugStoreLocatorNWDelegate dugDelegate, String zipCode, boolean isFromAccount) {
        super(dugDelegate);
        this.dugDelegate = dugDelegate;
        this.zipCode = zipCode;
        this.isFromAccount = isFromAccount;
        setAuthenticationEnabled(false);
        setExpectingAck(false);
        setHttpMethod(HttpMethods.POST);
    }

    @Override
    protected String getRequestData() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("zipcode", zipCode);
        // The banner is an app string resource with every non-word character removed by \\W, so
        // spaces and apostrophes disappear.
        jsonObject.put("banner", Settings.GetSingltone().getAppContext().getString(R.string.safeway).replaceAll("\\W", ""));
        // The search range is a fixed 50, sent as a JSON number.
        jsonObject.put("range", 50);
        return jsonObject.toString();
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // The reply must be a top-level JSON array, or JSONException is thrown.
        JSONArray responseArray = new JSONArray(result.getOutputContent());
        if (isFromAccount) {
            List<DugObject> dugObjectList = StoreParser.parseDugStores(responseArray, "");
            dugDelegate.onDugStoresRetrieved(dugObjectList);
        } else {
            BaseDBManager manager = new BaseDBManager();
            // Rows matching the rono filter are deleted first; addStoresToDB then inserts from
            // this same array.
            manager.deleteData("drive_up_and_go", "rono!=?", new String[]{""});
            DriveUpAndGoDBManager driveUpAndGoDBManager = new DriveUpAndGoDBManager();
            driveUpAndGoDBManager.addStoresToDB(responseArray, "");
            // The count reported is the array length, not a count of rows the DB manager stored.
            dugDelegate.onDugStoresRetrieved(responseArray.length());
        }
    }
}

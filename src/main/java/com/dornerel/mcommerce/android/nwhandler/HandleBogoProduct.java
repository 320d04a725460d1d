/*
 * Fetches the products of one bogo department by adding its id as a query parameter to the
 * bogospecials endpoint. The response replaces the whole bogo table: the table is cleared first,
 * then refilled with parsed rows, and the delegate receives the matching ProductObject list.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.util.Pair;

import com.dornerel.mcommerce.android.db.BogoDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleBogoProduct extends NWHandlerBase {
    private static final String TAG = "HandleBogoProduct";
    private String deptId;
    private WeakReference<BogoProductNWDelegate> bogoPDelegate;

    public HandleBogoProduct(BogoProductNWDelegate del, String id) {
        super(del);
        bogoPDelegate = new WeakReference<>(del);
        this.deptId = id;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + "/bogospecials";
    }

    @Override
    protected List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new Pair<>("id", deptId));
        return nameValuePairs;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult networkResult) throws JSONException {
        // A body that is not a JSON object throws JSONException here, before the table is touched,
        // and the delegate is not called.
        JSONObject response = new JSONObject(networkResult.getOutputContent());
        TimeStampPreferences timeStampPreferences =
                new TimeStampPreferences(Settings.GetSingltone().getAppContext());
        Long bogoDownloadTs = timeStampPreferences.getBogoSpecialts();
        BogoDBManager bogoDBManager = new BogoDBManager();
        long currentTime = new Date().getTime();
        String[] wherearg = new String[1];
        long syncValidDuration = 1800000;
        if (currentTime - bogoDownloadTs < syncValidDuration) {
            wherearg[0] = deptId;
        }
        // The whole table is cleared, not only this department's rows, and this happens before
        // parsing, so a response without products leaves the table empty.
        bogoDBManager.deleteData("bogo", null, null);
        // optJSONArray returns null instead of throwing when products is missing or not an array.
        JSONArray pcd = response.optJSONArray("products");

        ArrayList<ProductObject> productObjects = new ArrayList<>();
        if (pcd != null) {
            ProductParser productParser = new ProductParser();
            ArrayList<ContentValues> cvData = productParser.parseProductsCV(pcd);
            // ProductObjects are parsed only when rows were produced; otherwise the delegate gets
            // the empty list created above.
            if (cvData != null && cvData.size() > 0) {
                bogoDBManager.addProducts(cvData);
                productObjects = productParser.parseProducts(pcd);
            }
        }
        // Skipped if the weakly held delegate has been collected.
        if (bogoPDelegate.get() != null) {
            bogoPDelegate.get().onBogoProductsReceived(productObjects);
        }
    }

    public interface BogoProductNWDelegate extends ExternalNWDelegate {
        void onBogoProductsReceived(List<ProductObject> productObjects);
    }
}

package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the customer's complete purchase history, replaces the local purchase_history table with
 * it, records when it was loaded and tells the delegate.
 */
public class HandleCompletePurchaseHistory extends NWHandlerBase {

    private static final String TAG = "CompletePurchaseHistory";
    private final String urlEndPoint = "/historylist";
    private WeakReference<HandlePurchaseHistoryNWDelegate> historyDelegate;

    public interface HandlePurchaseHistoryNWDelegate extends ExternalNWDelegate {
        void onPurchaseHistoryReceived();
    }

    /**
     * @param del {@link HandlePurchaseHistoryNWDelegate} delegate object set from invoking class
     */
    public HandleCompletePurchaseHistory(HandlePurchaseHistoryNWDelegate del) {
        super(del);
        historyDelegate = new WeakReference<>(del);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // A missing or non-array "products" key throws JSONException before anything is stored.
        JSONObject response = new JSONObject(result.getOutputContent());
        JSONArray products = response.getJSONArray("products");

        BaseDBManager dbManager = new BaseDBManager();
        // An empty array leaves an empty history.
        dbManager.deleteData("purchase_history", null, null);
        dbManager.insertData("purchase_history", new ProductParser().parseProductsCV(products));

        // The history screen loads the history again 30 minutes after this time stamp.
        new TimeStampPreferences(Settings.GetSingltone().getAppContext())
                .setLastPurchaseHistoryts(new Date().getTime());

        if (historyDelegate.get() != null) {
            historyDelegate.get().onPurchaseHistoryReceived();
        }
    }
}

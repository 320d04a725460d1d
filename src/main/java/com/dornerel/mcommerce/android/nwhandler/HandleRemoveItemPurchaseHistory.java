package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes one product from the customer's purchase history on the server, then deletes its local
 * purchase_history rows and tells the delegate which product went.
 */
public class HandleRemoveItemPurchaseHistory extends NWHandlerBase {

    private static final String TAG = "RemoveItemPurchaseHist";
    private final String urlEndPoint = "/historylist";
    private WeakReference<RemoveItemHistoryNWDelegate> removeDelegate;
    private String productId;

    public interface RemoveItemHistoryNWDelegate extends ExternalNWDelegate {
        void onItemRemoved(String productId);
    }

    /**
     * @param del       {@link RemoveItemHistoryNWDelegate} delegate object set from invoking class
     * @param productId the product to remove
     */
    public HandleRemoveItemPurchaseHistory(RemoveItemHistoryNWDelegate del, String productId) {
        super(del);
        removeDelegate = new WeakReference<>(del);
        this.productId = productId;
        setHttpMethod(HttpMethods.POST);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    /**
     * @return the request body, {"ProductId": productId}
     * @throws JSONException if creation of the request data fails.
     */
    @Override
    protected String getRequestData() throws JSONException {
        JSONObject requestJson = new JSONObject();
        requestJson.put("ProductId", productId);
        return requestJson.toString();
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // The response body is not read. Reaching this callback counts as success, and only then
        // do the local rows go.
        new BaseDBManager().deleteData("purchase_history", "product_id = ? ", new String[]{productId});

        if (removeDelegate.get() != null) {
            removeDelegate.get().onItemRemoved(productId);
        }
    }
}

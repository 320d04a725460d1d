package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes one product from the order history on the server, then deletes its local last_order
 * rows.
 */
public class HandleRemoveItemLastOrderHistory extends NWHandlerBase {

    public interface RemoveItemLastOrderNWDelegate extends ExternalNWDelegate {
        public void onItemRemoved(String productId);
    }

    private static final String TAG = "RemoveItemPH";

    private RemoveItemLastOrderNWDelegate removeDelegate;
    private String productId;
    private static Object safety;

    private final String urlEndPoint = "/historylist";

    public HandleRemoveItemLastOrderHistory(RemoveItemLastOrderNWDelegate nwDelegate, String productId) {
        super(nwDelegate);
        removeDelegate = nwDelegate;
        // A null id is rejected before any request exists, so the body and the delete always carry
        // an id. An empty string is still accepted.
        if (productId == null) {
            throw new IllegalArgumentException("Product ID is required");
        }
        this.productId = productId;

        setHttpMethod(HttpMethods.POST);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }


    @Override
    protected void onDataReceivedInternally(NetworkResult _result) throws JSONException {
        // Success! Delete from the local DB and call the delegate with the product ID.
        BaseDBManager bManager = new BaseDBManager();
        // The local rows go only once a response has been received and handled here.
        bManager.deleteData("last_order", "product_id = ? ",
                new String[]{productId});

        removeDelegate.onItemRemoved(productId);
    }

    /**
     * Get the request data for the POST request.
     *
     * @return The request data as a JSON-formatted string.
     * @throws JSONException if creation of the request data fails.
     */
    @Override
    protected String getRequestData() throws JSONException {
        JSONObject requestJson = new JSONObject();
        // The body is {"ProductId": productId}.
        requestJson.put("ProductId", productId);

        return requestJson.toString();
    }

}

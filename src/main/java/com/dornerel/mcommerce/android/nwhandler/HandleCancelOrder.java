/*
 * Posts a delete request for one order. When the response arrives, it removes that order from the
 * local completed_order table and then tells the delegate which order number was cancelled.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.db.CompletedOrderDbManager;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class HandleCancelOrder extends NWHandlerBase {

    public interface HandleCancelOrderNWDelegate extends ExternalNWDelegate {
        void onCancelOrder(String id);
    }

    private WeakReference<HandleCancelOrderNWDelegate> coDelegate;
    private static final String TAG = "HandleOrder";
    private String urlEndPoint = "/orderdelete/";
    private String orderNumber;


    public HandleCancelOrder(HandleCancelOrderNWDelegate nwDelegate, String orderNumber) {
        super(nwDelegate);
        this.coDelegate = new WeakReference<HandleCancelOrderNWDelegate>(nwDelegate);
        this.orderNumber = orderNumber;
        this.setHttpMethod(HttpMethods.POST);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        // The order number is appended to the endpoint as the last path segment, exactly as given.
        return Settings.getApiURL() + urlEndPoint + orderNumber;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult data) throws JSONException {

        String[] selectionArgs = new String[]{orderNumber};
        CompletedOrderDbManager completedOrderDbManager = new CompletedOrderDbManager();
        // Only rows whose orderNumber equals this handler's number are deleted, and this happens
        // before the delegate is told.
        completedOrderDbManager.deleteData("completed_order", "orderNumber = ? ", selectionArgs);

        if (coDelegate.get() != null) {
            coDelegate.get().onCancelOrder(orderNumber);
        }

    }

}

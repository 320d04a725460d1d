/*
 * Fetches the user's orders, rebuilds the local completed_order table from them, then tells the
 * delegate that the data is ready. The response holds a current order and two arrays, orders due
 * for delivery and order history. Each entry becomes one row whose type column records which of
 * the three it came from. The table is emptied before rows are added, so it holds only the latest
 * response. The delegate callback carries no data; the rows stay in the database.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;

import com.dornerel.mcommerce.android.db.CompletedOrderDbManager;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.SlotsParser;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleOrder extends NWHandlerBase {
    private static final String TAG = "HandleOrder";
    private String urlEndPoint = "/order";
    /**
     * Held weakly so the handler does not keep its caller alive; a collected delegate simply
     * misses the callback.
     */
    private WeakReference<GetOrderHistoryNWDelegate> histDelegate;

    public HandleOrder(GetOrderHistoryNWDelegate delegate) {
        super(delegate);
        histDelegate = new WeakReference<GetOrderHistoryNWDelegate>(delegate);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult networkResult) throws JSONException {
        // getJSONArray throws when a key is missing. A response without both arrays therefore
        // fails here, before the table is cleared. A missing or null current order is skipped.
        JSONObject jsonObj = new JSONObject(networkResult.getOutputContent());
        JSONArray orderHistory = jsonObj.getJSONArray("orderHistory");
        JSONObject currentOrder = jsonObj.optJSONObject("currentOrder");
        JSONArray dueForDelivery = jsonObj.getJSONArray("orderDueForDelivery");

        CompletedOrderDbManager completedOrderDbManager = new CompletedOrderDbManager();
        completedOrderDbManager.deleteData("completed_order", null, null);
        if (currentOrder != null) {
            ContentValues cv = new ContentValues();
            // optInt and optDouble fall back to 0 and NaN for missing numbers, and optString falls
            // back to the empty string, so a sparse order still produces a row.
            cv.put("orderNumber", currentOrder.optInt("number"));
            cv.put("address", currentOrder.optString("address"));
            cv.put("branchNumber", currentOrder.optString("branchNumber"));
            cv.put("price", currentOrder.optDouble("price"));
            // The date column is one string built by SlotsParser from the start, end and delivery
            // values.
            cv.put("date", SlotsParser.getDateTime(currentOrder.optString("startDate"), currentOrder.optString("endDate"), currentOrder.optString("Delivery")));
            cv.put("type", "currentOrder"); // currentOrder or past orders
            // Booleans are stored as the integers 1 or 0, and a missing flag counts as false.
            cv.put("is_delivered", currentOrder.optBoolean("isDelivered", false) ? 1 : 0);
            cv.put("is_too_late", currentOrder.optBoolean("isTooLate", false) ? 1 : 0);
            cv.put("orderUrl", currentOrder.optString("checkoutUrl", ""));
            cv.put("orderdeliverytype", Utils.getDeliveryPreferenceValue(currentOrder.optString("Delivery")));
            // hasRestrictedItems is read as a string and compared case-insensitively, so JSON
            // true, "true" and "TRUE" all give 1, while a missing key gives the empty string and
            // 0.
            cv.put("isorderrestricted", currentOrder.optString("hasRestrictedItems").equalsIgnoreCase("true") ? 1 : 0);
            completedOrderDbManager.addaOrder(cv);
        }

        if (dueForDelivery != null) {
            for (int i = 0; i < dueForDelivery.length(); i++) {
                ContentValues cv = new ContentValues();
                Object o = dueForDelivery.get(i);
                // Each element must be a JSON object; any other element makes the cast throw, and
                // the rows already added stay in the table.
                JSONObject orderJson = (JSONObject) o;
                cv.put("orderNumber", orderJson.optInt("number"));
                cv.put("address", orderJson.optString("address"));
                cv.put("branchNumber", orderJson.optString("branchNumber"));
                cv.put("price", orderJson.optDouble("price"));
                cv.put("date", SlotsParser.getDateTime(orderJson.optString("startDate"), orderJson.optString("endDate"), orderJson.optString("Delivery")));
                // This type tag keeps these rows apart from the current order and from the history
                // rows.
                cv.put("type", "orderDueForDelivery"); // currentOrder or past orders
                cv.put("is_delivered", orderJson.optBoolean("isDelivered", false) ? 1 : 0);
                cv.put("is_too_late", orderJson.optBoolean("isTooLate", false) ? 1 : 0);
                cv.put("orderUrl", orderJson.optString("checkoutUrl", ""));
                cv.put("orderdeliverytype", Utils.getDeliveryPreferenceValue(orderJson.optString("Delivery")));
                cv.put("isorderrestricted", orderJson.optString("hasRestrictedItems").equalsIgnoreCase("true") ? 1 : 0);
                completedOrderDbManager.addaOrder(cv);

            }
        }

        if (orderHistory != null) {
            for (int i = 0; i < orderHistory.length(); i++) {
                ContentValues cv = new ContentValues();
                Object o = orderHistory.get(i);
                JSONObject orderJson = (JSONObject) o;
                // History rows carry no branchNumber, unlike the other two kinds.
                cv.put("orderNumber", orderJson.optInt("number"));
                cv.put("address", orderJson.optString("address"));
                cv.put("price", orderJson.optDouble("price"));
                cv.put("date", SlotsParser.getDateTime(orderJson.optString("startDate"), orderJson.optString("endDate"), orderJson.optString("Delivery")));
                cv.put("type", "OrderHistory"); // currentOrder or past orders
                cv.put("is_delivered", orderJson.optBoolean("isDelivered", false) ? 1 : 0);
                cv.put("is_too_late", orderJson.optBoolean("isTooLate", false) ? 1 : 0);
                cv.put("orderUrl", orderJson.optString("checkoutUrl", ""));
                cv.put("orderdeliverytype", Utils.getDeliveryPreferenceValue(orderJson.optString("Delivery")));
                cv.put("isorderrestricted", orderJson.optString("hasRestrictedItems").equalsIgnoreCase("true") ? 1 : 0);
                completedOrderDbManager.addaOrder(cv);
            }
        }

        // The callback comes after all inserts, so reads made from it see the whole new set of
        // rows.
        if (histDelegate.get() != null)

            histDelegate.get().onOrderHistoryReceived();
    }

    /**
     * The callback takes no arguments because the orders are read back from the database.
     */
    public static interface GetOrderHistoryNWDelegate extends ExternalNWDelegate {
        public void onOrderHistoryReceived();

    }
}

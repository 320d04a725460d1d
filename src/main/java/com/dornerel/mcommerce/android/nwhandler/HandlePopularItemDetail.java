/*
 * A background thread starts one product-detail request per ID, and all the callbacks share two
 * counters that are updated under a lock on this instance. Each success that comes with a products
 * array writes its product to the popular-items table, together with its position in the list, so
 * the order can be rebuilt. The delegate may receive onNetworkResultPopItems twice: once when the
 * success count reaches MIN_NUM_RESPONSES and again when every answer is in. onError is sent only
 * when MIN_NUM_RESPONSES errors arrive before any success.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.util.Log;

import com.dornerel.mcommerce.android.db.PopularItemsDBManager;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.ui.BaseFragment;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests the details of up to ten popular product IDs, one request per product,
 * stores each result and notifies the delegate once enough responses have arrived.
 */
class HandlePopularItemDetail {

    private static final String TAG = "HandlePopularItemDetail";
    /**
     * Number of successful responses before the first notification. Each instance keeps its own
     * value, so lowering it for a short list does not affect later instances.
     */
    private int MIN_NUM_RESPONSES = 5;
    private final String urlEndPoint = "/product/<productId>";
    private final int LIMIT = 10;
    private BaseFragment baseFragment;

    private WeakReference<PopItemsDetailNWHandler> nwDelegate;
    private List<String> productIds;
    private JSONArray id;
    private boolean isGuestUser;

    // Internal state.
    private int receivedResponseCount;
    private int receivedErrorCount;

    public HandlePopularItemDetail(PopItemsDetailNWHandler initialDelegate, ArrayList<String>
            productIdList) {

        nwDelegate = new WeakReference<PopItemsDetailNWHandler>(initialDelegate);

        // subList returns a view of the caller's list, so 15 IDs keep the first 10 (indexes 0 to
        // 9), and later changes to that list show through here.
        if (productIdList.size() > LIMIT) {
            productIds = productIdList.subList(0,LIMIT);
        } else {
            productIds = productIdList;
        }

        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    public void retrieveProductDetails() {

        // The counters are reset on each call, so the same instance can be run again.
        receivedResponseCount = 0;
        receivedErrorCount = 0;

        if (productIds == null)
            return;

        // With fewer than five IDs the threshold drops to the list size, so 3 IDs make the first
        // notification wait for 3 successes.
        if (productIds.size() < 5) {
            MIN_NUM_RESPONSES = productIds.size();
        }

        // The requests share receivedResponseCount and receivedErrorCount through their callbacks,
        // which is why every update to those counters takes the lock on this instance.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                PopularItemsDBManager manager = new PopularItemsDBManager();
                final ProductParser productParser = new ProductParser();
                // Maps each product ID to its position in productIds; a duplicate ID keeps its
                // later position.
                final HashMap<String, Integer> idxMap = new HashMap<>();

                int idx = 0;
                for(final String productId: productIds) {
                    idxMap.put(productId, idx);

                    HandleProductDetailsByProductID.ProductByIDNWHandler proudHandler = new HandleProductDetailsByProductID
                            .ProductByIDNWHandler() {
                        @Override
                        public void onNetworkResultProductByID(JSONObject product, JSONArray products, JSONArray
                                itemProductNames) {

                            int prevErrorCount = receivedErrorCount;
                            int retCount = 0;
                            // Both counts are taken together under the lock, giving one consistent
                            // snapshot for the checks below.
                            synchronized (HandlePopularItemDetail.this) {
                                prevErrorCount = receivedErrorCount;
                                ++receivedResponseCount;
                                retCount = receivedResponseCount;
                            }

                            if (products != null) {
                                ContentValues contentValues = productParser.parseEachProductCV
                                        (product);
                                // The position is looked up by the product_id the parser returns,
                                // so that ID must match a requested one; otherwise get returns
                                // null and unboxing it throws.
                                int idx = idxMap.get(contentValues.getAsString("product_id"));
                                contentValues.put("popItemIndex", idx);
                                Log.v(TAG, "[" + idx + "] : " + contentValues.getAsString("product_id"));
                                manager.addAItem(contentValues);

                                // With 10 IDs, the 5th success sends the first batch and stamps
                                // the popular-item time; if 2 errors came earlier, the 8th success
                                // makes 2 + 8 = 10 and notifies again.
                                if (retCount == MIN_NUM_RESPONSES) {
                                    Log.v(TAG, "Sending first batch of popular items to UI");
                                    TimeStampPreferences timeStampPreferences = new TimeStampPreferences(
                                            Settings.GetSingltone().getAppContext());
                                    timeStampPreferences.setPopularItemTs(new Date().getTime());
                                    if(nwDelegate.get()!=null){
                                        nwDelegate.get().onNetworkResultPopItems();
                                    }

                                } else if (prevErrorCount + retCount == productIds.size()) {
                                    Log.v(TAG, "All responses received, #: " + retCount + ", errs: "
                                            + receivedErrorCount + " ids: " + productIds.size());
                                    if(nwDelegate.get()!=null){
                                        nwDelegate.get().onNetworkResultPopItems();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(NetworkError networkError) {
                            Log.w(TAG, "Unable to retrieve product details for " + productId);
                            int retCount = receivedResponseCount;
                            Integer errCount = 0;
                            synchronized (HandlePopularItemDetail.this) {
                                ++receivedErrorCount;
                                errCount = receivedErrorCount;
                                retCount = receivedResponseCount;
                            }

                            // When the last response is an error and some responses succeeded,
                            // report completion so the delegate is not left waiting.
                            if (retCount > 0 && errCount + retCount == productIds.size()) {
                                Log.v(TAG, "All responses received, #: " + retCount + ", errs: "
                                        + errCount + " ids: " + productIds.size());
                                if(nwDelegate.get()!=null){
                                    nwDelegate.get().onNetworkResultPopItems();
                                }
                            }

                            // Both counts come from the same locked snapshot; with
                            // MIN_NUM_RESPONSES at 5, five errors and no success report error 1001
                            // once.
                            if (errCount == MIN_NUM_RESPONSES && retCount == 0) {
                                if(nwDelegate.get()!=null){
                                    nwDelegate.get().onError(new NetworkError(
                                            "1001",
                                            HandlerBaseClass.getErrorString
                                                    ("1001"),
                                            "PopularItemDetail"));
                                }


                            }
                        }
                    };
                    HandleProductDetailsByProductID phHandler = new HandleProductDetailsByProductID(proudHandler,
                            productId);
                    phHandler.startNwConnection();
                    // idx advances after each request starts, so stored indexes follow the order
                    // of productIds.
                    idx++;

                }
            }
        });

        // Start the thread
        thread.start();
    }

    /**
     * The callback carries no data; the items are read from the popular-items table.
     */
    public interface PopItemsDetailNWHandler extends ExternalNWDelegate
    {
        void onNetworkResultPopItems();
    }

}

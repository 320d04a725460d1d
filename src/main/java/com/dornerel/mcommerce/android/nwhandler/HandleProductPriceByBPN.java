/*
 * Requests offers and prices for a list of product ids, appends the priced results to a list the
 * caller supplies and passes that same list to the delegate. A non-null store id adds a storeid
 * query parameter and also turns off the base class's zip-for-guest mode. The body has the same
 * [{"id":...}] shape as the UPC lookup. The delegate is called on every parsed response, even one
 * with no products.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.util.Pair;

import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleProductPriceByBPN extends NWHandlerBase {

    public interface ProductPriceByBPNNWHandler extends ExternalNWDelegate {
        public void onNetworkResultPopItems(ArrayList<ProductObject> _result);
    }

    private static final String TAG = "HandleProductPriceByBPN";
    private ProductPriceByBPNNWHandler nwDelegate;
    private List<String> productIds;
    /**
     * This is the caller's list: results are added to it, and anything already in it is handed
     * back to the delegate along with them.
     */
    private ArrayList<ProductObject> productList;

    private String urlEndPoint = "/ProductsbyBPN";

    private String storeId = null;
    private static String STORE_ID_QP = "storeid";

    public HandleProductPriceByBPN(ProductPriceByBPNNWHandler nwDelegate, List<String> productIds, String storeId, ArrayList<ProductObject> productList) {
        super(nwDelegate);
        if (storeId != null) {
            this.storeId = storeId;
            setUsingZipForGuest(false);
        }
        this.nwDelegate = nwDelegate;
        this.productIds = productIds;
        this.productList = productList;

        setHttpMethod(HttpMethods.POST);

        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getRequestData() throws JSONException {
        // Outer array
        JSONArray item = new JSONArray();

        // id objects
        for (int i = 0; i < productIds.size(); i++) {
            JSONObject idObj = new JSONObject();
            idObj.put("id", productIds.get(i));
            item.put(idObj);
        }

        return item.toString();
    }


    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> queryList = super.getQueryParameters();
        if (storeId != null) {
            // Only added when a store was given; otherwise the request carries just the base
            // parameters.
            queryList.add(new Pair<String, String>(STORE_ID_QP, storeId));
        }
        return queryList;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult _result) throws JSONException {

        // Parse response
        JSONObject rootJson = new JSONObject(_result.getOutputContent());

        JSONArray optArray = rootJson.optJSONArray("productsinfo");
        if (optArray != null && optArray.length() > 0) {
            ProductParser parser = new ProductParser();
            for (int i = 0; i < optArray.length(); i++) {
                // Entries priced at zero are skipped. optDouble yields NaN when "price" is missing
                // or not numeric, and NaN != 0, so those entries are still kept.
                if ((optArray.getJSONObject(i).optDouble("price")) != 0) {
                    productList.add(parser.parseEachProductWithOffer(optArray.getJSONObject(i)));
                }
            }
        }
        nwDelegate.onNetworkResultPopItems(productList);
    }
}

/*
 * Looks up products by the given ids for one store, refreshes the local product table with the
 * result and passes the parsed products to the delegate. The constructor fixes the method as POST.
 * getUrl puts the store into the query, and getRequestData sends the ids as a JSON array.
 * onDataReceivedInternally parses the "productsinfo" array twice: once into ContentValues for the
 * database and once into ProductObject values for the delegate. When that array is absent, the
 * delegate's onError gets a "responsestringempty" error instead.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.dornerel.mcommerce.android.db.ProductDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleProductByUPC extends NWHandlerBase {

    public interface ProductByUPCNWDelegate extends ExternalNWDelegate {
        public void onNetworkResultProductByUPC (List<ProductObject> _result);
    }

    private static final String TAG = "HandleProductByUPC";

    private ProductByUPCNWDelegate nwDelegate;
    private List<String> productIds;
    private String storeId;

    /**
     * The <storeId> placeholder is swapped for the store passed to the constructor, so store 42
     * gives /productsbyupc?storeid=42.
     */
    private final String urlEndPoint = "/productsbyupc?storeid=<storeId>";

    public HandleProductByUPC(ProductByUPCNWDelegate nwDelegate, List<String> productIds, String storeId) {
        super(nwDelegate);
        this.nwDelegate = nwDelegate;
        this.productIds = productIds;
        this.storeId = storeId;

        setHttpMethod(HttpMethods.POST);

        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getRequestData() throws JSONException {
        // Outer array
        JSONArray item = new JSONArray();

        // id objects
        for (int i = 0; i < productIds.size(); i++) {
            // Each id becomes its own object, so ids "a" and "b" produce [{"id":"a"},{"id":"b"}].
            JSONObject idObj = new JSONObject();
            idObj.put("id", productIds.get(i));
            item.put(idObj);
        }

        return item.toString();
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint.replace("<storeId>", storeId);
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult _result) throws JSONException {

        Log.e(TAG, " Product details -->>> " + _result.getOutputContent().toString());

        JSONObject responseJson = new JSONObject(_result.getOutputContent());

        JSONArray products = responseJson.optJSONArray("productsinfo");

        List<ProductObject> productObjects = new ArrayList<>();

        // A present but empty array still takes this branch, so the delete still runs and the
        // delegate's success callback is called rather than onError.
        if (products != null) {
            ProductParser parser = new ProductParser();
            ArrayList<ContentValues> cvList = parser.parseProductsCV(products);

            ProductDBManager dbManager = new ProductDBManager();

            // Delete any products with the UPCs that we're about to insert
            String[] productIdsArray = new String[productIds.size()];
            productIdsArray = productIds.toArray(productIdsArray);
            // Rows are matched on product_upc against the ids that were sent, with one placeholder
            // per id, so three ids give "product_upc IN (?,?,?)". Deleting before addProducts
            // makes the fresh rows replace any stored copies rather than sit beside them.
            dbManager.deleteData(
                    "product",
                    "product_upc IN (" +
                            TextUtils.join(",", Collections.nCopies(productIds.size(), "?")) + ")",
                    productIdsArray
            );

            // Insert values into DB
            dbManager.addProducts(cvList);

            productObjects = parser.parseProducts(products);
            nwDelegate.onNetworkResultProductByUPC(productObjects);
        } else {
            NetworkError nwError =
                    new NetworkError("responsestringempty",
                            HandlerBaseClass.getErrorString("responsestringempty"), getHandlerErrorLabelName());
            this.nwDelegate.onError(nwError);
        }
    }
}

package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.util.Pair;

import com.dornerel.mcommerce.android.db.ProductDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the products of one aisle, passing the aisle id as the "id" query parameter, replaces
 * that aisle's rows of the local product table with them and hands them to the delegate.
 */
public class HandleProductByAisleId extends NWHandlerBase {

    private static final String TAG = "HandleProductByAisleId";
    private final String urlEndPoint = "/productsbyaisle";
    private String aisleId;
    private WeakReference<ProductByAisleIdNWDelegate> aisleDelegate;

    public interface ProductByAisleIdNWDelegate extends ExternalNWDelegate {
        void onAisleProductsReceived(List<ProductObject> aisleProducts);
    }

    /**
     * @param del     {@link ProductByAisleIdNWDelegate} delegate object set from invoking class
     * @param aisleId the aisle whose products are read
     */
    public HandleProductByAisleId(ProductByAisleIdNWDelegate del, String aisleId) {
        super(del);
        aisleDelegate = new WeakReference<>(del);
        this.aisleId = aisleId;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> queryParams = new ArrayList<>();
        queryParams.add(new Pair<>("id", aisleId));
        return queryParams;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        JSONObject response = new JSONObject(result.getOutputContent());
        // A missing products array gives the delegate an empty list.
        JSONArray products = response.optJSONArray("products");
        List<ProductObject> productObjects = new ArrayList<>();
        if (products != null) {
            ProductParser parser = new ProductParser();
            ArrayList<ContentValues> cvData = parser.parseProductsCV(products);
            ProductDBManager productDBManager = new ProductDBManager();
            // Only this aisle's rows are replaced; products of other aisles stay cached.
            productDBManager.deleteData("product", "aisleid = ?", new String[]{aisleId});
            productDBManager.addProducts(cvData);
            productObjects = parser.parseProducts(products);
        }
        if (aisleDelegate.get() != null) {
            aisleDelegate.get().onAisleProductsReceived(productObjects);
        }
    }
}

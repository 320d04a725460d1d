package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up one product by its id and hands the product, its detail rows and its nutrition rows to
 * the delegate as JSON.
 */
public class HandleProductDetailsByProductID extends NWHandlerBase {

    private static final String TAG = "ProductDetailsByID";
    private final String urlEndPoint = "/product/<productId>";
    private String productId;
    private WeakReference<ProductByIDNWHandler> productDelegate;

    public interface ProductByIDNWHandler extends ExternalNWDelegate {
        /**
         * @param product          the product object of the response
         * @param productDetails   its "details" rows, e.g. [{"header":"Ingredients","value":".."}]
         * @param nutritionDetails its "nutritionFacts" rows
         */
        void onNetworkResultProductByID(JSONObject product, JSONArray productDetails, JSONArray nutritionDetails);
    }

    /**
     * @param del       {@link ProductByIDNWHandler} delegate object set from invoking class
     * @param productId the product to look up
     */
    public HandleProductDetailsByProductID(ProductByIDNWHandler del, String productId) {
        super(del);
        productDelegate = new WeakReference<>(del);
        this.productId = productId;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        // The product id is inserted into the path as given, e.g. ".../product/123".
        return Settings.getApiURL() + urlEndPoint.replace("<productId>", productId);
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        JSONObject response = new JSONObject(result.getOutputContent());
        JSONObject product = response.optJSONObject("productDetail");

        if (productDelegate.get() == null) {
            return;
        }
        if (product != null) {
            // Missing rows are passed as empty arrays, so callers can add rows of their own.
            JSONArray productDetails = product.optJSONArray("details");
            JSONArray nutritionDetails = product.optJSONArray("nutritionFacts");
            productDelegate.get().onNetworkResultProductByID(product,
                    productDetails != null ? productDetails : new JSONArray(),
                    nutritionDetails != null ? nutritionDetails : new JSONArray());
        } else {
            // A response without a product is reported as the responsestringempty error.
            productDelegate.get().onError(new NetworkError("responsestringempty",
                    HandlerBaseClass.getErrorString("responsestringempty"), getHandlerErrorLabelName()));
        }
    }
}

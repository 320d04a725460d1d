package com.dornerel.mcommerce.android.nwhandler;

import android.util.Log;

import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up a single product by bar code and reports either onProductFound or onProductNotFound.
 */
public class HandleGetScannedProducts extends NWHandlerBase {

    private static final String TAG = "GetScannedProducts";
    private String urlEndPoint = "/product/<barCode>";
    private String barCode;
    private WeakReference<ScannedProductNWDelegate> scanDelegate = null;

    /**
     * HandleGetScannedProducts constructor.
     * Pass the data to the base class via super and initialize delegate
     *
     * @param del {@link HandleGetScannedProducts.ScannedProductNWDelegate} delegate object set from invoking class
     */
    public HandleGetScannedProducts(ScannedProductNWDelegate del, String barCode) {
        super(del);
        scanDelegate = new WeakReference<>(del);
        this.barCode = barCode;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        // The bar code is inserted into the path as given; a null bar code makes String.replace
        // throw a NullPointerException.
        return Settings.getApiURL() + urlEndPoint.replace("<barCode>", barCode);
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        //Parse response
        String jsonString = result.getOutputContent();
        JSONObject jsonResult = new JSONObject(jsonString);
        JSONObject jsonProdDetail = jsonResult.optJSONObject("productDetail");
        if (jsonProdDetail != null) {
            ProductParser parser = new ProductParser();
            ProductObject prod = parser.parseEachProduct(jsonProdDetail);
            // A missing nutritionFacts or details array is stored as an empty string; otherwise
            // the array's JSON text is stored.
            prod.setNutritionDetails(jsonProdDetail.optJSONArray("nutritionFacts") == null ? "" : jsonProdDetail.optJSONArray("nutritionFacts").toString());
            prod.setProductDetails(jsonProdDetail.optJSONArray("details") == null ? "" : jsonProdDetail.optJSONArray("details").toString());
            Calendar cal = Calendar.getInstance();
            new SimpleDateFormat("EEEE, MMM.dd,yyyy").format(cal.getTime());

            /*
             *  A product without a usable price is reported through onProductNotFound.
             */
            if (scanDelegate.get() != null) {
                // These are exact comparisons, so any other price, even 0.01, counts as found.
                if (prod.getPrice() == 0.0 || prod.getPrice() == 9999.0) {
                    /*
                     * The first case is when the product is present but not available in the store.
                     * The second is when the returned object is not a product object, so the price
                     * was initialized with the not-available sentinel value.
                     */
                    Log.w(TAG, "Scanned product " + barCode + "/" + prod.getName() + " is unavailable.");
                    scanDelegate.get().onProductNotFound(barCode);
                } else {
                    scanDelegate.get().onProductFound(prod);
                }
            }
        } else {
            // Product Detail returned from the api is null, so the product is not found.
            if (scanDelegate.get() != null)
                scanDelegate.get().onProductNotFound(barCode);
        }
    }

    //NW Handler Delegate
    public interface ScannedProductNWDelegate extends ExternalNWDelegate {
        void onProductFound(ProductObject ProductObject);

        void onProductNotFound(String barCode);
    }
}

/*
 * Fetches the products of one promo deal, replaces the products stored locally for that deal and
 * reports the parsed products to the delegate. The deal id from the PromoCode goes into the URL
 * path. The response must contain a "promo" object before anything in the database is touched. Two
 * tables are involved: promo_code_products holds the product rows, and promos_products links each
 * deal to its products.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;

import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.db.PromoCodeDBManager;
import com.dornerel.mcommerce.android.db.PromosDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.model.PromoCode;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandlePromoCodeByID extends NWHandlerBase {

    public interface PromoProductsNWDelegate extends ExternalNWDelegate {
        public void onPromoProductsReceived(List<ProductObject> listProducts);
    }

    private static final String TAG = "HandlePromoCodeByID";

    private PromoProductsNWDelegate proprodDel;
    private PromoCode promoCode;

    private String urlEndPoint = "/PromoCodeDeals";

    public HandlePromoCodeByID(PromoProductsNWDelegate nwDelegate, PromoCode promoCode) {
        super(nwDelegate);
        this.proprodDel = nwDelegate;
        this.promoCode = promoCode;
    }

    @Override
    protected String getUrl() {
        // Deal 77, for example, gives /PromoCodeDeals/77.
        return Settings.getApiURL() + urlEndPoint + "/" + promoCode.getDealID();
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult _result) throws JSONException {
        JSONObject responseJson = new JSONObject(_result.getOutputContent());

        // Check for the 'promo' object before parsing the products
        if (responseJson.optJSONObject("promo") == null){
            // Throwing here leaves both tables as they were and skips the delegate.
            throw new JSONException("'Promo' element was not provided.");
        }

        // Delete previous results
        BaseDBManager dbManager = new BaseDBManager();
        // The product rows go first because this subquery finds them through promos_products;
        // deleting the links first would leave it nothing to match.
        dbManager.deleteData("promo_code_products",
                "product_id IN " +
                        "(SELECT product_id FROM promos_products WHERE dealID=?)",
                new String[]{promoCode.getDealID()});
        dbManager.deleteData("promos_products", "dealID=?",
                new String[]{promoCode.getDealID()});

        new PromoCodeDBManager();

        JSONArray products = responseJson.optJSONArray("products");
        List<ProductObject> resultList;
        // With no products, the deal's old rows stay deleted and the delegate gets an empty list.
        if (products != null && products.length() > 0) {

            ProductParser parser = new ProductParser();

            // Add 'promo code' info to the DB
            ArrayList<ContentValues> cvList = parser.parseProductsCV(products);
            // A product that an earlier deal stored keeps one row, this one.
            for (ContentValues cv : cvList) {
                dbManager.deleteData("promo_code_products", "product_id = ?", new String[]{cv.getAsString("product_id")});
            }
            dbManager.insertData("promo_code_products", cvList);

            // Link rows tie every product in the response to this deal id, which is what lets the
            // next refresh find and delete them.
            dbManager.insertData("promos_products", PromosDBManager.createCVForDealAndProduct(products, promoCode.getDealID()));

            resultList = parser.parseProducts(products);
        } else {
            resultList = new ArrayList<>();
        }

        proprodDel.onPromoProductsReceived(resultList);
    }

}

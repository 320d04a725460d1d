/*
 * Fetches a cart from the /cart endpoint and replaces the locally stored cart with it. The
 * constructor stores an order number and a current-order flag, and getQueryParameters turns these
 * into request parameters. When the response arrives, onDataReceivedInternally builds a Cart from
 * the summary and the item array. It writes the minimum basket size, the total and the restriction
 * flag into preferences and Settings, then clears and refills the cart table and the cart product
 * id store. Finally it stamps the retrieval time and passes the Cart to the delegate if the
 * delegate is still reachable.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Pair;

import com.dornerel.mcommerce.android.db.CartDBManager;
import com.dornerel.mcommerce.android.model.Cart;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleCurrentCart extends NWHandlerBase {

    private static final String TAG = "HandleCurrentCart";

    /**
     * The delegate is held weakly, so a pending request does not keep the caller alive; every
     * callback first checks get() for null.
     */
    private WeakReference<ExternalNWCartDelegate> cartDelegate = null;
    private final String urlEndPoint = "/cart";
    private String orderNumber;
    private boolean currentOrder;

    /**
     * HandleCurrentCart constructor.
     * Pass the data to the base class via super and initialize delegate
     *
     * @param del {@link ExternalNWCartDelegate} delegate object set from invoking class
     */
    public HandleCurrentCart(ExternalNWCartDelegate del, String orderNumber, boolean currentOrder) {
        super(del);
        cartDelegate = new WeakReference<>(del);
        this.orderNumber = orderNumber;
        this.currentOrder = currentOrder;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + this.urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        JSONObject jsonData = new JSONObject(result.getOutputContent());
        ProductParser productParser = new ProductParser();
        Cart cartObj = new Cart();
        JSONArray jsonArray = jsonData.optJSONArray("cartItems");
        String itemProductID[] = new String[1];
        if (!TextUtils.isEmpty(this.orderNumber))
            itemProductID[0] = this.orderNumber;

        JSONObject jsonCartSummary = jsonData.optJSONObject("cartSummary");

        if (jsonCartSummary != null) {
            cartObj.setSummaryItemsCount(jsonCartSummary.optInt("itemsCount", 0));
            // The minimum basket size is read from the top level of the response, not from
            // cartSummary, and defaults to 30. It is only read and saved when cartSummary is
            // present.
            int minimumBasketValue = jsonData.optInt("minimumBasketSize", 30);
            cartObj.setMinimumBasketSize(minimumBasketValue);
            CheckOutPreferences mCustomerPrefs = new CheckOutPreferences(Settings.GetSingltone().getAppContext());
            mCustomerPrefs.setCartMinimumBasketValue(minimumBasketValue);
            double total = jsonCartSummary.optDouble("cost", 0);
            cartObj.setSummaryCost(total);

            // The same total is also kept in Settings, outside the Cart object, for code that
            // reads it from there.
            Settings.GetSingltone().setCartTotal(total);
        }

        DeliveryTypePreferences deliveryPreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        cartObj.setRestrictedItems(jsonData.optBoolean("hasRestrictedItems", false));
        deliveryPreferences.setIsCartRestricted(cartObj.hasRestrictedItems());

        // Replace the locally stored cart with the received one
        CartDBManager cartDBManager = new CartDBManager();
        // The table and the in-memory id store are cleared even when cartItems is missing, so a
        // response without items leaves an empty local cart.
        cartDBManager.deleteData("cart", null, null);
        Settings.clearCartArray();

        if (jsonArray != null) {
            ProductParser cpParser = new ProductParser();
            // cartItems is parsed twice: once into model objects for the Cart, and once into
            // ContentValues rows for the database. The product ids are then read from the parser
            // that produced the rows, after parseProductsCV has run.
            cartObj.setCartItems(cpParser.parseProducts(jsonArray));
            ArrayList<ContentValues> productList = productParser.parseProductsCV(jsonArray);


            if (productList != null && productList.size() > 0) {
                cartDBManager.addProducts(productList);
            }
            HashMap<String, String> prodIds = productParser.getProductIds();
            if (prodIds != null && prodIds.size() > 0) {
                Settings.addCartProductIds(prodIds);
            }

        }
        TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
        Date currentDate = new Date();
        // The stamp is in milliseconds and is written only after parsing succeeded, because a
        // JSONException above leaves this method early.
        timeStampPreferences.setShoppingCartts(currentDate.getTime());
        // The delegate is told only after the database, Settings and preferences hold the new
        // cart, so it can read them in the callback.
        if (cartDelegate.get() != null) {
            cartDelegate.get().onCartRetrieved(cartObj);
        }
    }

    @Override
    protected List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> queryParam = new ArrayList<>();
        // An order number takes precedence over currentOrder, and with neither the list is empty.
        // Example: orderNumber "123" with currentOrder true yields only id=123.
        if (this.orderNumber != null && !TextUtils.isEmpty(this.orderNumber)) {
            queryParam.add(new Pair<>("id", this.orderNumber));
            return queryParam;
        } else if (this.currentOrder) {
            queryParam.add(new Pair<>("setToCurrentOrder", "true"));
            return queryParam;
        }
        return queryParam;
    }

}

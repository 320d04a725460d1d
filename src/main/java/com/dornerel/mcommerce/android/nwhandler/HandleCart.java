/*
 * Fetches a cart and builds a Cart model from its JSON. Unless switched off, it also mirrors the
 * items into the local cart table and the cart product id cache in Settings. getQueryParameters
 * picks between a given order id and the current order. Calling setUpdateCartDB(false) before the
 * response arrives reads a cart without touching local storage, and then the minimum basket size
 * is not saved to CheckOutPreferences either. The delegate gets the model last.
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
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleCart extends NWHandlerBase {

    public interface CartNWHandler extends ExternalNWDelegate {
        void onNetworkResult(Cart cart);
    }

    private WeakReference<CartNWHandler> cartDelegate;
    private static final String TAG = "HandleCart";
    /**
     * Defaults to true, so local cart storage is replaced on every response unless switched off.
     */
    private boolean updateCartDB = true;
    /**
     * Null when the one-argument constructor is used, which makes the request ask for the current
     * order.
     */
    private String orderNumber;

    public HandleCart(CartNWHandler nwDelegate, String orderNumber) {
        super(nwDelegate);
        this.cartDelegate = new WeakReference<CartNWHandler>(nwDelegate);
        this.orderNumber = orderNumber;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    public HandleCart(CartNWHandler nwDelegate) {
        super(nwDelegate);
        this.cartDelegate = new WeakReference<CartNWHandler>(nwDelegate);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + "/cart";
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult data) throws JSONException {

        String jsonString = data.getOutputContent();
        JSONObject cartObject = new JSONObject(jsonString);
        ProductParser productParser = new ProductParser();
        Cart cart = new Cart();
        // get the products
        JSONArray productsArray = cartObject.optJSONArray("cartItems");
        if (productsArray != null) {
            cart.setCartItems(productParser.parseProducts
                    (productsArray));
        }

        // The cart table and cart array are cleared even when cartItems is missing, so such a
        // response leaves the local cart empty.
        if (updateCartDB) {
            // Cart DB
            CartDBManager cartDBManager = new CartDBManager();
            cartDBManager.deleteData("cart", null, null);
            Settings.clearCartArray();
            if (productsArray != null) {
                ArrayList<ContentValues> products = productParser
                        .parseProductsCV(productsArray);
                // Products are inserted only when parsing produced at least one row.
                if (products != null && products.size() > 0) {
                    cartDBManager.addProducts(products);
                }
                // Read from the same parser after parseProductsCV has run over the items.
                HashMap<String, String> cartProductIds = productParser.getProductIds();
                if (cartProductIds != null && cartProductIds.size() > 0) {
                    Settings.addCartProductIds(cartProductIds);
                }
            }
        }
        JSONObject cartSummaryObject = cartObject.optJSONObject("cartSummary");
        // parse cart summary
        if (cartSummaryObject != null) {
            // Missing summary fields fall back to 0.
            double cost = cartSummaryObject.optDouble("cost", 0);
            cart.setSummaryCost(cost);
            int itemCount = cartSummaryObject.optInt("itemsCount", 0);
            cart.setSummaryItemsCount(itemCount);
        }

        // parse minimum basket size
        cart.setMinimumBasketSize(cartObject.optInt
                ("minimumBasketSize", 30));
        // The minimum basket size defaults to 30 when absent, and it is saved for checkout only
        // when the local cart is being updated.
        if (updateCartDB) {
            new CheckOutPreferences(Settings.GetSingltone().getAppContext())
                    .setCartMinimumBasketValue
                            (cart.getMinimumBasketSize());
        }

        // parse restricted items
        cart.setRestrictedItems(cartObject.optBoolean
                ("hasRestrictedItems", false));

        // parse if selected delivery flag
        int optInt = cartObject.optInt("selectedDelivery", -1);

        // A missing selectedDelivery, or an explicit -1, means no delivery is selected; any other
        // value, including 0, means selected.
        if (optInt == -1)
            cart.setDeliverySelected(false);
        else
            cart.setDeliverySelected(true);

        if (cartDelegate.get() != null) {
            cartDelegate.get().onNetworkResult(cart);
        }
    }

    @Override
    protected List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> queryParams = new ArrayList<>();
        // A non-empty order number is sent as id; otherwise setToCurrentOrder=true is sent.
        if(orderNumber != null && !TextUtils.isEmpty(orderNumber)) {
            queryParams.add(new Pair<String, String>("id", orderNumber));
        } else {
            queryParams.add(new Pair<String, String>("setToCurrentOrder", "true"));
        }
        return queryParams;
    }

    public void setUpdateCartDB(boolean updateCartDB) {
        this.updateCartDB = updateCartDB;
    }
}

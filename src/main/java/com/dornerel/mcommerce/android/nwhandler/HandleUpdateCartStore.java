/*
 * Moves the current cart to another store and rebuilds the app's local copy of the cart from the
 * server's reply. The POST goes to the cart's store path, built from the saved cart id and the new
 * store id. Its body carries delivery and service types derived from the selected delivery
 * preference. On success the reply replaces the stored cart and store ids, the cart rows in the
 * database, the cached cart product ids, the minimum basket and total values, and the cart
 * timestamp. A Cart built from the reply is then passed to the weakly held delegate.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.db.CartDBManager;
import com.dornerel.mcommerce.android.model.Cart;
import com.dornerel.mcommerce.android.model.CartItem;
import com.dornerel.mcommerce.android.model.CartUpdateStoreRequest;
import com.dornerel.mcommerce.android.model.GetCartResponse;
import com.dornerel.mcommerce.android.model.NewCartSummary;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

public class HandleUpdateCartStore extends NWHandlerBase {

    private final static String TAG = "HandleUpdateStore";
    private WeakReference<ExternalNWCartDelegate> delegate;
    private String newStoreId;

    public HandleUpdateCartStore(ExternalNWCartDelegate externalDelegate, String storeId) {
        super(externalDelegate);
        setHttpMethod(HttpMethods.POST);
        delegate = new WeakReference<>(externalDelegate);
        newStoreId = storeId;
    }

    @Override
    protected String getRequestData() throws JSONException {
        DeliveryTypePreferences dtp = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        CartUpdateStoreRequest request = new CartUpdateStoreRequest();
        // Both request fields come from the same selected preference type, mapped through two
        // different Utils helpers.
        request.setDeliveryType(Utils.getDeliveryTypeStringForERUMs(dtp.getSelectedDeliveryPreferenceType()));
        request.setServiceType(Utils.getServiceTypeStringForERUMs(dtp.getSelectedDeliveryPreferenceType()));
        Gson gson = new Gson();
        return gson.toJson(request);
    }

    @Override
    protected String getUrl() {
        // "/cart/<cartId>/store/"

        CartPreferences preferences = new CartPreferences(Settings.GetSingltone().getAppContext());

        // The cart id is read from preferences at call time, so a cart id must already be stored
        // before the connection starts.
        LogAdapter.verbose(TAG, Settings.getERumsURL() + "/cart/" + preferences.getCartId() + "/store/" + newStoreId);
        return Settings.getERumsURL() + "/cart/" + preferences.getCartId() + "/store/" + newStoreId;
    }

    @Override
    protected boolean onErrorReceivedInternally(NetworkError error) {
        error.getHttpStatus();
        return true;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        LogAdapter.verbose(TAG, result.getOutputContent());

        Gson gson = new Gson();

        GetCartResponse info = gson.fromJson(result.getOutputContent(), GetCartResponse.class);

        CartPreferences cartPreferences = new CartPreferences(Settings.GetSingltone().getAppContext());
        // The reply's cart id and store id overwrite the stored ones, so later requests built from
        // CartPreferences target the cart as the server now reports it.
        cartPreferences.setCartId(info.getCartId());
        cartPreferences.setStoreId(String.valueOf(info.getStoreId()));

        Cart cart = new Cart();

        CartDBManager mgr = new CartDBManager();
        ProductParser parser = new ProductParser();
        ArrayList<CartItem> cartItems = info.getCartItemsList();
        NewCartSummary summary = info.getSummary();

        if (summary != null) {
            cart.setSummaryItemsCount(summary.getItemCount());
            // The qualifying dollar value is cast to int, which drops any fraction: 34.99 becomes
            // 34 for both the cart and the checkout minimum basket.
            cart.setMinimumBasketSize((int) summary.getQualifyingDollarValue());
            CheckOutPreferences preferences = new CheckOutPreferences(Settings.GetSingltone().getAppContext());
            preferences.setCartMinimumBasketValue((int) summary.getQualifyingDollarValue());
            cart.setSummaryCost(summary.getTotalEstimatedPrice());
            Settings.GetSingltone().setCartTotal(summary.getTotalEstimatedPrice());
        }

        cart.setCartSummary(summary);
        DeliveryTypePreferences dTPrefs = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        // Without a summary, the restricted-items flag in delivery preferences keeps its previous
        // value.
        if (summary != null) {
            cart.setRestrictedItems(summary.isHasRestrictedItems());
            dTPrefs.setIsCartRestricted(summary.isHasRestrictedItems());
        }
        // The local cart table and the cached cart array are cleared before the new items are
        // written, so rows from the old store do not mix with the new ones; if the reply has no
        // items list, the local cart is left empty.
        mgr.deleteData("cart", null, null);
        Settings.clearCartArray();

        if (cartItems != null) {
            // A fresh ProductParser builds the Cart's items, while the shared parser builds the
            // database rows and is the instance asked for product ids afterwards.
            cart.setCartItems(new ProductParser().parseERumProducts(cartItems));
            ArrayList<ContentValues> cv = parser.parseERumProductsCV(cartItems);
            if (cv != null && cv.size() > 0) {
                mgr.addProducts(cv);
            }
            HashMap<String, String> pMap = parser.getProductIds();
            if (pMap != null && pMap.size() > 0) {
                Settings.addCartProductIds(pMap);
            }
        }

        TimeStampPreferences tsPrefs = new TimeStampPreferences(Settings.GetSingltone()
                .getAppContext());
        Date d = new Date();
        long time = d.getTime();
        // The cart timestamp is set to the current time in milliseconds, after the local data has
        // been rewritten.
        tsPrefs.setShoppingCartts(time);

        if (delegate.get() != null)
            delegate.get().onCartRetrieved(cart);
    }


}

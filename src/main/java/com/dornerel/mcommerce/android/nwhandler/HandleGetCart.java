package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.util.Pair;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.db.CartDBManager;
import com.dornerel.mcommerce.android.model.Cart;
import com.dornerel.mcommerce.android.model.CartItem;
import com.dornerel.mcommerce.android.model.GetCartResponse;
import com.dornerel.mcommerce.android.model.NewCartSummary;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.OrderPreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Reads the eRums cart whose id is held in CartPreferences (while an order is changed, that order,
 * as HandleCurrentCart reads it), or merges that (guest) cart into the signed-in customer's cart,
 * then replaces the local cart copy with the cart the server returns and hands it to the delegate
 * as a {@link Cart}.
 */
public class HandleGetCart extends NWHandlerBase {

    private static final String TAG = "HandleGetCart";

    /**
     * What the request does with the stored cart.
     */
    public enum Method {
        GET_CART,
        MERGE_CART
    }

    private WeakReference<ExternalNWCartDelegate> cartDelegate;
    private Method method;

    /**
     * Reads the stored cart.
     *
     * @param del {@link ExternalNWCartDelegate} delegate object set from invoking class
     */
    public HandleGetCart(ExternalNWCartDelegate del) {
        this(del, Method.GET_CART);
    }

    /**
     * @param del    {@link ExternalNWCartDelegate} delegate object set from invoking class
     * @param method GET_CART reads the stored cart; MERGE_CART posts it for merging into the
     *               signed-in customer's cart
     */
    public HandleGetCart(ExternalNWCartDelegate del, Method method) {
        super(del);
        cartDelegate = new WeakReference<>(del);
        this.method = method;
        if (method == Method.MERGE_CART) {
            setHttpMethod(HttpMethods.POST);
        }
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        // The cart id is read when the URL is built, e.g. ".../cart/42" or ".../cart/42/merge".
        CartPreferences preferences = new CartPreferences(Settings.GetSingltone().getAppContext());
        String url = Settings.getERumsURL() + "/cart/" + preferences.getCartId();
        if (method == Method.MERGE_CART) {
            url += "/merge";
        }
        return url;
    }

    @Override
    List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> params = super.getQueryParameters();
        OrderPreferences orderPreferences = new OrderPreferences(Settings.GetSingltone().getAppContext());
        if (method == Method.GET_CART && orderPreferences.isInModifyOrderMode()) {
            params.add(new Pair<>("id", orderPreferences.getModifyOrderNumber()));
        }
        return params;
    }

    @Override
    public boolean isErumEnableApi() {
        return true;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        LogAdapter.verbose(TAG, result.getOutputContent());

        GetCartResponse info = new Gson().fromJson(result.getOutputContent(), GetCartResponse.class);
        if (info == null) {
            throw new JSONException("Cart response was empty");
        }

        CartPreferences cartPreferences = new CartPreferences(Settings.GetSingltone().getAppContext());
        // A merge can hand back another cart, so the ids always come from the reply.
        cartPreferences.setCartId(info.getCartId());
        cartPreferences.setStoreId(String.valueOf(info.getStoreId()));

        Cart cart = new Cart();
        ArrayList<CartItem> cartItems = info.getCartItemsList();
        NewCartSummary summary = info.getSummary();

        if (summary != null) {
            cart.setSummaryItemsCount(summary.getItemCount());
            cart.setMinimumBasketSize((int) summary.getQualifyingDollarValue());
            new CheckOutPreferences(Settings.GetSingltone().getAppContext())
                    .setCartMinimumBasketValue((int) summary.getQualifyingDollarValue());
            cart.setSummaryCost(summary.getTotalEstimatedPrice());
            Settings.GetSingltone().setCartTotal(summary.getTotalEstimatedPrice());
            cart.setRestrictedItems(summary.isHasRestrictedItems());
            new DeliveryTypePreferences(Settings.GetSingltone().getAppContext())
                    .setIsCartRestricted(summary.isHasRestrictedItems());
        }
        cart.setCartSummary(summary);

        // Replace the locally stored cart with the received one
        CartDBManager cartDBManager = new CartDBManager();
        cartDBManager.deleteData("cart", null, null);
        Settings.clearCartArray();

        if (cartItems != null) {
            ProductParser parser = new ProductParser();
            cart.setCartItems(new ProductParser().parseERumProducts(cartItems));
            ArrayList<ContentValues> cv = parser.parseERumProductsCV(cartItems);
            if (cv != null && cv.size() > 0) {
                cartDBManager.addProducts(cv);
            }
            HashMap<String, String> productIds = parser.getProductIds();
            if (productIds != null && productIds.size() > 0) {
                Settings.addCartProductIds(productIds);
            }
        }

        new TimeStampPreferences(Settings.GetSingltone().getAppContext()).setShoppingCartts(new Date().getTime());

        if (cartDelegate.get() != null) {
            cartDelegate.get().onCartRetrieved(cart);
        }
    }
}

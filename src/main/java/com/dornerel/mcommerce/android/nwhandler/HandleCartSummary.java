/*
 * Requests the cart summary with GET, optionally for a given order, and maps the Gson-parsed
 * response into a NewCartSummary for the delegate. The closeProgressDialog flag from the
 * constructor is passed back unchanged with the result. Parsing happens only while the delegate
 * can still be reached, so a response for a collected delegate is ignored.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.model.CartSummaryObject;
import com.dornerel.mcommerce.android.model.NewCartSummary;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HandleCartSummary extends NWHandlerBase {

    public interface HandleCartSummaryNWDelegate extends ExternalNWDelegate {
        void onCartSummaryReceived(NewCartSummary newCartSummary, boolean closeProgressDialog);
    }

    private WeakReference<HandleCartSummaryNWDelegate> pcGetDel;
    private static final String TAG = "HandleCartSummary";
    private String urlEndPoint = "/cart/getcartsummary";
    private String orderNumber;
    private boolean stopDialog;

    public HandleCartSummary(HandleCartSummaryNWDelegate nwDelegate, String orderNumber, boolean closeProgressDialog) {
        super(nwDelegate);
        this.pcGetDel = new WeakReference<HandleCartSummaryNWDelegate>(nwDelegate);
        this.orderNumber = orderNumber;
        this.stopDialog = closeProgressDialog;
        setUsingZipForGuest(false);
        setHttpMethod(HttpMethods.GET);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult data) throws JSONException {
        // The weak delegate is checked before parsing, so no work is done for a caller that is
        // gone.
        if (pcGetDel.get() != null) {
            Gson gson = new Gson();
            CartSummaryObject cartSummaryObj = gson.fromJson(data.getOutputContent(), CartSummaryObject.class);
            NewCartSummary newCartSummary = new NewCartSummary();
            // Base price, club card savings and item count come from the nested cart summary
            // object, while the estimated total and promo items come from the top level of the
            // response.
            newCartSummary.setTotalBasePrice(cartSummaryObj.getCartSummary().getCost());
            newCartSummary.setEstimatedClubCardSavings(cartSummaryObj.getCartSummary().getEstimatedClubCardSavings());
            newCartSummary.setItemCount(cartSummaryObj.getCartSummary().getItemsCount());
            newCartSummary.setTotalEstimatedPrice(cartSummaryObj.getEstimatedTotal());
            newCartSummary.setPromoItems(cartSummaryObj.getPromoItems());
            pcGetDel.get().onCartSummaryReceived(newCartSummary, stopDialog);
        }
    }

    @Override
    protected List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> queryParams = new ArrayList<>();
        // Without a non-empty order number, no query parameters are sent.
        if (orderNumber != null && !TextUtils.isEmpty(orderNumber)) {
            queryParams.add(new Pair<>("id", orderNumber));
        }
        return queryParams;
    }
}

package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clips one J4U offer to the signed-in customer's card for a store. Callers mark the offer clipped
 * before the request and undo that on error.
 */
public class HandleClipOffer extends NWHandlerBase {

    private static final String TAG = "HandleClipOffer";
    private final String urlEndPoint = "/offers/clip";
    private WeakReference<HandleClipOfferNWDelegate> clipDelegate;
    private OfferObject offer;
    private String storeId;

    public interface HandleClipOfferNWDelegate extends ExternalNWDelegate {
        void onClipped();
    }

    /**
     * @param del     {@link HandleClipOfferNWDelegate} delegate object set from invoking class
     * @param offer   the offer to clip
     * @param storeId the store the offer is clipped for
     */
    public HandleClipOffer(HandleClipOfferNWDelegate del, OfferObject offer, String storeId) {
        super(del);
        clipDelegate = new WeakReference<>(del);
        this.offer = offer;
        this.storeId = storeId;
        setHttpMethod(HttpMethods.POST);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getJ4UApiURL() + urlEndPoint;
    }

    @Override
    protected String getRequestData() throws JSONException {
        // e.g. {"offerId":"O1","couponType":"pd","storeId":"1234"}
        JSONObject json = new JSONObject();
        json.put("offerId", offer.getId());
        json.put("couponType", offer.getCouponType());
        json.put("storeId", storeId);
        return json.toString();
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // The response body is not read. Reaching this callback counts as success.
        if (clipDelegate.get() != null) {
            clipDelegate.get().onClipped();
        }
    }
}

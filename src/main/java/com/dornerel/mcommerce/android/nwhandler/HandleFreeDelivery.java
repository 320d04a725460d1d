package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.model.FreeDelivery;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.FreeDeliveryParser;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads cart promotion data from the J4U base URL and hands the parsed FreeDelivery to the
 * delegate.
 */
public class HandleFreeDelivery extends NWHandlerBase {

    private static final String TAG = "HandleGetFreeDelivery";
    private String urlEndPoint = "/content/cartPromotions";
    private WeakReference<FreeDeliveryNWDelegate> fdGetDel = null;

    /**
     * HandleFreeDelivery constructor.
     * Pass the data to the base class via super and initialize delegate
     *
     * @param del {@link HandleFreeDelivery.FreeDeliveryNWDelegate} delegate object set from invoking class
     */
    public HandleFreeDelivery(FreeDeliveryNWDelegate del) {
        super(del);
        fdGetDel = new WeakReference<>(del);
        setUsingZipForGuest(false);
    }

    @Override
    protected String getUrl() {
        return Settings.getJ4UApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {

        //Parse response
        String jsonString = result.getOutputContent();
        // The body is parsed before the delegate check, so a malformed response throws even when
        // the delegate is gone; only FreeDelivery parsing is skipped in that case.
        JSONObject jsonResult = new JSONObject(jsonString);
        if (fdGetDel.get() != null)

        {
            FreeDelivery fd = FreeDeliveryParser.parseFreeDelivery(jsonResult);
            fdGetDel.get().onFreeDeliveryReceived(fd);
        }

    }

    //NW Handler Delegate
    public interface FreeDeliveryNWDelegate extends ExternalNWDelegate {
        /**
         * Provides the {@link FreeDelivery} promotion data returned from the network.
         *
         * @param freeDelivery the parsed free delivery data
         */
        void onFreeDeliveryReceived(FreeDelivery freeDelivery);
    }

}

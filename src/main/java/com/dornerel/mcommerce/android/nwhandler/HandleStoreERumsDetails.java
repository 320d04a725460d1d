package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a store's details from the eRums cart service, stores in CartPreferences whether that
 * store keeps its carts in eRums, and passes the same flag to the delegate.
 */
public class HandleStoreERumsDetails extends NWHandlerBase {

    private static final String TAG = "HandleStoreERumsDetails";

    private WeakReference<GetStoreDetailsDelegate> storeDelegate;
    private final String urlEndPoint = "/store/";
    private String storeId;

    public interface GetStoreDetailsDelegate extends ExternalNWDelegate {
        /**
         * @param isErumsEnabled true when the store's carts are held by the eRums cart service
         */
        void onNetworkResult(boolean isErumsEnabled);
    }

    /**
     * @param del     {@link GetStoreDetailsDelegate} delegate object set from invoking class
     * @param storeId the store to look up
     */
    public HandleStoreERumsDetails(GetStoreDetailsDelegate del, String storeId) {
        super(del);
        storeDelegate = new WeakReference<>(del);
        this.storeId = storeId;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        // The store id goes into the path as given, e.g. ".../store/1234".
        return Settings.getERumsURL() + urlEndPoint + storeId;
    }

    @Override
    public boolean isErumEnableApi() {
        return true;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        JSONObject storeJson = new JSONObject(result.getOutputContent());
        // A missing flag means the store does not use eRums.
        boolean isErumsEnabled = storeJson.optBoolean("erumsEnabled", false);
        new CartPreferences(Settings.GetSingltone().getAppContext()).setIsErumsEnabled(isErumsEnabled);

        if (storeDelegate.get() != null) {
            storeDelegate.get().onNetworkResult(isErumsEnabled);
        }
    }
}

package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the ids of the popular products, then has {@link HandlePopularItemDetail} fetch and store
 * the details of each one. The delegate is told once the first batch of details is stored.
 */
public class HandlePopularItemsID extends NWHandlerBase {

    private static final String TAG = "HandlePopularItemsID";
    private final String urlEndPoint = "/popularitems";
    private WeakReference<PopularItemsIDNWDelegate> popItemsDelegate;

    /**
     * HandlePopularItemDetail holds its delegate only weakly, so the delegate of the running
     * detail requests is kept here until they report.
     */
    private static HandlePopularItemDetail.PopItemsDetailNWHandler detailDelegate;

    public interface PopularItemsIDNWDelegate extends ExternalNWDelegate {
        void onPopItemsRetrieved();
    }

    /**
     * @return true once 30 minutes have passed since the popular items were last stored
     */
    public static boolean isStale() {
        TimeStampPreferences timeStampPreferences =
                new TimeStampPreferences(Settings.GetSingltone().getAppContext());
        return timeStampPreferences.isStale(timeStampPreferences.getPopularItemTs());
    }

    /**
     * @param del {@link PopularItemsIDNWDelegate} delegate object set from invoking class
     */
    public HandlePopularItemsID(PopularItemsIDNWDelegate del) {
        super(del);
        popItemsDelegate = new WeakReference<>(del);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        JSONObject response = new JSONObject(result.getOutputContent());
        JSONArray ids = response.optJSONArray("productIds");
        ArrayList<String> productIds = new ArrayList<>();
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                productIds.add(ids.getString(i));
            }
        }

        // With no ids there are no details to wait for.
        if (productIds.isEmpty()) {
            LogAdapter.verbose(TAG, "No popular items were returned");
            if (popItemsDelegate.get() != null) {
                popItemsDelegate.get().onPopItemsRetrieved();
            }
            return;
        }

        final WeakReference<PopularItemsIDNWDelegate> delegate = popItemsDelegate;
        detailDelegate = new HandlePopularItemDetail.PopItemsDetailNWHandler() {
            @Override
            public void onNetworkResultPopItems() {
                if (delegate.get() != null) {
                    delegate.get().onPopItemsRetrieved();
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                if (delegate.get() != null) {
                    delegate.get().onError(networkError);
                }
            }
        };
        new HandlePopularItemDetail(detailDelegate, productIds).retrieveProductDetails();
    }
}

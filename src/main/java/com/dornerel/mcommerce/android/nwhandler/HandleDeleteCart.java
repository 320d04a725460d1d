/*
 * Sends a DELETE for the stored cart id to the eRums cart endpoint and tells the delegate once a
 * result comes back. The constructor switches the method to DELETE and turns off ack expectation.
 * The URL is built at request time from CartPreferences, so it uses whatever cart id is stored at
 * that moment.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class HandleDeleteCart extends NWHandlerBase {

    private static final String TAG = "HandleDeleteCart";

    private WeakReference<DeleteCartNWHandler> deleteCartDelegate = null;
    private final String endPoint = "/cart/";

    /**
     * HandleDeleteCart constructor.
     * Pass the data to the base class via super and initialize delegate
     *
     * @param del {@link ExternalNWDelegate} delegate object set from invoking class
     */
    public HandleDeleteCart(DeleteCartNWHandler del) {
        super(del);
        deleteCartDelegate = new WeakReference<>(del);
        setHttpMethod(HttpMethods.DELETE);
        setExpectingAck(false);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        CartPreferences preferences = new CartPreferences(Settings.GetSingltone().getAppContext());
        // Example: a stored cart id of abc gives /cart/abc; the trailing slash in endPoint
        // separates the id.
        String urlEndPoint = endPoint + preferences.getCartId();
        return Settings.getERumsURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {

        // The response body is never read; reaching this method is treated as a successful
        // deletion.
        if (deleteCartDelegate.get() != null) {
            deleteCartDelegate.get().onCartSuccessfullyDeleted();
        }
    }

    @Override
    public boolean isErumEnableApi() {
        return true;
    }

    //NW Handler Delegate
    public interface DeleteCartNWHandler extends ExternalNWDelegate {
        void onCartSuccessfullyDeleted();
    }

}

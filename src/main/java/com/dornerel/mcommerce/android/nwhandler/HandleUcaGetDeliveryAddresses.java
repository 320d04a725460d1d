/*
 * Fetches a customer's delivery addresses with an authenticated GET and passes only the first
 * address to the delegate. The delegate is held weakly, so once it has been collected the reply is
 * dropped.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.model.account.Address;
import com.dornerel.mcommerce.android.model.account.AddressList;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * Class to handle the /customers/{user_id} urls
 */
public class HandleUcaGetDeliveryAddresses extends UcaApiHandlerBase {

    public interface GetDeliveryAddressNWDelegate extends ExternalNWDelegate {
        void onAddressReceived(Address addresses);
    }

    private static final String TAG = "HandleUcaGetProfile";
    /**
     * A weak reference lets the caller be garbage collected while the request runs; each use
     * checks get() for null.
     */
    private WeakReference<GetDeliveryAddressNWDelegate> del;
    private final String urlEndPoint = "/customers/%s/addresses";
    private String customerId;

    public HandleUcaGetDeliveryAddresses(GetDeliveryAddressNWDelegate del, String customerId) {
        super(del);
        this.del = new WeakReference<>(del);
        this.customerId = customerId;
        setAuthenticationEnabled(true);
        setHttpMethod(HttpMethods.GET);
        setExpectingAck(false);
    }

    @Override
    protected String getUrl() {
        // Replaces %s with the customer id, or with nothing when it is null, so id 42 gives
        // /customers/42/addresses.
        String path = urlEndPoint.replace("%s", customerId != null ? customerId : "");
        return Settings.getUcaApiURL() + path;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        if (this.del.get() != null) {
            Gson gson=new Gson();
            AddressList addressList= gson.fromJson(result.getOutputContent(),AddressList.class);
            // A missing or empty list makes no callback at all, so the delegate hears nothing on
            // that path.
            if (addressList.getAddressList()!=null && addressList.getAddressList().size()>0) {
                // Only index 0 is passed on; any further addresses are ignored.
                this.del.get().onAddressReceived(addressList.getAddressList().get(0));
            }
        }
    }
}

/*
 * Gets the checkout substitution list from the /substitution endpoint, using the base class's
 * default method and authentication. SubstitutionListParser turns the reply into a list, which is
 * passed to the delegate.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.dornerel.mcommerce.android.model.CartSubstitutionObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.SubstitutionListParser;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class for fetching substitution list
 */
public class HandleSubstitutionList extends NWHandlerBase {

    private static final String TAG = "SubstitutionList";
    private String urlEndPoint = "/substitution";
    private SubstitutionListNWDelegate subDelegate;

    public interface SubstitutionListNWDelegate extends ExternalNWDelegate {
        void onSubstitutionListReceived(List<CartSubstitutionObject> cartSubsObj);
    }

    public HandleSubstitutionList(SubstitutionListNWDelegate del) {
        super(del);
        this.subDelegate = del;
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        // The reply must be a JSON object; anything else throws JSONException before the delegate
        // is called.
        JSONObject superResponseObject = new JSONObject(result.getOutputContent());
        // Building CartSubstitutionObject items is left entirely to the parser; its list goes to
        // the delegate as returned.
        ArrayList<CartSubstitutionObject> csoList = SubstitutionListParser.parseSubstitutionCheckOut(superResponseObject);
        subDelegate.onSubstitutionListReceived(csoList);
    }
}

/*
 * Downloads the club card special products for one department and replaces the clubspecials table
 * with them. The department is sent as the id query parameter on the same endpoint the department
 * list uses. The delegate is only told that products arrived, and readers take them from the
 * table.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.util.Pair;

import com.dornerel.mcommerce.android.db.ClubCardSpecialManager;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleClubCardProduct extends NWHandlerBase {

    public interface HandleClubCardProductNWDelegate extends ExternalNWDelegate {
        void onClubCardProductsReceived();
    }

    private WeakReference<HandleClubCardProductNWDelegate> ccpDel;
    private static final String TAG = "HandleClubCardProduct";
    private String urlEndPoint = "/clubcardspecials";
    /**
     * Sent unchanged as the id query parameter.
     */
    private String clubCardDept;

    public HandleClubCardProduct(HandleClubCardProductNWDelegate nwDelegate, String clubCardDept) {
        super(nwDelegate);
        this.ccpDel = new WeakReference<HandleClubCardProductNWDelegate>(nwDelegate);
        this.clubCardDept = clubCardDept;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult data) throws JSONException {

        String jsonString = data.getOutputContent();
        JSONObject productObject = new JSONObject(jsonString);

        ClubCardSpecialManager clubCardSpecialManager = new ClubCardSpecialManager();
        String[] selectionArgs = null;

        TimeStampPreferences timeStampPreferences = new TimeStampPreferences(Settings
                .GetSingltone().getAppContext());
        Long timeStamp = timeStampPreferences
                .getClubCardSpecialts();
        if (new Date().getTime() - timeStamp < 30 * 60 * 1000) {
            selectionArgs = new String[]{clubCardDept};
        }
        // The whole table is cleared, not just this department, so after each response it holds
        // only the latest department's products.
        clubCardSpecialManager.deleteData("clubspecials", null, null);
        JSONArray productsArray = productObject.optJSONArray("products");
        // A missing products array leaves the table empty after the delete above.
        if (productsArray != null) {
            ProductParser productParser = new ProductParser();
            ArrayList<ContentValues> products = productParser
                    .parseProductsCV(productsArray);
            // Rows are inserted only when parsing produced at least one.
            if (products != null && products.size() > 0) {
                clubCardSpecialManager.addProducts(products);
            }
        }
        // Notified even when no products were stored.
        if (ccpDel.get() != null) {
            ccpDel.get().onClubCardProductsReceived();
        }
    }

    @Override
    protected List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> queryParams = new ArrayList<>();
        queryParams.add(new Pair<String, String>("id", clubCardDept));
        return queryParams;
    }
}

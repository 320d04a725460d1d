/*
 * Downloads the aisle list and mirrors it into the local dept table. shouldSyncAisles tells
 * callers whether the last download is older than 30 minutes. After a response arrives, each aisle
 * becomes one ContentValues row, the table is replaced when rows exist, the download time is
 * stored, and the delegate gets the row count.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.text.TextUtils;

import com.dornerel.mcommerce.android.db.AisleDBManager;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleAisle extends NWHandlerBase {
    private static final String TAG = "HandleAisle";
    private final String urlEndPoint = "/aisle";
    /**
     * Held weakly so the caller can be collected; the callback is skipped once the reference is
     * cleared.
     */
    private WeakReference<HandleAisleNWDelegate> aisleDel;

    public static boolean shouldSyncAisles() {
        TimeStampPreferences timeStampPreferences =
                new TimeStampPreferences(Settings.GetSingltone().getAppContext());
        Long aisleDownloadTs = timeStampPreferences.getAisleDownloadts();
        long currentTime = new Date().getTime();
        //Time after which we reload the cache
        long syncValidDuration =  1800000;
        if (currentTime - aisleDownloadTs < syncValidDuration) {
            LogAdapter.verbose(TAG,"still less than the minimum sync duration",true);
                return false;
        }
        return true;
    }

    public HandleAisle(HandleAisleNWDelegate caller) {
        super(caller);
        aisleDel = new WeakReference<>(caller);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult networkResult) throws JSONException {
        // getJSONArray throws JSONException when aisles is missing or not an array, so nothing is
        // deleted, no timestamp is stored and the delegate is not called.
        JSONObject response = new JSONObject(networkResult.getOutputContent());
        JSONArray ach = response.getJSONArray("aisles");
        if (ach != null) {
            ArrayList<ContentValues> cvData = new ArrayList<>();
            for (int i = 0; i < ach.length(); i++) {
                ContentValues cv = new ContentValues();
                ContentValues aisleValues = new ContentValues();
                JSONObject jobj = (JSONObject) ach.get(i);
                // Empty ids and the text "null" become "0"; Android's optString returns "" for a
                // missing key and "null" for a JSON null, so {"id":null} stores "0" while
                // {"id":"12"} stores "12".
                cv.put("aisleid", ((!TextUtils.isEmpty(jobj.optString("id"))) && (!jobj.optString("id").equalsIgnoreCase("null"))) ? jobj.optString("id") : "0");
                // optString yields "" for a missing name, so trim never sees null.
                cv.put("name", jobj.optString("name").trim());
                cv.put("parentaisleid", ((!TextUtils.isEmpty(jobj.optString("parentAisleId"))) && (!jobj.optString("parentAisleId").equalsIgnoreCase("null"))) ? jobj.optString("parentAisleId") : "0");
                cv.put("catalogUrlName", jobj.optString("catalogUrlName"));
                cv.put("link", jobj.optString("image"));
                cv.put("hasproducts", jobj.optString("hasProducts"));
                // Every row gets these two constants whatever the response holds.
                cv.put("showhidecategory", "1");
                cv.put("sortorder", 0);

                aisleValues.put("parentaisleid", ((!TextUtils.isEmpty(jobj.optString("parentAisleId"))) && (!jobj.optString("parentAisleId").equalsIgnoreCase("null"))) ? jobj.optString("parentAisleId") : "0");
                aisleValues.put("aisleid", ((!TextUtils.isEmpty(jobj.optString("id"))) && (!jobj.optString("id").equalsIgnoreCase("null"))) ? jobj.optString("id") : "0");
                aisleValues.put("name", jobj.optString("name").trim());
                aisleValues.put("sortorder", 0);

                cvData.add(cv);
            }
            // Delete-then-insert runs only for a non-empty list, so an empty aisles array keeps
            // the old rows while the timestamp below still advances and the delegate receives 0.
            if (cvData.size() > 0) {
                AisleDBManager aisleDBManager = new AisleDBManager();
                aisleDBManager.deleteData("dept", null, null);
                aisleDBManager.insertData("dept", cvData);
            }
            TimeStampPreferences timeStampPreferences =
                    new TimeStampPreferences(Settings.GetSingltone().getAppContext());
            // Resets the 30-minute window checked by shouldSyncAisles.
            timeStampPreferences.setAisleDownloadts(new Date().getTime());
            if (aisleDel.get() != null) {
                aisleDel.get().onAislesReceived(cvData.size());
            }
        }
    }
    
    public interface HandleAisleNWDelegate extends ExternalNWDelegate {
        void onAislesReceived(int size);
    }
}

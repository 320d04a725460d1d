/*
 * Downloads the bogospecials department list, replaces the bogodept table with one row per
 * department, then tells the delegate the download finished.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;

import com.dornerel.mcommerce.android.db.BogoDeptDBManager;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleBogoDepartment extends NWHandlerBase {
    private static final String TAG = "HandleBogoDepartment";
    /**
     * This is the same path HandleBogoProduct requests, but without a department id query.
     */
    private String urlEndPoint = "/bogospecials";
    private WeakReference<HandleBogoDepartmentNWDelegate> bdDelegate;

    public HandleBogoDepartment(HandleBogoDepartmentNWDelegate del) {
        super(del);
        bdDelegate = new WeakReference<>(del);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult networkResult) throws JSONException {
        JSONObject response = new JSONObject(networkResult.getOutputContent());
        // getJSONArray throws JSONException when departments is missing, which skips both the
        // table update and the callback.
        JSONArray ach = response.getJSONArray("departments");
        if (ach != null) {
            ArrayList<ContentValues> cvData = new ArrayList<>();
            for (int i = 0; i < ach.length(); i++) {
                ContentValues cv = new ContentValues();
                JSONObject jobj = (JSONObject) ach.get(i);
                // The department's id is stored in the catalogUrlName column, not in a separate id
                // column.
                cv.put("catalogUrlName", jobj.optString("id"));
                cv.put("name", jobj.optString("name"));
                cv.put("link", jobj.optString("image"));
                // Constant 1 is set on every inserted row.
                cv.put("is_a_bogo_dept", 1);
                cvData.add(cv);
            }
            // An empty departments array leaves the existing rows in place.
            if (cvData.size() > 0) {
                BogoDeptDBManager bogoDeptDBManager = new BogoDeptDBManager();
                bogoDeptDBManager.deleteData("bogodept", null, null);
                bogoDeptDBManager.insertData("bogodept", cvData);
            }
        }
        // The callback carries no data, and it fires even when an empty array wrote no rows.
        if (bdDelegate.get() != null) {
            bdDelegate.get().onBogoDepartmentsReceived();
        }
    }

    public interface HandleBogoDepartmentNWDelegate extends ExternalNWDelegate {
        void onBogoDepartmentsReceived();
    }
}

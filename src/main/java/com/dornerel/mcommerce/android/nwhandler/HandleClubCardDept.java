/*
 * Downloads the club card specials department list, stores it in the clubcarddept table and
 * records the time in TimeStampPreferences, then notifies the delegate. Each department becomes
 * one ContentValues row. The table is replaced as a whole only when at least one department was
 * received.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;

import com.dornerel.mcommerce.android.db.ClubCardDeptDBManager;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleClubCardDept extends NWHandlerBase {

    public interface HandleClubCardDeptNWDelegate extends ExternalNWDelegate {
        void onClubCardDeptsRetrieved();
    }

    private WeakReference<HandleClubCardDeptNWDelegate> ccDel;
    private static final String TAG = "HandleClubCardDept";
    private String urlEndPoint = "/clubcardspecials";

    public HandleClubCardDept(HandleClubCardDeptNWDelegate nwDelegate) {
        super(nwDelegate);
        this.ccDel = new WeakReference<HandleClubCardDeptNWDelegate>(nwDelegate);
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult data) throws JSONException {

        String jsonString = data.getOutputContent();

        JSONObject responseObject = new JSONObject(jsonString);
        // getJSONArray throws JSONException when departments is missing or not an array, so such a
        // response ends here without notifying the delegate.
        JSONArray deptArray = responseObject.getJSONArray("departments");

        if (deptArray != null) {

            // store departments in DB
            ArrayList<ContentValues> departments = new ArrayList<>();
            for (int index = 0; index < deptArray.length(); index++) {
                ContentValues dept = new ContentValues();
                // Each element must be a JSON object; missing fields become empty strings through
                // optString.
                JSONObject obj = (JSONObject) deptArray.get(index);
                // The JSON id is stored as catalogUrlName and image as link, and every row is
                // marked with is_a_club_specials set to 1.
                dept.put("catalogUrlName", obj.optString
                        ("id"));
                dept.put("name",
                        obj.optString("name"));
                dept.put("link",
                        obj.optString("image"));
                dept.put("is_a_club_specials", 1);
                departments.add(dept);
            }

            // An empty list leaves the stored departments and the timestamp untouched, while the
            // delegate below is still notified.
            if (departments.size() > 0) {
                ClubCardDeptDBManager clubCardDeptDBManager = new ClubCardDeptDBManager();
                // Old rows are deleted before the insert, so the table then holds only this
                // response.
                clubCardDeptDBManager.deleteData("clubcarddept", null, null);
                clubCardDeptDBManager.insertData("clubcarddept", departments);

                TimeStampPreferences timeStampPreferences = new TimeStampPreferences
                        (Settings.GetSingltone().
                                getAppContext());
                // Stored as milliseconds since the epoch; the club card product handler reads this
                // value back.
                timeStampPreferences.setClubCardSpecialts(new Date().getTime());
            }
        }

        if (ccDel.get() != null) {
            ccDel.get().onClubCardDeptsRetrieved();
        }
    }

}

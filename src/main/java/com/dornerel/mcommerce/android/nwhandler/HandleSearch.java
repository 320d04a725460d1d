package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.util.Pair;

import com.dornerel.mcommerce.android.db.ProductDBManager;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the store's products for the typed words (GET /search?q=). The reply is shaped as a
 * {@link com.dornerel.mcommerce.android.model.searchentities.SearchResponse}: its "response" holds
 * the matching products ("docs"), which replace their older rows of the local product table, where
 * the search screen reads them.
 */
public class HandleSearch extends NWHandlerBase {

    private static final String TAG = "HandleSearch";
    private final String urlEndPoint = "/search";
    private String searchTerm;
    private WeakReference<SearchNWDelegate> searchDelegate;

    public interface SearchNWDelegate extends ExternalNWDelegate {
        void onSearchResultsReceived(int numFound);
    }

    /**
     * @param del        told once the matching products are stored
     * @param searchTerm the words typed, e.g. "juice"
     */
    public HandleSearch(SearchNWDelegate del, String searchTerm) {
        super(del);
        searchDelegate = new WeakReference<>(del);
        this.searchTerm = searchTerm;
        HandlerBaseClass.logAppDynamics(TAG, HandlerBaseClass.LOG_TYPE.LOG_INITIALIZE);
    }

    @Override
    protected String getUrl() {
        return Settings.getApiURL() + urlEndPoint;
    }

    @Override
    protected List<Pair<String, String>> getQueryParameters() {
        List<Pair<String, String>> queryParams = new ArrayList<>();
        queryParams.add(new Pair<>("q", searchTerm));
        return queryParams;
    }

    @Override
    protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
        JSONObject response = new JSONObject(result.getOutputContent()).optJSONObject("response");
        JSONArray docs = response == null ? null : response.optJSONArray("docs");
        ArrayList<ContentValues> cvData = new ArrayList<>();
        if (docs != null) {
            cvData = new ProductParser().parseProductsCV(docs);
            ProductDBManager productDBManager = new ProductDBManager();
            for (ContentValues cv : cvData) {
                productDBManager.deleteData("product", "product_id = ?", new String[]{cv.getAsString("product_id")});
            }
            productDBManager.addProducts(cvData);
        }
        if (searchDelegate.get() != null) {
            searchDelegate.get().onSearchResultsReceived(cvData.size());
        }
    }
}

/*
 * Loads the product list for an aisle and hands it to the aisle view, either after a network sync
 * or straight from the local database. fetchAislesData picks the path from the view's table name.
 * The network path goes through inDelegate, which on success runs the same database query as the
 * direct path, so both paths end in fetchAislesListFromDB. refreshListData reruns that query for
 * the adapter without touching the loading indicator.
 */
package com.dornerel.mcommerce.android.presenter;

import com.dornerel.mcommerce.android.datamanager.AislesManager;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleProductByAisleId;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.views.AislesVew;

import java.util.List;

public class AislesListPresenter extends ProductListPresenter {
    private final AislesVew aislesVew;
    private final AislesManager aislesManager;
    /**
     * The received list is not used; on success the view is filled from the database query
     * instead.
     */
    HandleProductByAisleId.ProductByAisleIdNWDelegate inDelegate = new HandleProductByAisleId.ProductByAisleIdNWDelegate() {
        @Override
        public void onAisleProductsReceived(List<ProductObject> productObjects) {
            aislesVew.hideLoading();
            fetchAislesListFromDB();
        }

        @Override
        public void onError(NetworkError networkError) {
            aislesVew.hideLoading();

        }
    };

    public AislesListPresenter(AislesVew aislesVew, AislesManager aislesManager) {
        super(aislesVew);
        this.aislesVew = aislesVew;
        this.aislesManager = aislesManager;
    }

    public void fetchAislesData(String aisleId) {
        aislesVew.showLoading();
        // Only the table named "product", compared without regard to case, triggers a network
        // sync; any other table is read from the database as it stands.
        if(aislesVew.getTableName().equalsIgnoreCase("product")) {
            AislesListSync(aisleId);
        } else {
            fetchAislesListFromDB();
        }
    }

    public void AislesListSync(String aisleId) {
        aislesManager.aislesListSync(inDelegate, aisleId);

    }

    public void fetchAislesListFromDB() {
        BaseDBManager baseDBManager = new BaseDBManager();
        // The query result passes through Utils.clearHeadersLayout before it reaches the view,
        // while refreshListData passes the raw result.
        aislesVew.ListDataFromDataBase(Utils.clearHeadersLayout(baseDBManager.getProductArray(aislesVew.getTableName(),
                aislesVew.getSqlSelection(), aislesVew.getSqlSelectionArgument())));
        aislesVew.hideLoading();
    }

    private void queryDatabaseForData(String query) {
    }

    public void refreshListData() {
        BaseDBManager baseDBManager = new BaseDBManager();
        aislesVew.refreshAdapterData(baseDBManager.getProductArray(aislesVew.getTableName(), aislesVew.getSqlSelection
                (), aislesVew.getSqlSelectionArgument()));
    }


}

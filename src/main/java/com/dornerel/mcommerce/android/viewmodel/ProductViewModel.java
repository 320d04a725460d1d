package com.dornerel.mcommerce.android.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.HandleProductByAisleId;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.repository.DataWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The products of one aisle (and its sub-aisles), for the aisle product screens. The aisle's
 * products are fetched from the server into the local product table, then read from the table;
 * exclusions leave out products by a column's value (e.g. the product a related list is for).
 */
public class ProductViewModel extends ViewModel {

    private static final String TABLE = "product";
    private static final String AISLE_SELECTION = "aisleid Like ?";

    private final MutableLiveData<DataWrapper<List<ProductObject>>> productList = new MutableLiveData<>();

    /**
     * Kept here: the handler only holds it weakly.
     */
    private HandleProductByAisleId.ProductByAisleIdNWDelegate aisleDelegate;

    /**
     * Fetches the aisle's products and posts them, without the excluded ones, to the returned
     * LiveData; a failed fetch posts the error.
     *
     * @param exclusions column name to the value to leave out; null for none
     */
    public LiveData<DataWrapper<List<ProductObject>>> getProductList(final String aisleId, final Map<String, String> exclusions) {
        aisleDelegate = new HandleProductByAisleId.ProductByAisleIdNWDelegate() {
            @Override
            public void onAisleProductsReceived(List<ProductObject> aisleProducts) {
                updateProductList(aisleId, exclusions);
            }

            @Override
            public void onError(NetworkError error) {
                productList.postValue(new DataWrapper<List<ProductObject>>(null, DataWrapper.STATUS.FAILED,
                        error.getErrorString(), error.getErrorCode()));
            }
        };
        new HandleProductByAisleId(aisleDelegate, aisleId).startNwConnection();
        return productList;
    }

    /**
     * Reads the aisle's products from the local table again and posts them.
     */
    public void updateProductList(String aisleId, Map<String, String> exclusions) {
        StringBuilder selection = new StringBuilder(AISLE_SELECTION);
        List<String> args = new ArrayList<>();
        args.add(aisleId + "%");
        if (exclusions != null) {
            for (Map.Entry<String, String> exclusion : exclusions.entrySet()) {
                selection.append(" and ").append(exclusion.getKey()).append(" != ?");
                args.add(exclusion.getValue());
            }
        }
        ArrayList<ProductObject> products = new BaseDBManager().getProductArray(TABLE, selection.toString(),
                args.toArray(new String[0]));
        productList.postValue(new DataWrapper<List<ProductObject>>(products, DataWrapper.STATUS.SUCCESS));
    }

    /**
     * @return the exclusions that leave out the product of the given name
     */
    public Map<String, String> getExclusionMap(String productName) {
        Map<String, String> exclusions = new HashMap<>();
        exclusions.put("product_name", productName);
        return exclusions;
    }
}

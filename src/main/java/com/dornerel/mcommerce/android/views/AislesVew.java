package com.dornerel.mcommerce.android.views;

import com.dornerel.mcommerce.android.model.ProductObject;

import java.util.ArrayList;

/**
 * Product list view for aisles: it supplies the table name, selection and selection arguments, and
 * receives the resulting product lists.
 */
public interface AislesVew extends ProductListVew {
    /**
     * @param data aisle data
     */
    void ListDataFromDataBase(ArrayList<ProductObject> data);

    /**
     * @param data of the product aisle
     */
    void refreshAdapterData(ArrayList<ProductObject> data);

    /**
     * @return adapter sql selection string
     */
    String getSqlSelection();

    /**
     * @return adapter sql selection argument
     */
    String[] getSqlSelectionArgument();

    /**
     * @return table name
     */
    String getTableName();
}

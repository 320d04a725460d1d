package com.dornerel.mcommerce.android.db;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Base of the managers of one product table (cart, bogo, club specials, product, last order,
 * popular items). Every product table has the same row layout (see {@link DBHelper}), and its
 * rows are read into ProductObjects by {@link BaseDBManager#getProductArray}.
 */
public abstract class BaseProductDBManager extends BaseDBManager {

    /**
     * Names the product table this manager works on.
     */
    protected abstract String getTableName();

    /**
     * Adds the parsed product rows to this manager's table, in one transaction.
     */
    public void addProducts(ArrayList<ContentValues> products) {
        insertData(getTableName(), products);
    }

    /**
     * Updates this manager's rows matching the where clause, e.g. a product's quantity after a
     * cart change.
     *
     * @return the number of rows updated
     */
    public int update(ContentValues values, String where, String[] whereArgs) {
        return updateData(getTableName(), values, where, whereArgs);
    }
}

package com.dornerel.mcommerce.android.db;

import android.content.ContentValues;

import com.dornerel.mcommerce.android.model.ProductObject;

import java.util.ArrayList;

/**
 * Keeps the store's popular products (the popular_items table), each row at its place in the
 * popular list (popItemIndex, 0 first).
 */
public class PopularItemsDBManager extends BaseProductDBManager {

    /**
     * Names the popular_items table for this manager's product storage.
     */
    @Override
    protected String getTableName() {
        return "popular_items";
    }

    /**
     * Stores one popular product at its place in the list, replacing the product stored there
     * before, so a refreshed list does not add to the old one.
     */
    public void addAItem(ContentValues values) {
        deleteData(getTableName(), "popItemIndex = ?", new String[]{values.getAsString("popItemIndex")});
        insertData(getTableName(), values);
    }

    /**
     * Reads the popular products in list order, at most limit of them, e.g. 10 for the home
     * screen carousel.
     */
    public ArrayList<ProductObject> getAllPopularItem(String selection, String[] selectionArgs, int limit) {
        return readProducts(getTableName(), selection, selectionArgs, "popItemIndex ASC", String.valueOf(limit));
    }

}

package com.dornerel.mcommerce.android.db;

import android.database.Cursor;

import com.dornerel.mcommerce.android.model.AisleObject;
import com.dornerel.mcommerce.android.model.CustomAisleObject;

import java.util.ArrayList;

/**
 * Keeps the store's aisle tree (the dept table): each aisle with its parent aisle ("0" for a
 * top-level department), whether it holds products or child aisles, and whether it is shown.
 */
public class AisleDBManager extends BaseDBManager {

    private static final String TABLE_NAME = "dept";

    /**
     * Order of aisle lists: by sort order, then by name.
     */
    private static final String ORDER_BY = "sortorder, name ASC";

    /**
     * Row type of a department in the shop-by-aisle list.
     */
    private static final int TYPE_HEADER = 1;

    /**
     * Gets the matching aisles that have the given show flag (showhidecategory, 1 for shown), for
     * the accessible list.
     */
    public ArrayList<AisleObject> getAllDepartmentsAccessible(String selection, String[] selectionArgs,
                                                              int showHideCategory) {
        return readAisles(withShowHideCategory(selection), withArg(selectionArgs, showHideCategory), ORDER_BY);
    }

    /**
     * Gets the matching aisles that have the given show flag as rows of the shop-by-aisle list,
     * one department header row ({@link CustomAisleObject}, type 1) per aisle.
     */
    public ArrayList<Object> getAllPlDepartments(String selection, String[] selectionArgs, int showHideCategory) {
        ArrayList<Object> rows = new ArrayList<>();
        for (AisleObject aisle : readAisles(withShowHideCategory(selection),
                withArg(selectionArgs, showHideCategory), ORDER_BY)) {
            rows.add(new CustomAisleObject(TYPE_HEADER, aisle));
        }
        return rows;
    }

    /**
     * Gets the matching aisles in the given order, e.g. the child aisles of one aisle.
     */
    public ArrayList<AisleObject> getAllDepartmentsForChildAisles(String selection, String[] selectionArgs,
                                                                  String orderBy) {
        return readAisles(selection, selectionArgs, orderBy);
    }

    /**
     * Gets the top-level departments (parent aisle id "0").
     */
    public ArrayList<AisleObject> getAllRootAisles() {
        return readAisles("parentaisleid = ?", new String[]{"0"}, ORDER_BY);
    }

    private String withShowHideCategory(String selection) {
        if (selection == null) {
            return "showhidecategory = ?";
        }
        return "(" + selection + ") AND showhidecategory = ?";
    }

    private String[] withArg(String[] selectionArgs, int value) {
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        for (int i = 0; i < count; i++) {
            args[i] = selectionArgs[i];
        }
        args[count] = String.valueOf(value);
        return args;
    }

    private ArrayList<AisleObject> readAisles(String selection, String[] selectionArgs, String orderBy) {
        ArrayList<AisleObject> aisles = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = fetchData(TABLE_NAME, null, selection, selectionArgs, null, null, orderBy);
            while (cursor.moveToNext()) {
                AisleObject aisle = new AisleObject();
                aisle.setId(getString(cursor, "aisleid"));
                aisle.setName(getString(cursor, "name"));
                aisle.setParentAisleId(getString(cursor, "parentaisleid"));
                aisle.setCatalogUrlName(getString(cursor, "catalogUrlName"));
                String link = emptyToNull(getString(cursor, "link"));
                aisle.setImage(link);
                aisle.setImageUrl(link);
                String hasProducts = getString(cursor, "hasproducts");
                aisle.setHasProducts("true".equalsIgnoreCase(hasProducts) || "1".equals(hasProducts));
                aisles.add(aisle);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return aisles;
    }
}

package com.dornerel.mcommerce.android.db;

import com.dornerel.mcommerce.android.model.AisleObject;

import java.util.ArrayList;

/**
 * Keeps the departments that have buy-one-get-one specials (the bogodept table).
 */
public class BogoDeptDBManager extends BaseDBManager {

    /**
     * Gets the matching bogo departments in stored order, e.g. those with is_a_bogo_dept = 1.
     * Each department's catalog URL name is its id.
     */
    public ArrayList<AisleObject> getAllDepartments(String selection, String[] selectionArgs) {
        return readDepartments("bogodept", selection, selectionArgs);
    }

}

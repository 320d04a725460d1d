package com.dornerel.mcommerce.android.db;

import com.dornerel.mcommerce.android.model.AisleObject;

import java.util.ArrayList;

/**
 * Keeps the departments that have club card specials (the clubcarddept table).
 */
public class ClubCardDeptDBManager extends BaseDBManager {

    /**
     * Gets the matching club card departments in stored order, e.g. those with
     * is_a_club_specials = 1. Each department's catalog URL name is its id.
     */
    public ArrayList<AisleObject> getAllDepartments(String selection, String[] selectionArgs) {
        return readDepartments("clubcarddept", selection, selectionArgs);
    }

}

package com.dornerel.mcommerce.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornerel.mcommerce.android.model.DugObject;
import com.dornerel.mcommerce.android.nwhandler.dataparser.StoreParser;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.util.Settings;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Keeps the Drive Up and Go stores and the shopper's delivery addresses (the drive_up_and_go
 * table). A store row has its store number (rono); a row with an empty store number is one of the
 * shopper's own (home delivery) addresses. One row may be marked as the shopper's selected
 * address (is_selected = 1).
 */
public class DriveUpAndGoDBManager extends BaseDBManager {

    private static final String TABLE_NAME = "drive_up_and_go";

    /**
     * Rows in the order they were stored, i.e. the order the server sent them.
     */
    private static final String ORDER_BY = "_id ASC";

    /**
     * Adds the stores (or addresses) of a server reply, parsed by {@link StoreParser}; the one
     * whose address name equals selectedAddress is marked selected. A null array adds nothing.
     */
    public void addStoresToDB(JSONArray stores, String selectedAddress) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (DugObject store : StoreParser.parseDugStores(stores, selectedAddress)) {
            ContentValues row = new ContentValues();
            row.put("address_id", store.getAddressId());
            row.put("rono", store.getRoNo());
            row.put("roname", store.getRoName());
            row.put("address_name", store.getAddressName());
            row.put("address1", store.getAddress1());
            row.put("address2", store.getAddress2());
            row.put("city", store.getCity());
            row.put("state", store.getState());
            row.put("zipcode", store.getZipCode());
            row.put("distance", store.getDistance());
            row.put("service_type_name", store.getServiceTypeName());
            row.put("is_selected", store.isSelected() ? 1 : 0);
            rows.add(row);
        }
        insertData(TABLE_NAME, rows);
    }

    /**
     * Gets the stored Drive Up and Go stores (rows with a store number), in stored order.
     */
    public ArrayList<DugObject> getAllDriveUpAndGoStores() {
        return readRows("rono != ?", new String[]{""}, ORDER_BY, null);
    }

    /**
     * Gets the shopper's selected address, or null when none is marked selected.
     */
    public DugObject getSelectedAddress() {
        return first(readRows("is_selected = ?", new String[]{"1"}, ORDER_BY, "1"));
    }

    /**
     * Gets the store the shopper picked for Drive Up and Go: the stored store whose address id is
     * the selected Drive Up and Go address id of the delivery preferences. Null when there is none.
     */
    public DugObject getPreferredDUGAddress() {
        int addressId = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext())
                .getSelectedDugAddressId();
        return first(readRows("address_id = ? AND rono != ?",
                new String[]{String.valueOf(addressId), ""}, ORDER_BY, "1"));
    }

    /**
     * Gets the shopper's home delivery address (a row without a store number), the selected one
     * first. Null when none is stored.
     */
    public DugObject getHomeDeliveryStoreAddressObj() {
        return first(readRows("rono = ? OR rono IS NULL", new String[]{""}, "is_selected DESC, " + ORDER_BY, "1"));
    }

    /**
     * Gets the home delivery address as the delivery preferences keep it (street, then city line),
     * or null when none is stored.
     */
    public String getHomeDeliveryStoreAddress() {
        DugObject address = getHomeDeliveryStoreAddressObj();
        return address == null ? null : address.getFullAddress();
    }

    /**
     * Gets the address id of the home delivery address, or -1 when none is stored.
     */
    public int getHomeDeliveryStoreAddressId() {
        DugObject address = getHomeDeliveryStoreAddressObj();
        return address == null ? -1 : address.getAddressId();
    }

    private DugObject first(ArrayList<DugObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private ArrayList<DugObject> readRows(String selection, String[] selectionArgs, String orderBy, String limit) {
        ArrayList<DugObject> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = fetchData(false, TABLE_NAME, null, selection, selectionArgs, null, null, orderBy, limit);
            while (cursor.moveToNext()) {
                DugObject row = new DugObject();
                row.setAddressId(getInt(cursor, "address_id"));
                row.setRoNo(getString(cursor, "rono"));
                row.setRoName(getString(cursor, "roname"));
                row.setAddressName(getString(cursor, "address_name"));
                row.setAddress1(getString(cursor, "address1"));
                row.setAddress2(getString(cursor, "address2"));
                row.setCity(getString(cursor, "city"));
                row.setState(getString(cursor, "state"));
                row.setZipCode(getString(cursor, "zipcode"));
                row.setDistance(getString(cursor, "distance"));
                row.setServiceTypeName(getString(cursor, "service_type_name"));
                row.setSelected(getInt(cursor, "is_selected") == 1);
                rows.add(row);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }
}

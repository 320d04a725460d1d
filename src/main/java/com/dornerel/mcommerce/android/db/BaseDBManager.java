package com.dornerel.mcommerce.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dornerel.mcommerce.android.model.AisleObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.util.LogAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the local database managers: plain insert, update, delete and query calls on any table
 * of {@link DBHelper}'s database, and the reads that turn product rows into
 * {@link ProductObject}s, flat or grouped under aisle header rows, as the product lists show them.
 */
public class BaseDBManager {

    private static final String TAG = "BaseDBManager";

    /**
     * Item type of a group header row (an aisle name above its products) in product lists.
     */
    private static final int GROUP_HEADER_ITEM_TYPE = 3;

    /**
     * Order of the aisle view when the caller gives none: aisles by name, then products by name.
     */
    private static final String AISLE_ORDER_BY = "aisle_name, product_name ASC";

    /**
     * The table that last_order rows are read from.
     */
    private static final String LAST_ORDER_TABLE = "last_order";

    /**
     * The writable database, opened by {@link DBHelper}.
     */
    protected SQLiteDatabase getDatabase() {
        return DBHelper.getInstance().getWritableDatabase();
    }

    /**
     * Inserts one row.
     *
     * @return the new row id, or -1 when the insert failed
     */
    public long insertData(String tableName, ContentValues values) {
        return getDatabase().insert(tableName, null, values);
    }

    /**
     * Inserts the rows in one transaction, in list order.
     */
    public void insertData(String tableName, ArrayList<ContentValues> values) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                db.insert(tableName, null, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows matching the where clause; a null where clause deletes every row.
     *
     * @return the number of rows deleted
     */
    public int deleteData(String tableName, String where, String[] whereArgs) {
        return getDatabase().delete(tableName, where, whereArgs);
    }

    /**
     * Updates the rows matching the where clause with the given values.
     *
     * @return the number of rows updated
     */
    public int updateData(String tableName, ContentValues values, String where, String[] whereArgs) {
        return getDatabase().update(tableName, values, where, whereArgs);
    }

    /**
     * Updates the rows matching the where clause with the given values.
     *
     * @return the number of rows updated
     */
    public int updateTable(String tableName, ContentValues values, String where, String[] whereArgs) {
        return updateData(tableName, values, where, whereArgs);
    }

    /**
     * Queries a table; the caller closes the cursor.
     */
    public Cursor fetchData(String tableName, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {
        return getDatabase().query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Queries a table, optionally for distinct rows and with a row limit; the caller closes the
     * cursor.
     */
    public Cursor fetchData(boolean distinct, String tableName, String[] columns, String selection,
                            String[] selectionArgs, String groupBy, String having, String orderBy,
                            String limit) {
        return getDatabase().query(distinct, tableName, columns, selection, selectionArgs, groupBy,
                having, orderBy, limit);
    }

    /**
     * Runs a query given as SQL with its arguments; the caller closes the cursor.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * Counts the rows matching the selection, e.g. 0 when the product is not in the table.
     */
    public int dataExists(String tableName, String selection, String[] selectionArgs, String groupBy) {
        Cursor cursor = null;
        try {
            cursor = fetchData(tableName, null, selection, selectionArgs, groupBy, null, null);
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the matching product rows of a table in row order.
     */
    public ArrayList<ProductObject> getProductArray(String tableName, String selection, String[] selectionArgs) {
        return readProducts(tableName, selection, selectionArgs, null, null);
    }

    /**
     * Reads the last order's products, e.g. the first 10 for the home screen carousel.
     */
    public ArrayList<ProductObject> getLastOrders(String selection, String[] selectionArgs, int limit) {
        return readProducts(LAST_ORDER_TABLE, selection, selectionArgs, null, String.valueOf(limit));
    }

    /**
     * Reads the matching product rows in the given order (aisle then product name when null) and
     * puts a group header row, carrying the aisle name, before each run of the same aisle.
     */
    public ArrayList<ProductObject> getCustomProductArrayForAisleView(String tableName, String selection,
                                                                      String[] selectionArgs, String orderBy) {
        ArrayList<ProductObject> products = readProducts(tableName, selection, selectionArgs,
                orderBy == null ? AISLE_ORDER_BY : orderBy, null);
        return addGroupHeaders(products);
    }

    /**
     * Groups the given products by aisle name (products without one last), keeping their order
     * within an aisle, with a group header row before each aisle. The given list is not changed.
     */
    public List<ProductObject> getCustomProductArrayForAisleView(List<ProductObject> products) {
        ArrayList<ProductObject> sorted = new ArrayList<>();
        if (products == null) {
            return sorted;
        }
        for (ProductObject product : products) {
            // header and footer rows of the given list are left out
            if (product.getItemType() == 0) {
                sorted.add(product);
            }
        }
        Collections.sort(sorted, new Comparator<ProductObject>() {
            @Override
            public int compare(ProductObject first, ProductObject second) {
                String one = first.getAisleName();
                String two = second.getAisleName();
                if (TextUtils.isEmpty(one)) {
                    return TextUtils.isEmpty(two) ? 0 : 1;
                }
                if (TextUtils.isEmpty(two)) {
                    return -1;
                }
                return one.compareToIgnoreCase(two);
            }
        });
        return addGroupHeaders(sorted);
    }

    /**
     * The aisle view with every aisle's products listed under its header.
     */
    public ArrayList<ProductObject> getCustomProductArrayForAisleViewExpanded(String tableName, String selection,
                                                                              String[] selectionArgs, String orderBy) {
        return getCustomProductArrayForAisleView(tableName, selection, selectionArgs, orderBy);
    }

    /**
     * Reads the matching product rows ordered by the group columns, then product name, with a
     * group header row before each run of equal group values. The header carries the values,
     * joined by a space, as its aisle name.
     */
    public ArrayList<ProductObject> getProductsAisleView(String tableName, String[] groupColumns,
                                                         String selection, String[] selectionArgs) {
        ArrayList<ProductObject> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String orderBy = TextUtils.join(", ", groupColumns) + ", product_name ASC";
            cursor = fetchData(tableName, null, selection, selectionArgs, null, null, orderBy);
            String previousGroup = null;
            while (cursor.moveToNext()) {
                ProductObject product = readProduct(cursor);
                String group = readGroup(cursor, groupColumns);
                if (previousGroup == null || !previousGroup.equals(group)) {
                    list.add(createGroupHeader(group, product.getDepartmentName()));
                    previousGroup = group;
                }
                list.add(product);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The same grouped list as {@link #getProductsAisleView}: a group header row before each
     * group's products.
     */
    public ArrayList<ProductObject> getGroupHeadersAisleView(String tableName, String[] groupColumns,
                                                             String selection, String[] selectionArgs) {
        return getProductsAisleView(tableName, groupColumns, selection, selectionArgs);
    }

    /**
     * Reads every cart row in the given order, grouped under aisle header rows. Products the
     * store no longer sells come last, under one header carrying the given label.
     */
    public ArrayList<ProductObject> getCustomProductArrayForCartView(String tableName, String orderBy,
                                                                     String unavailableLabel) {
        ArrayList<ProductObject> list = addGroupHeaders(
                readProducts(tableName, "is_unavailable != ?", new String[]{"1"}, orderBy, null));
        ArrayList<ProductObject> unavailable =
                readProducts(tableName, "is_unavailable = ?", new String[]{"1"}, orderBy, null);
        if (!unavailable.isEmpty()) {
            list.add(createGroupHeader(unavailableLabel, null));
            list.addAll(unavailable);
        }
        return list;
    }

    /**
     * Reads product rows; the limit may be null for no limit.
     */
    protected ArrayList<ProductObject> readProducts(String tableName, String selection, String[] selectionArgs,
                                                    String orderBy, String limit) {
        ArrayList<ProductObject> products = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = fetchData(false, tableName, null, selection, selectionArgs, null, null, orderBy, limit);
            while (cursor.moveToNext()) {
                products.add(readProduct(cursor));
            }
        } catch (Exception e) {
            // e.g. a selection naming a column the table lacks; the list read so far is returned
            LogAdapter.debug(TAG, "Reading " + tableName + " failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return products;
    }

    /**
     * Turns the cursor's current product row into a product, with the offers stored for its UPC.
     */
    protected ProductObject readProduct(Cursor cursor) {
        ProductObject product = new ProductObject();
        product.setProductId(getString(cursor, "product_id"));
        product.setName(getString(cursor, "product_name"));
        product.setUpc(getString(cursor, "product_upc"));
        product.setPrice(getDouble(cursor, "total_price"));
        product.setPricePer(getString(cursor, "price_per"));
        product.setImageLink(getString(cursor, "link"));
        product.setAisleId(getString(cursor, "aisleid"));
        product.setAisleName(getString(cursor, "aisle_name"));
        product.setDepartmentName(getString(cursor, "dept_name"));
        product.setShelfName(getString(cursor, "shelf_name"));
        product.setSellByWeight(getString(cursor, "sell_by_weight"));
        product.setDisplayType(getInt(cursor, "display_type"));
        product.setPromoType(getString(cursor, "promo_type"));
        product.setPromoPrice(getDouble(cursor, "promo_price"));
        product.setPromoDesc(getString(cursor, "promo_desc"));
        product.setPromoText(getString(cursor, "promo_text"));
        product.setPromoEndDate(getString(cursor, "promo_end_date"));
        product.setRestrictedValue(getInt(cursor, "restricted_value"));
        product.setUnAvailable(getInt(cursor, "is_unavailable"));
        product.setProp65WarningTypeCD(getString(cursor, "prop65_warning_type_cd"));
        product.setProp65WarningText(getString(cursor, "prop65_warning_text"));
        product.setProp65WarningIconRequired(getInt(cursor, "prop65_warning_icon_required") != 0);
        product.setNutritionDetails(getString(cursor, "nutrition_details"));
        product.setProductDetails(getString(cursor, "product_details"));
        product.setQuantity((float) getDouble(cursor, "quantity"));
        product.setPreviousQuantity((float) getDouble(cursor, "previous_quantity"));
        product.setComment(getString(cursor, "comment"));
        product.setSubstitutionValue(getString(cursor, "substitution_value"));
        if (!TextUtils.isEmpty(product.getUpc())) {
            product.setAvailableOffers(new OffersDBManager().getOffersDetails(product.getUpc()));
        }
        return product;
    }

    /**
     * Reads department rows (bogodept, clubcarddept) into aisles: the catalog URL name, which
     * these tables hold as the department's id, its name and its image.
     */
    protected ArrayList<AisleObject> readDepartments(String tableName, String selection, String[] selectionArgs) {
        ArrayList<AisleObject> departments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = fetchData(tableName, null, selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                AisleObject department = new AisleObject();
                department.setId(getString(cursor, "catalogUrlName"));
                department.setCatalogUrlName(getString(cursor, "catalogUrlName"));
                department.setName(getString(cursor, "name"));
                String link = emptyToNull(getString(cursor, "link"));
                department.setImage(link);
                department.setImageUrl(link);
                departments.add(department);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return departments;
    }

    /**
     * @return the column's text, or null when the row has no such column or it is null
     */
    protected static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return (index < 0 || cursor.isNull(index)) ? null : cursor.getString(index);
    }

    /**
     * @return the column's number, or 0 when the row has no such column or it is null
     */
    protected static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return (index < 0 || cursor.isNull(index)) ? 0 : cursor.getInt(index);
    }

    /**
     * @return the column's number, or 0 when the row has no such column or it is null
     */
    protected static double getDouble(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return (index < 0 || cursor.isNull(index)) ? 0 : cursor.getDouble(index);
    }

    /**
     * @return null for a null or empty text (an empty image link cannot be loaded), else the text
     */
    protected static String emptyToNull(String text) {
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Puts a group header row before each run of products with the same aisle name.
     */
    private ArrayList<ProductObject> addGroupHeaders(List<ProductObject> products) {
        ArrayList<ProductObject> list = new ArrayList<>();
        String previousAisle = null;
        boolean first = true;
        for (ProductObject product : products) {
            String aisle = product.getAisleName() == null ? "" : product.getAisleName();
            if (first || !aisle.equals(previousAisle)) {
                list.add(createGroupHeader(aisle, product.getDepartmentName()));
                previousAisle = aisle;
                first = false;
            }
            list.add(product);
        }
        return list;
    }

    private String readGroup(Cursor cursor, String[] groupColumns) {
        StringBuilder group = new StringBuilder();
        for (String column : groupColumns) {
            String value = getString(cursor, column);
            if (group.length() > 0) {
                group.append(' ');
            }
            group.append(value == null ? "" : value);
        }
        return group.toString();
    }

    private ProductObject createGroupHeader(String aisleName, String departmentName) {
        ProductObject header = new ProductObject();
        header.setItemType(GROUP_HEADER_ITEM_TYPE);
        header.setAisleName(aisleName);
        header.setDepartmentName(departmentName);
        return header;
    }
}

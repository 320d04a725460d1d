/*
 * Stores and queries completed orders in the completed_order table through BaseDBManager's insert,
 * fetch and update helpers. Inserts catch and report exceptions, so a failing row does not stop
 * addOrders from trying the next one. Reads map cursor columns to OrderObject fields, look up an
 * order's URL or check its delivered flag, and each read closes its cursor in a finally block.
 */
package com.dornerel.mcommerce.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornerel.mcommerce.android.model.OrderObject;
import com.dornerel.mcommerce.android.util.ADInstrumentation;

import java.util.ArrayList;

public class CompletedOrderDbManager extends BaseDBManager {

	public void addaOrder(ContentValues values) {
		try {
			insertData("completed_order", values);
		} catch (Exception e) {
			e.printStackTrace();
			ADInstrumentation.reportError(e);
		}

	}

	public void addOrders(ArrayList<ContentValues> vals) {
		try {

			// addaOrder catches its own errors, so a bad row is skipped and the rest are still
			// inserted.
			for (ContentValues val : vals) {
				addaOrder(val);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ADInstrumentation.reportError(e);
		}

	}

	public ArrayList<OrderObject> getAllCompletedOrders(String where, String[] weather) {
		ArrayList<OrderObject> orders = null;
		Cursor cursor = null;
		try {
			// The list is created before the query. A null cursor or an empty result therefore
			// returns an empty list, and an exception partway through returns the rows read so
			// far, never null.
			orders = new ArrayList<OrderObject>();
			cursor = fetchData(true, "completed_order", null, where, weather, null, null, null, null);
			if ((null != cursor) && (cursor.moveToFirst())) {
				do {
					OrderObject order = new OrderObject();
					order.setOrderNumber(cursor.getInt(cursor.getColumnIndex("orderNumber")));
					order.setAddress(cursor.getString(cursor.getColumnIndex("address")));
					order.setStoreId(cursor.getString(cursor.getColumnIndex("branchNumber")));
					order.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
					order.setDate(cursor.getString(cursor.getColumnIndex("date")));
					order.setTooLate(cursor.getInt(cursor.getColumnIndex("is_too_late")));
					order.setUrl(cursor.getString(cursor.getColumnIndex("orderUrl")));
					order.setDelivered(cursor.getInt(cursor.getColumnIndex("is_delivered")));
					order.setType(cursor.getString(cursor.getColumnIndex("type")));
					order.setDeliveryType(cursor.getInt(cursor.getColumnIndex("orderdeliverytype")));
					order.setOrderRestricted(cursor.getInt(cursor.getColumnIndex("isorderrestricted")));
					orders.add(order);
				} while (cursor.moveToNext());
				return orders;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}

		}
		return orders;
	}

	public int update(ContentValues values, String where, String[] weather) {

		return updateData("completed_order", values, where, weather);

	}

	public String getUrlByOrderId(String order_id) {
		String where = "orderNumber = ?";
		String[] weather = new String[]{order_id};
		String[] fields = new String[]{"orderUrl"};
		String url = null;
		Cursor cursor = null;
		try {
			cursor = fetchData(true, "completed_order", fields, where, weather, null, null, null, null);
			// url stays null when no order matches.
			if ((null != cursor) && (cursor.moveToFirst())) {
				url = cursor.getString(cursor.getColumnIndex("orderUrl"));

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}

		}

		return url;
	}

	public boolean isOrderComplete(String order_id) {
		String where = "orderNumber = ? ";
		// Starts as true, so an order id with no row, or a failed query, reports the order as
		// complete.
		boolean isComplete = true;
		String[] weather = new String[]{order_id};
		Cursor cursor = null;

		try {
			cursor = fetchData(true, "completed_order", null, where, weather, null, null, null, null);
			if ((null != cursor) && (cursor.moveToFirst())) {
				do {

					// Only the first matching row is read, because break leaves the loop:
					// is_delivered equal to 1 means complete, and any other value means not.
					isComplete = (cursor.getInt(cursor.getColumnIndex("is_delivered")) == 1);
					break;
				} while (cursor.moveToNext());

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}

		}

		return isComplete;

	}

}

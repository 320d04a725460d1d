/*
 * Stores promo-code rows in the promo_code table and reads them back as a flat list for display.
 * getAllPromoCodes builds that list in query order. It puts a type 0 entry at the front, adds a
 * type 1 header whenever offer_type changes (ignoring case) from the previous row, and adds one
 * type 2 entry per row carrying its fields. getAPromoCode reads the next row of a caller's cursor
 * and closes it. Inserts report errors rather than throwing.
 */
package com.dornerel.mcommerce.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornerel.mcommerce.android.model.PromoCodeObject;
import com.dornerel.mcommerce.android.util.ADInstrumentation;

import java.util.ArrayList;

public class PromoCodeDBManager extends BaseDBManager {

	private void addaPromCode(ContentValues values) {
		try {
			insertData("promo_code", values);
		} catch (Exception e) {
			e.printStackTrace();
			ADInstrumentation.reportError(e);
		}

	}

	public void addPromoCodes(ArrayList<ContentValues> vals) {
		try {
			// addaPromCode catches its own errors, so one failed insert does not stop the
			// remaining rows.
			for (ContentValues val : vals) {
				addaPromCode(val);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ADInstrumentation.reportError(e);
		}

	}

	public ArrayList<PromoCodeObject> getAllPromoCodes(String query, String[] selection) {
		ArrayList<PromoCodeObject> miscDetailes = null;
		Cursor cursor = null;
		// prevTitle starts as "", so a null offer_type compares unequal and still gets its own
		// header.
		String prevTitle = "";
		String currentTitle = null;
		try {
			miscDetailes = new ArrayList<PromoCodeObject>();
			cursor = fetchData(true, "promo_code", null, query, selection, null, null, null, null);
			if ((null != cursor) && (cursor.moveToFirst())) {
				do {
					currentTitle = cursor.getString(cursor.getColumnIndex("offer_type"));
					// item type 1 starts a new group of rows sharing an offer type
					if (prevTitle == null ? currentTitle != null : !prevTitle.equalsIgnoreCase(currentTitle)) {
						PromoCodeObject generic = new PromoCodeObject();
						generic.setOfferType(cursor.getString(cursor.getColumnIndex("offer_type")));
						generic.setItemType(1);
						// prevTitle is taken from the header, so the next row is compared with
						// this row's offer type. For example, offer types A, a, B in that order
						// give headers before the first and third rows only.
						prevTitle = generic.getOfferType();
						miscDetailes.add(generic);
						
					}
					// Every row also yields its own type 2 entry with all stored columns, whether
					// or not a header was added before it.
					PromoCodeObject miscDetaile = new PromoCodeObject();
					miscDetaile.setImageLink(cursor.getString(cursor.getColumnIndex("link")));
					miscDetaile.setButtonTitle(cursor.getString(cursor.getColumnIndex("button_title")));
					miscDetaile.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					miscDetaile.setSubTitle(cursor.getString(cursor.getColumnIndex("sub_title")));
					miscDetaile.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					miscDetaile.setOfferType(cursor.getString(cursor.getColumnIndex("offer_type")));
					miscDetaile.setProductListId(cursor.getString(cursor.getColumnIndex("product_list_id")));
					miscDetaile.setDetailimageLink(cursor.getString(cursor.getColumnIndex("detail_image_link")));
					miscDetaile.setPromoInterstitial(cursor.getString(cursor.getColumnIndex("promoInterstitial")));
					miscDetaile.setPromoCode(cursor.getString(cursor.getColumnIndex("promo_code")));
					miscDetaile.setInfoLabel(cursor.getString(cursor.getColumnIndex("info_label")));
					miscDetaile.setPromoLandingImage1(cursor.getString(cursor.getColumnIndex("image_link1")));
					miscDetaile.setPromoLandingImage2(cursor.getString(cursor.getColumnIndex("image_link2")));
					miscDetaile.setBrandName(cursor.getString(cursor.getColumnIndex("brandname")));
					miscDetaile.setOfferDescription(cursor.getString(cursor.getColumnIndex("offer_desc")));
				    miscDetaile.setItemType(2);
					miscDetailes.add(miscDetaile);
				} while (cursor.moveToNext());
				// Returning here still runs the finally block first, which inserts the type 0
				// entry at index 0 of this same list before the caller receives it.
				return miscDetailes;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				// item type 0 is always placed first once the query returned a cursor
				PromoCodeObject generic = new PromoCodeObject();
				// With a non-null but empty cursor, the result is just this one entry. This also
				// runs after an exception, in front of any rows read so far. If fetchData returned
				// null, nothing is added and the list stays empty.
				generic.setItemType(0);
				miscDetailes.add(0, generic);
				cursor.close();
			}

		}
		return miscDetailes;
	}

	/**
	 * moveToNext is called before reading, so a fresh cursor (at position -1) yields its first
	 * row. The cursor is closed only when a row was read; otherwise null is returned and the
	 * cursor is left open.
	 */
	public PromoCodeObject getAPromoCode(Cursor cursor) {
		if ((null != cursor) && (cursor.moveToNext())) {
			PromoCodeObject miscDetaile = new PromoCodeObject();
			miscDetaile.setImageLink(cursor.getString(cursor.getColumnIndex("link")));
			miscDetaile.setButtonTitle(cursor.getString(cursor.getColumnIndex("button_title")));
			miscDetaile.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			miscDetaile.setSubTitle(cursor.getString(cursor.getColumnIndex("sub_title")));
			miscDetaile.setDescription(cursor.getString(cursor.getColumnIndex("description")));
			miscDetaile.setOfferType(cursor.getString(cursor.getColumnIndex("offer_type")));
			miscDetaile.setProductListId(cursor.getString(cursor.getColumnIndex("product_list_id")));
			miscDetaile.setDetailimageLink(cursor.getString(cursor.getColumnIndex("detail_image_link")));
			miscDetaile.setPromoInterstitial(cursor.getString(cursor.getColumnIndex("promoInterstitial")));
			miscDetaile.setPromoCode(cursor.getString(cursor.getColumnIndex("promo_code")));
			miscDetaile.setInfoLabel(cursor.getString(cursor.getColumnIndex("info_label")));
			miscDetaile.setPromoLandingImage1(cursor.getString(cursor.getColumnIndex("image_link1")));
			miscDetaile.setPromoLandingImage2(cursor.getString(cursor.getColumnIndex("image_link2")));
			miscDetaile.setBrandName(cursor.getString(cursor.getColumnIndex("brandname")));
			miscDetaile.setOfferDescription(cursor.getString(cursor.getColumnIndex("offer_desc")));
			cursor.close();
			return miscDetaile;
		}
		return null;

	}

	public int update(ContentValues values, String where, String[] weather) {
		
		return updateData("promo_code", values, where, weather);

	}
	
	

}

/*
 * Reads and writes cart rows through the product-table helpers of BaseProductDBManager, using the
 * table named cart. Inserts report failures instead of throwing. Lookups return the first row that
 * matches a product id, and a summed quantity joins the cart to offer UPCs.
 */
package com.dornerel.mcommerce.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.util.ADInstrumentation;

import java.util.List;

public class CartDBManager extends BaseProductDBManager {

	@Override
	protected String getTableName() {
		return "cart";
	}

	/**
	 * Adds an item to the cart.
	 */
	public void addaProduct(ContentValues values) {
		try {
			insertData(getTableName(), values);
		} catch (Exception e) {
			e.printStackTrace();
			ADInstrumentation.reportError(e);
		}
	}

	/**
	 * Gets a {@link ProductObject} from cart.
	 */
	public ProductObject getProductInCart(String productId) {
		if (TextUtils.isEmpty(productId)) {
			return null;
		}
		// If several rows share the product id, only the first is returned; no match gives null.
		List<ProductObject> cartProducts = super.getProductArray(getTableName(), "product_id = ?", new String[] { productId });
		if (null != cartProducts && cartProducts.size() > 0) {
			return cartProducts.get(0);
		}
		return null;
	}

	/**
	 * Gets the quantity of all products in the cart
	 * that are grouped under a particular offerId.
	 */
	public int getQuantityCountForProductsInCart(String offerId) {
		String quantity = "0";
		// Sums quantity over the cart rows whose product_upc appears among the offer_upc values
		// listed for this offer in offers_upc.
		String sql = "SELECT SUM(quantity) AS TOTAL FROM " + getTableName() + " WHERE product_upc  IN " + "( "
				+ "SELECT offer_upc " + "FROM " + "offers_upc" + " " + "WHERE offerId = ?"
				+ " )";
		Cursor quantityInCart = rawQuery(sql, new String[] { offerId });
		if (null != quantityInCart && quantityInCart.moveToFirst()) {
			quantity = quantityInCart.getString(quantityInCart.getColumnIndex("TOTAL"));
		}
		if (null != quantityInCart) {
			quantityInCart.close();
		}
		// SUM yields NULL when no cart row matches, so a null string becomes 0 before parsing; for
		// example, an offer with no matching cart rows returns 0.
		quantity = (null == quantity) ? "0" : quantity;
		return Integer.parseInt(quantity);
	}
}

/*
 * Points the shared product-table logic of BaseProductDBManager at the table named bogo.
 */
package com.dornerel.mcommerce.android.db;

public class BogoDBManager extends BaseProductDBManager{

	@Override
	protected String getTableName() {
		return "bogo";
	}

}

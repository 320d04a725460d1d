/*
 * Points the shared product-table logic of BaseProductDBManager at the table named clubspecials.
 */
package com.dornerel.mcommerce.android.db;

public class ClubCardSpecialManager extends BaseProductDBManager{

	@Override
	protected String getTableName() {
		return "clubspecials";
	}

}

/*
 * Starts a product-by-aisle request by building a HandleProductByAisleId for the given aisle id
 * and delegate, then starting its connection.
 */
package com.dornerel.mcommerce.android.datamanager;

import com.dornerel.mcommerce.android.nwhandler.HandleProductByAisleId;

public class AislesManager {
	
	public void aislesListSync(HandleProductByAisleId.ProductByAisleIdNWDelegate delegate, String aisleId) {
		HandleProductByAisleId prodByAisleIdHandler = new HandleProductByAisleId(delegate, aisleId);
		prodByAisleIdHandler.startNwConnection();
		return;
	}
}

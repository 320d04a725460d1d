/*
 * Sends changed cart lines to the cart endpoint as a POST and rebuilds the local cart state from
 * the server's reply. Both constructors wrap a single product in a list and pass it to _init,
 * which stores the request state and sets POST. getQueryParameters and getRequestData then build
 * the id parameter and JSON body from that state. On success, onDataReceivedInternally replaces
 * the cart table, copies server values into the product, club special, popular and last-order
 * tables, and stores the restriction flag, cart total and timestamp. It then notifies the
 * delegate, posts a CartItemUpdateEvent and reports to the optional button handler. On error, the
 * button's product gets its old quantity back.
 */
package com.dornerel.mcommerce.android.nwhandler;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dornerel.mcommerce.android.db.CartDBManager;
import com.dornerel.mcommerce.android.db.ClubCardSpecialManager;
import com.dornerel.mcommerce.android.db.LastOrderDBManager;
import com.dornerel.mcommerce.android.db.PopularItemsDBManager;
import com.dornerel.mcommerce.android.db.ProductDBManager;
import com.dornerel.mcommerce.android.listener.CartItemUpdateEvent;
import com.dornerel.mcommerce.android.model.NewCartSummary;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.nwhandler.dataparser.ProductParser;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.widget.CustomButton;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleModifyCart extends NWHandlerBase {
	private final static String TAG = "HandleModifyCart";

	private WeakReference<ExternalNWUpdateCartDelegate> nwDelegate;
	/**
	 * Only urlEndPoint has an initializer; orderNumber is set in _init.
	 */
	private String orderNumber, urlEndPoint = "/cart";
	private List<ProductObject> updProducts;
	private boolean refreshRelatedProducts;
	/**
	 * Stays null when no UpdateItemNWHandler is passed, and both the success and error paths use
	 * that null to skip touching updProducts.get(0).
	 */
	private WeakReference<CustomButton.UpdateItemNWHandler> updateItemNWHandler;
	private boolean isFromCartDialog;

	public HandleModifyCart(ExternalNWUpdateCartDelegate delegate,
			String orderNumber, ProductObject updProduct,
			CustomButton.UpdateItemNWHandler updateItemNWHandler, boolean isFromCartDialog) {
		super(delegate);
		List<ProductObject> products = new ArrayList<ProductObject>();
		products.add(updProduct);
        // Set before _init and later forwarded in the CartItemUpdateEvent.
        this.isFromCartDialog = isFromCartDialog;
		_init(delegate, orderNumber, products, updateItemNWHandler);
	}

	public HandleModifyCart(ExternalNWUpdateCartDelegate delegate,
			String orderNumber, ProductObject updProduct,boolean isFromCartDialog) {
		super(delegate);
		List<ProductObject> products = new ArrayList<ProductObject>();
		products.add(updProduct);
        this.isFromCartDialog = isFromCartDialog;
		_init(delegate, orderNumber, products, null);
	}

	/**
	 * Shared by both constructors; the button handler is wrapped only when given, and the HTTP
	 * method is fixed to POST here.
	 */
	private void _init(ExternalNWUpdateCartDelegate delegate,
			String orderNumber, List<ProductObject> updProducts,
			CustomButton.UpdateItemNWHandler updateItemNWHandler) {
		this.nwDelegate = new WeakReference<ExternalNWUpdateCartDelegate>(
				delegate);
		this.orderNumber = orderNumber;
		this.updProducts = updProducts;
		if(updateItemNWHandler != null)
			this.updateItemNWHandler =  new WeakReference<CustomButton.UpdateItemNWHandler>(updateItemNWHandler);
		super.setHttpMethod(HttpMethods.POST);
	}

	@Override
	protected String getUrl() {
		return Settings.getApiURL() + this.urlEndPoint;
	}

	@Override
	protected void onDataReceivedInternally(NetworkResult result) throws JSONException{
		JSONObject obj, cartObj;
		JSONArray productArr = null;
		String outputContent = result.getOutputContent();
		
		
		obj = new JSONObject(outputContent);
		// getJSONArray throws when "cartItems" is absent, and that happens before the cart table
		// is touched.
		productArr = obj.getJSONArray("cartItems");

		CartDBManager dbManager = new CartDBManager();
		LastOrderDBManager lastOrderDBManager  = new LastOrderDBManager();
		PopularItemsDBManager popularItemsDBManager = new PopularItemsDBManager();
		ProductDBManager productDBManager = new ProductDBManager();
		ClubCardSpecialManager clubCardSpecialManager = new ClubCardSpecialManager();
		// The cart table and the in-memory cart ids are both cleared before the reply is stored,
		// so afterwards they hold only what this reply lists.
		dbManager.deleteData("cart", null, null);

		ProductParser parser = new ProductParser();
		Settings.clearCartArray();

		if(productArr != null){
			ArrayList<ContentValues> cvArray = parser.parseProductsCV(productArr);
			// Both constructors always pass a one-element list, so updProducts is set here and
			// rows are written whenever the parse yields any.
			if(cvArray != null && cvArray.size()>0 && updProducts != null) {
				dbManager.addProducts(cvArray);
				for (ContentValues cv : cvArray) {
					// Server values are copied onto the same product in the product, popular,
					// last-order and club specials tables, keyed by product_id, so other lists show
					// the new cart state.
					productDBManager.update(cv, "product_id = ?", new String[]{(String) cv.get("product_id")});
					clubCardSpecialManager.update(cv, "product_id = ?", new String[]{(String) cv.get("product_id")});
					popularItemsDBManager.update(cv, "product_id = ?", new String[]{(String) cv.get("product_id")});
					lastOrderDBManager.update(cv, "product_id = ?", new String[]{(String) cv.get("product_id")});
				}
			}
			// The parser's id map is read after parseProductsCV on the same parser; each entry is
			// logged as value then key, and the whole map is handed to Settings.
			HashMap<String,String> productsMap = parser.getProductIds();
			if(productsMap != null && productsMap.size() > 0) {
				for (Map.Entry entry : productsMap.entrySet()) {
					Log.v(TAG, "Cart contains " + entry.getValue() + " of "
							+ entry.getKey());
				}
				new ArrayList<String>(productsMap.keySet());
				Settings.addCartProductIds(productsMap);
			}
		}

		JSONArray changedItems = obj.optJSONArray("changedItems");


		ArrayList<ContentValues>  cvList = parser.parseModifyProductsCV(changedItems, "");

		for(ContentValues cv : cvList) {
			// Only changed items whose quantity string is exactly "0.0" are updated: their comment
			// is cleared, substitution set to "TS", and they are matched by product_name, not
			// product_id, in the four tables. An item with quantity "1.0" is skipped.
			if(cv.get("quantity").equals("0.0")) {
				cv.put("comment", "");
				cv.put("substitution_value",  "TS");
				productDBManager.update(cv, "product_name = ?", new String[]{(String) cv.get("product_name")});
				clubCardSpecialManager.update(cv, "product_name = ?", new String[]{(String) cv.get("product_name")});
				popularItemsDBManager.update(cv, "product_name = ?", new String[]{(String) cv.get("product_name")});
				lastOrderDBManager.update(cv, "product_name = ?", new String[]{(String) cv.get("product_name")});
			}
		}



		DeliveryTypePreferences deliveryPrefs = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
		// Defaults to false when the reply lacks "hasRestrictedItems".
		deliveryPrefs.setIsCartRestricted(obj.optBoolean("hasRestrictedItems", false));


		cartObj = obj.optJSONObject("cartSummary");
		double totalCost = 0D;
		// The total falls back to 0 when "cartSummary" or its "cost" is missing.
		totalCost = cartObj != null ? cartObj.optDouble("cost",0D) : 0D;
		Settings.GetSingltone().setCartTotal(totalCost);
		
		TimeStampPreferences tsp = new TimeStampPreferences(Settings.GetSingltone().getAppContext());
		tsp.setShoppingCartts(new Date().getTime());

		// The delegate is called before the event is posted and before the button handler hears
		// back.
		if (this.nwDelegate.get() != null)
			this.nwDelegate.get().onModifyCart();
		
		// The event carries only the ids sent in this request, not every cart item, and the
		// cart's new totals.
		EventBus.getDefault().post(new CartItemUpdateEvent(null, getUpdatedProductIds(), this.isFromCartDialog, NewCartSummary.fromCartReply(obj)));
		// Only the first product is used, matching the single-product constructors; the handler
		// receives true only when the action name is exactly "scAdd", and false for null or any
		// other name.
		if(updateItemNWHandler != null){
			this.updProducts.get(0).setItemUpdating(false);
			if(updateItemNWHandler != null && updateItemNWHandler.get() != null)
				updateItemNWHandler.get().onSuccess(this.updProducts.get(0).getActionName() != null && this.updProducts.get(0).getActionName().equals("scAdd")?true:false);
		}
	}
	
	@Override
	protected boolean onErrorReceivedInternally(NetworkError error) {
		// With a button handler, the updating flag is cleared and the quantity is reset to
		// getOldQuantity before the handler is told, using the same "scAdd" test as on success.
		if(updateItemNWHandler != null){
			this.updProducts.get(0).setItemUpdating(false);
			this.updProducts.get(0).setQuantity(updProducts.get(0).getOldQuantity());
			if(updateItemNWHandler != null && updateItemNWHandler.get() != null)
				updateItemNWHandler.get().onError(this.updProducts.get(0).getActionName() != null && this.updProducts.get(0).getActionName().equals("scAdd")?true:false);
		}
		return true;
		
	}
	
	@Override
	protected List<Pair<String, String>> getQueryParameters() {
		List<Pair<String, String>> params = super.getQueryParameters();
		
		// The id parameter is added only for a non-empty order number; TextUtils.isEmpty alone
		// already covers null.
		if(this.orderNumber != null && !TextUtils.isEmpty(this.orderNumber)) {
			params.add(new Pair<String, String>("id", this.orderNumber));
		}
		
		return params;
	}	

	@Override
	protected String getRequestData() throws JSONException {
		JSONArray jsonArr = new JSONArray();
		for(ProductObject prodObj : this.updProducts){
			JSONObject jsonObj = new JSONObject();

			// A product without an id aborts the whole body with a JSONException before anything
			// is returned.
			if(TextUtils.isEmpty(prodObj.getProductId()))
				throw new JSONException("Product ID was null or not set");
			jsonObj.put("productId", prodObj.getProductId());
			jsonObj.put("quantity", prodObj.getQuantity());
			jsonObj.put("price", prodObj.getPrice());
			jsonObj.put("substitutionValue", prodObj.getSubstitutionValue());
			jsonObj.put("comment", prodObj.getComment());
			// org.json drops a key when put with a null value, so a null order number leaves
			// "orderNumber" out of each element.
			jsonObj.put("orderNumber", orderNumber);
			jsonObj.put("name", prodObj.getName());
			jsonArr.put(jsonObj);
		}
		
		return jsonArr.toString();
	}
	
	/**
	 * Ids come back in the same order as updProducts and include only the products sent in this
	 * request.
	 */
	private List<String> getUpdatedProductIds(){
		List<String> idList = new ArrayList<String>();
		for(ProductObject prodObj : this.updProducts){
			idList.add(prodObj.getProductId());
		}
		return idList;
	}

}

/*
 * Reads or sets the customer's preferred drive-up store through /customers/{id}/stores, with the
 * action chosen at construction. GET keeps the base method and body, while UPDATE posts a single
 * DriveUp store. The reply is scanned for the first DriveUp store, and its errors go to onError.
 * Without errors, GET returns the store at once, while UPDATE first runs a HandleStoreERumsDetails
 * request and reports success however that ends. The customer id is read from user preferences
 * each time the URL is built.
 */
package com.dornerel.mcommerce.android.nwhandler;

import com.google.gson.Gson;
import com.dornerel.mcommerce.android.model.account.Store;
import com.dornerel.mcommerce.android.model.account.StoresResponse;
import com.dornerel.mcommerce.android.net.NetworkResult;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HandleUcaSelectedDug extends UcaApiHandlerBase {

	private final String TAG = HandleUcaSelectedDug.class.getSimpleName();
	/**
	 * Weakly held so the caller can be collected; each callback reads get() again and skips a null
	 * delegate.
	 */
	private WeakReference<SelectedDugNWDelegate> delegate;
	private Action mAction;
	private String mStoreId;
	private String urlEndPoint = "/customers/%s/stores";
	
	public enum Action{
		GET,
		UPDATE
	}
	
	public interface SelectedDugNWDelegate extends ExternalNWDelegate {
		void onSuccess(Store store);
	}

	public HandleUcaSelectedDug(SelectedDugNWDelegate delegate, Action getOrUpdate) {
		super(delegate);
		this.delegate = new WeakReference<>(delegate);
		this.mAction = getOrUpdate;
		setAuthenticationEnabled(true);
		// Only UPDATE switches to POST; GET keeps the base class's default method.
		if(this.mAction == Action.UPDATE)
			setHttpMethod(HttpMethods.POST);
	}

	/**
	 * The store id is used only for UPDATE, in both the request body and the follow-up details
	 * call; the two-argument constructor leaves it null.
	 */
	public HandleUcaSelectedDug(SelectedDugNWDelegate delegate, Action update, String storeId) {
		this(delegate, update);
		this.mStoreId = storeId;
	}

	@Override
	protected String getUrl() {
		// The customer id comes from UserPreferences when the URL is built, not from the
		// constructor.
		String customerId = new UserPreferences(Settings.GetSingltone().getAppContext()).getSafeCustGuID();
		return Settings.getUcaApiURL() + String.format(urlEndPoint, customerId);
	}

	@Override
	protected String getRequestData() throws JSONException {
		// GET sends the base class's request data unchanged.
		if(mAction == Action.GET)
			return super.getRequestData();

		// The UPDATE body is a StoresResponse holding one Store, with mStoreId and the preference
		// DriveUp.
		StoresResponse body = new StoresResponse();
		List<Store> stores = new ArrayList<>();
		Store store = new Store();
		store.setStoreId(mStoreId);
		store.setStorePreference("DriveUp");
		stores.add(store);
		body.setStores(stores);
		return new Gson().toJson(body);
	}

	@Override
	protected void onDataReceivedInternally(NetworkResult result) throws JSONException {
		StoresResponse response = new Gson().fromJson(result.getOutputContent(), StoresResponse.class);
		Store selectedStore = null;

		if(response != null){
			// The first store whose preference equals DriveUp, ignoring case, is taken, and the
			// loop stops there.
			for (Store st : response.getStores()) {
				if(st.getStorePreference().equalsIgnoreCase("DriveUp")){
					selectedStore = st;
					break;
				}
			}
		}

		if(delegate != null && delegate.get() != null){
			if(selectedStore != null) //There is a selected Dug store, return it
			{
				/*
				* If there was an error, it will be in "selectedStore"
				* with a DUG storePreference and a list of "errors".
				*/
				if(selectedStore.getErrors() != null && selectedStore.getErrors().size() > 0) {
					delegate.get().onError(new NetworkError(selectedStore.getErrors().get(0).getCode(), selectedStore.getErrors().get(0).getMessage(), getHandlerErrorLabelName()));
				} else if(mAction == Action.UPDATE){
					final Store finalSelectedStore = selectedStore;
					// On UPDATE, a store-details request for mStoreId runs before the delegate
					// hears back. Both its success and its error call onSuccess with the store
					// from this reply, so a failed follow-up is only logged.
					HandleStoreERumsDetails lastTransDetails = new HandleStoreERumsDetails(new HandleStoreERumsDetails.GetStoreDetailsDelegate() {
						@Override
						public void onNetworkResult(boolean isSuccess) {
							SelectedDugNWDelegate currentDelegate = delegate.get();
							if (currentDelegate != null)
								currentDelegate.onSuccess(finalSelectedStore);
						}

						@Override
						public void onError(NetworkError networkError) {
							LogAdapter.verbose(TAG, "HandleStoreERumsDetails - onDataReceivedInternally from HandleUcaSelectedDug - UPDATE error: " + networkError.getErrorString());
							SelectedDugNWDelegate currentDelegate = delegate.get();
							if (currentDelegate != null)
								currentDelegate.onSuccess(finalSelectedStore);
						}
					}, mStoreId);
					lastTransDetails.startNwConnection();
				} else
					delegate.get().onSuccess(selectedStore);
			} else{
				LogAdapter.verbose(TAG, "There is no selected Dug store. Response: " + result.getOutputContent());
				// A reply with no DriveUp store is reported as a responsestringempty error.
				delegate.get().onError(new NetworkError("responsestringempty", HandlerBaseClass.getErrorString("responsestringempty"), getHandlerErrorLabelName()));
			}
		}
	}

}

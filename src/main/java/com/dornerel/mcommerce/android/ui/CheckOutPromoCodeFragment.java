/*
 * Runs the promo-code step of checkout: when the screen is shown it fetches the cart's promo
 * codes, and it lets the user add a typed code, delete checked codes, open an information page or
 * go on to the substitution screen. Every successful add, fetch or delete result passes through
 * refreshView, which clears the input, picks between the normal content and the maximum-limit
 * layout from the server message, and installs a new list adapter. A progress dialog is opened
 * before each request and closed in both the success and the error callback.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.CartPromoCodeAdapter;
import com.dornerel.mcommerce.android.model.CartPromoCodeObject;
import com.dornerel.mcommerce.android.nwhandler.HandlePromoCodeAdd;
import com.dornerel.mcommerce.android.nwhandler.HandlePromoCodeDelete;
import com.dornerel.mcommerce.android.nwhandler.HandlePromoCodeGet;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.Constants;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckOutPromoCodeFragment extends BaseFragment implements View.OnClickListener {
	private View progressBar;
	private TextView progressDeliveryTime;
	private TextView progressPromoCodes;
	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private CartPromoCodeAdapter adapter;
	/**
	 * Holds this fragment so the anonymous listeners and delegates can pass it on, since inside
	 * them `this` is the inner class.
	 */
	private CheckOutPromoCodeFragment thisFragment;
	private Button btnAdd;
	private EditText txtPromoCode;
	private TextView txtMessage;
	private TextView tvPromoCode;
	private View layoutPromoCodeContent;
	private View layoutPromoCodeMaximumLimit;
	private ViewPager mPager;
	private static final int NUM_PAGES = 3;
	private static final String TAG = "CheckOutPromoCode";


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.checkout_promo_code_screen, container, false);
		initViews(v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so the views from initViews exist; when the fragment is not
		// visible no request is made and the list keeps no adapter.
		if (isVisible()) {
			startProgressDialog("Please wait...", activity);
			HandlePromoCodeGet.PromoCodeGetNWDelegate promoCodeGetDelegate = new HandlePromoCodeGet.PromoCodeGetNWDelegate() {
				@Override
				public void onPromoCodesReceived(CartPromoCodeObject promoCodeList) {
					// On success the list is rebuilt before the dialog closes; on error only the
					// dialog closes and the list is left as it was.
					refreshView(promoCodeList);
					endProgressDialog();
				}
				@Override
				public void onError(NetworkError error) {
					endProgressDialog();
				}
			};

			HandlePromoCodeGet promoCodeGet_handler = new HandlePromoCodeGet(promoCodeGetDelegate);
			promoCodeGet_handler.startNwConnection();
		}
	}

	/**
	 * Initialization of views
	 *
	 * @param v
	 */
	@Override
	protected void initViews(View v) {
		super.initViews(v);
		// Set here because the layout manager, progress dialogs and fragment transactions below
		// all use activity.
		activity = (MainActivity) getActivity();
		thisFragment = this;
		progressBar = v.findViewById(R.id.progress);
		// The checkout_layout view is looked up inside the progress view, not the root view.
		View layout = progressBar.findViewById(R.id.checkout_layout);
		layout.setContentDescription(getString(R.string.cont_desc_checkout_2));
		progressBar.setVisibility(View.VISIBLE);
		progressDeliveryTime = (TextView) v.findViewById(R.id.progressDeliveryTime);
		layoutPromoCodeContent = v.findViewById(R.id.layoutPromoCodeContent);
		layoutPromoCodeMaximumLimit = v.findViewById(R.id.layoutPromoCodeMaximumLimit);

		// The breadcrumb marks the delivery-time step as passed and the promo-code step as
		// current.
		Drawable previous = getResources().getDrawable(R.drawable.bread_crumb_prev);
		progressDeliveryTime.setBackground(previous);
		progressPromoCodes = (TextView) v.findViewById(R.id.progressPromoCodes);
		Drawable current = getResources().getDrawable(R.drawable.bread_crumb_current);
		progressPromoCodes.setBackground(current);
		recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
		// use a linear layout manager
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		btnAdd = (Button) v.findViewById(R.id.btnAdd);
		tvPromoCode = (TextView) v.findViewById(R.id.tvPromoCode);
		// Clicks on tvPromoCode go to this fragment's onClick, which opens the promo-code
		// information page.
		InstrumentationCallbacks.setOnClickListenerCalled(tvPromoCode, this);
		txtPromoCode = (EditText) v.findViewById(R.id.txtPromoCode);
		InstrumentationCallbacks.setOnClickListenerCalled(btnAdd, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addApromoCode();
			}
		});
		txtMessage = (TextView) v.findViewById(R.id.txtMessage);
		// The message view starts hidden.
		txtMessage.setVisibility(View.GONE);
	}

	private void addApromoCode() {
		hideKeyboard();
		// An empty field returns at once, so no request is sent and no dialog is shown.
		if (TextUtils.isEmpty(txtPromoCode.getText())) {
			return;
		}
		startProgressDialog("Please wait...", activity);
		HandlePromoCodeAdd.PromoCodeAddNWDelegate promoCodeAddDelegate = new HandlePromoCodeAdd.PromoCodeAddNWDelegate() {

			@Override
			public void onPromoCodeAdd(CartPromoCodeObject productPromoCodeList) {
				endProgressDialog();
				refreshView(productPromoCodeList);
			}

			@Override
			public void onError(NetworkError error) {
				endProgressDialog();
				DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Retry calls addApromoCode again, which reads the field anew; if the
						// field is empty by then, nothing is sent.
						addApromoCode();
					}
				};
				DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				};
				displayServerErrors(error.getErrorCode(), error.getErrorString(), positiveListener, negativeListener);
			}
		};

		// The code sent is the field's text at the moment of the call.
		new HandlePromoCodeAdd(promoCodeAddDelegate, txtPromoCode.getText().toString()).startNwConnection();
	}

	private void refreshView(CartPromoCodeObject promoCodeList) {
		// The message is only acted on when it is non-empty and is not the literal text "null",
		// which is compared without regard to case.
		if (!TextUtils.isEmpty(promoCodeList.getMessage()) && !promoCodeList.getMessage().equalsIgnoreCase("null")) {
			// the maximum number of promo codes has been reached
			if(promoCodeList.getMessage().contains("exceeded the limit")){
				layoutPromoCodeContent.setVisibility(View.GONE);
				layoutPromoCodeMaximumLimit.setVisibility(View.VISIBLE);
			}else{
				layoutPromoCodeContent.setVisibility(View.VISIBLE);
				layoutPromoCodeMaximumLimit.setVisibility(View.GONE);

				createDialog(promoCodeList.getMessage());
			}
		}
		// The input is cleared on every refresh, including after a fetch or a delete.
		txtPromoCode.setText("");
		// A missing promo-code map is replaced with an empty one, so the adapter always receives a
		// non-null map.
		if(promoCodeList.getPromoCodes() == null){
			promoCodeList.setPromoCodes(new HashMap<>());
		}
		// A new adapter is built on each refresh, so checked items from the previous list are not
		// carried over.
		adapter = new CartPromoCodeAdapter(promoCodeList, activity, thisFragment);
		recyclerView.setAdapter(adapter);
	}

	private void createDialog(String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		TextView messageTv = new TextView(getContext());
		// The leading newline puts a blank line above the message inside the dialog.
		messageTv.setText("\n" + message);
		messageTv.setGravity(Gravity.CENTER);
		// API 23 and later use the style-only setTextAppearance; older versions need the overload
		// that also takes a context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			messageTv.setTextAppearance(R.style.Dialog_TextView);
		}
		else {
			messageTv.setTextAppearance(getContext(), R.style.Dialog_TextView);
		}

		dialog.setView(messageTv);
		dialog.setCancelable(true);

		dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		dialog.create().show();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Cart and search items are hidden on this screen.
		if (menu != null) {
			MenuItem itemToDisplay = menu.findItem(R.id.menu_cart);
			itemToDisplay.setVisible(false);
			itemToDisplay = menu.findItem(R.id.menu_search);
			itemToDisplay.setVisible(false);
		}
		// The custom action bar shows the promo-codes title, and its listener opens the
		// substitution screen.
		BaseFragment.ActionBarProperties actionBarProperties = new ActionBarProperties(View.VISIBLE, View.GONE, View.VISIBLE,
				getString(R.string.lbl_promo_codes));
		showCustomActionBar(true, thisFragment, listener, actionBarProperties);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			launchSubstitutionScreen();
		}
	};

	@Override
	public void deletePromoCode(ArrayList<String> delete) {
		// Before the first refreshView there is no adapter, so nothing can be deleted.
		if(adapter == null) {
			return;
		}
		// The codes sent for deletion come from the adapter's checked list, not from the
		// parameter.
		ArrayList<String> checked = adapter.getCheckedList();
		// With no checked codes, no request is sent.
		if (checked.size() > 0) {
			startProgressDialog("Please wait...", activity);
			HandlePromoCodeDelete.PromoCodeDelNWDelegate promoCodeDeleteDelegate = new HandlePromoCodeDelete.PromoCodeDelNWDelegate() {

				@Override
				public void onPromoCodeDelete(CartPromoCodeObject paymentsList) {
					endProgressDialog();
					refreshView(paymentsList);
				}

				@Override
				public void onError(NetworkError error) {
					// A failed delete only closes the dialog; the list and the checked state stay
					// as they were.
					endProgressDialog();
				}
			};

			HandlePromoCodeDelete promoCodeDelHandle = new HandlePromoCodeDelete(promoCodeDeleteDelegate, checked);
			promoCodeDelHandle.startNwConnection();

		}
	}


	@Override
	void initializePresenter() {

	}


	private void launchSubstitutionScreen() {
		// get fragment manager and begin transaction
		activity.fm.beginTransaction()
				.replace(R.id.fragment_container, new CheckOutSubstitutionFragment(), "checkout")
				.addToBackStack("checkout").commit();
	}

	@Override
	public void onClick(View v) {
		// Only tvPromoCode is handled here; the add button has its own listener.
		if(v.getId() == tvPromoCode.getId()){
			StaticWebViewFragment staticWebViewFragment = new StaticWebViewFragment();
			Bundle bundle = new Bundle();
			// The page address is the configured static web host followed by the promo-code path
			// constant, passed with its title under the "URL" and "TITLE" keys.
			bundle.putString("URL", Settings.getStaticWebHostURL() + Constants.URL_ABOUT_PROMO_CODES);
			bundle.putString("TITLE", "About Promo Codes");
			staticWebViewFragment.setArguments(bundle);
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_container, staticWebViewFragment, "checkout")
					.addToBackStack("checkout").commit();
		}
	}
}

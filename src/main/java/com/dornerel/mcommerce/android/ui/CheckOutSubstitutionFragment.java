package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.CartSubstitutionAdapter;
import com.dornerel.mcommerce.android.model.CartSubstitutionObject;
import com.dornerel.mcommerce.android.nwhandler.HandleSaveSubstitutionOnCheckOut;
import com.dornerel.mcommerce.android.nwhandler.HandleSubstitutionList;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.util.Constants;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.UserSession;

import java.util.ArrayList;
import java.util.List;

//Fragment to display the feature CheckOutSubstitutionFragment. This has two screens one for Substitution List and later one for Password Re-Authentication which is needed if user's
//session is timeout by the time the user is ready for checking out
//This is done by having a flipper with two screens:
//	(1) Substitution List Screen
//  (2) Password Re-Authentication Screen
public class CheckOutSubstitutionFragment extends BaseFragment implements View.OnClickListener {

	//Constants
	private static final String TAG = "CheckOutSubstitutionCode";
	
	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private CartSubstitutionAdapter adapter;
	private TextView progressDeliveryTime;
	private TextView progressPromoCodes;
	private TextView progressSubstitution;
	private View progressBar;
	private TextInputEditText editTextPassword;
	private ViewFlipper flipper;
	private TextView tvRightHint;
	private TextView tvAboutSubstitution;
	private Button btnSameBrandAll;
	private Button btnSameSizeAll;
	private Button btnNoSubstitutionAll;
	private int passwordResetCounter = 0;
	private List<String> cookies;
	private CheckOutSubstitutionFragment thisFragment;
	private TextInputLayout textInputLayoutPassword = null;

	private List<CartSubstitutionObject> substitutionObjectCopy;

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			//substitutions icon is shown in actionbar. When it gets clicked, whole cart
			//array with respective substitution preference will be send to the service to save these values
			//and if the call is successful, PASSWORD REAUTHENTICATION VIEW SHOWS UP
			if(adapter != null)
				editSubstitutionList(adapter.getSubstitutionObj());
		}

	};

	
	//Callback to listen to network request to get substitutions from server
	private HandleSubstitutionList.SubstitutionListNWDelegate subDelegate = new HandleSubstitutionList.SubstitutionListNWDelegate() {

		@Override
		public void onSubstitutionListReceived(List<CartSubstitutionObject> cartSubstitutionObject) {

			endProgressDialog();

			// On a null or empty reply no adapter is created, so adapter stays null and loadData
			// changes nothing.
			if(cartSubstitutionObject == null || cartSubstitutionObject.isEmpty()){
				return;
			}

			// The list is kept by reference so loadData can change the same item objects the
			// adapter shows. The adapter gets its own ArrayList, but its elements are those same
			// objects.
			substitutionObjectCopy = cartSubstitutionObject;
			
			adapter = new CartSubstitutionAdapter(new ArrayList<>(cartSubstitutionObject), activity, thisFragment);
			recyclerView.setAdapter(adapter);

		}

		@Override
		public void onError(NetworkError error) {
			endProgressDialog();
			final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
			final DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					fetchData();
				}
			};
			displayServerErrors(error.getErrorCode(), error.getErrorString(), retryListener, cancelListener);
		}

	};

	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.checkout_substitution_layout, container, false);
		initViews(rootView);
		View btnSameBrand = rootView.findViewById(R.id.btnSameBrandAll);
		View btnSameSize = rootView.findViewById(R.id.btnSameSizeAll);
		View btnNoSubs = rootView.findViewById(R.id.btnNoSubstitutionsAll);
		try {
			// These labels match the starting look, with same brand selected. A failed string
			// lookup only skips the labels.
			btnSameBrand.setContentDescription(getString(R.string.cont_desc_btn_same_brand) + " Selected");
			btnSameSize.setContentDescription(getString(R.string.cont_desc_btn_same_size) + " Unselected");
			btnNoSubs.setContentDescription(getString(R.string.cont_desc_btn_no_substitutions) + " Unselected");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	
	
	//Init some of the views in this screen, called from onCreateView
	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		activity = (MainActivity)getActivity();
		thisFragment = this;
		//Show progress bar
		progressBar = rootView.findViewById(R.id.progress);
		View v = progressBar.findViewById(R.id.checkout_layout);
		v.setContentDescription(getString(R.string.cont_desc_checkout_3));
		progressBar.setVisibility(View.VISIBLE);
		//Setting progress bar like a breadcrumb bar and setting the drawable for different stage of checkout screen
		//It has 3 stages
		//1) Selecting delivery time
		//2) Coupons
		//3) Substitutions
		progressDeliveryTime = (TextView)rootView.findViewById(R.id.progressDeliveryTime); //see in layout file
		// The first two stages share the "previous" drawable. The variable is then reused for the
		// "current" drawable on the third stage.
		Drawable black_round_bg = getResources().getDrawable(R.drawable.bread_crumb_prev);
		progressDeliveryTime.setBackground(black_round_bg);
		
		progressPromoCodes = (TextView)rootView.findViewById(R.id.progressPromoCodes); //see in layout file
		progressPromoCodes.setBackground(black_round_bg);
		
		progressSubstitution = (TextView)rootView.findViewById(R.id.progressSubstitutions); //see in layout file
		black_round_bg = getResources().getDrawable(R.drawable.bread_crumb_current);
		progressSubstitution.setBackground(black_round_bg);
		
		//SetAdapter
		recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		
		tvRightHint = (TextView)rootView.findViewById(R.id.tvRightHint); //hint on password to the right side of the screen
		tvAboutSubstitution = (TextView)rootView.findViewById(R.id.tvAboutSubstitution);
		tvAboutSubstitution.setOnClickListener(this);  //ontap of this TextView, user will taken to about substitutions screen
		
		btnSameBrandAll = (Button)rootView.findViewById(R.id.btnSameBrandAll);
		btnSameSizeAll = (Button)rootView.findViewById(R.id.btnSameSizeAll);
		btnNoSubstitutionAll = (Button)rootView.findViewById(R.id.btnNoSubstitutionsAll);
		textInputLayoutPassword = (TextInputLayout)rootView.findViewById(R.id.input_layout_password);
		
		//each of the button below will change the button UI and call loadData() accordingly
		btnSameBrandAll.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				btnSameBrandAll.setBackgroundResource(R.drawable.checkout_substitution_left_button_active);
				btnSameBrandAll.setTextColor(Color.parseColor("#FFFFFF"));
				btnSameSizeAll.setBackgroundResource(R.drawable.checkout_substitution_center_button_inactive);
				btnSameSizeAll.setTextColor(Color.parseColor("#636363"));
				btnNoSubstitutionAll.setBackgroundResource(R.drawable.checkout_substitution_right_button_inactive);
				btnNoSubstitutionAll.setTextColor(Color.parseColor("#636363"));
				btnSameBrandAll.setContentDescription(getString(R.string.cont_desc_btn_same_brand) + " selected");
				btnNoSubstitutionAll.setContentDescription(getString(R.string.cont_desc_btn_no_substitutions) + " unselected");
				btnSameSizeAll.setContentDescription(getString(R.string.cont_desc_btn_same_size) + " unselected");
				loadData("TS");
			}
		});
		
		btnSameSizeAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnSameBrandAll.setBackgroundResource(R.drawable.checkout_substitution_left_button_inactive);
				btnSameBrandAll.setTextColor(Color.parseColor("#636363"));
				btnSameSizeAll.setBackgroundResource(R.drawable.checkout_substitution_center_button_active);
				btnSameSizeAll.setTextColor(Color.parseColor("#FFFFFF"));
				btnNoSubstitutionAll.setBackgroundResource(R.drawable.checkout_substitution_right_button_inactive);
				btnNoSubstitutionAll.setTextColor(Color.parseColor("#636363"));
				btnSameSizeAll.setContentDescription(getString(R.string.cont_desc_btn_same_size) + " selected");
				btnSameBrandAll.setContentDescription(getString(R.string.cont_desc_btn_same_brand) + " unselected");
				btnNoSubstitutionAll.setContentDescription(getString(R.string.cont_desc_btn_no_substitutions) + " unselected");
				loadData("MC");
			}
		});
		
		btnNoSubstitutionAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnSameBrandAll.setBackgroundResource(R.drawable.checkout_substitution_left_button_inactive);
				btnSameBrandAll.setTextColor(Color.parseColor("#636363"));
				btnSameSizeAll.setBackgroundResource(R.drawable.checkout_substitution_center_button_inactive);
				btnSameSizeAll.setTextColor(Color.parseColor("#636363"));
				btnNoSubstitutionAll.setBackgroundResource(R.drawable.checkout_substitution_right_button_active);
				btnNoSubstitutionAll.setTextColor(Color.parseColor("#FFFFFF"));
				btnNoSubstitutionAll.setContentDescription(getString(R.string.cont_desc_btn_no_substitutions) + " selected");
				btnSameBrandAll.setContentDescription(getString(R.string.cont_desc_btn_same_brand) + " unselected");
				btnSameSizeAll.setContentDescription(getString(R.string.cont_desc_btn_same_size) + " unselected");
				loadData("NS");
			}
		});

		//initializing viewfliper which is the main featured here
		flipper = (ViewFlipper)rootView.findViewById(R.id.flipper);
		editTextPassword = (TextInputEditText)rootView.findViewById(R.id.editTextPassword);
		
		
		editTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			//When this editview is focussed on using edittext, the keyboard shows up and this textview below will move up and become visible user. This is the hint on right side of 
			//this screen
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint moves only when focus is gained. Nothing moves it back on focus loss.
				if(hasFocus)
					rightHintMovePositionUp(tvRightHint);
			}
		});
		
		//Listener to editextview text changes
		editTextPassword.addTextChangedListener(new TextWatcher() {
			// Any edit clears the wrong-password error shown by the verify button.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				textInputLayoutPassword.setErrorEnabled(false);
				textInputLayoutPassword.setError("");
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable arg0) {
				// The visibility toggle shows only while text is present. A null transformation
				// method means the password is in plain text, so the label offers to hide it.
				textInputLayoutPassword.setPasswordVisibilityToggleEnabled(arg0.length() > 0);
				if(textInputLayoutPassword.isPasswordVisibilityToggleEnabled())
					textInputLayoutPassword.setPasswordVisibilityToggleContentDescription(getString(editTextPassword.getTransformationMethod() == null ? R.string.hide_password : R.string.show_password));
			}
		});
		
		Button buttonVerify = (Button)rootView.findViewById(R.id.buttonVerify);
		//Button has listener to see this done and it will validate if the password entered by user is corrected by comparing with the one stored locally
		//if its correct, user will be taken further to delivery info screen
		//else user will be allowed 4 chances and if still wrong, user will be forced to login screen
		buttonVerify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Both checks must pass: an empty field counts as a failed attempt without
				 // calling validatePassword. On success the login session time is reset to now, so
				 // the session counts as fresh for the next screen.
				 if(!TextUtils.isEmpty(editTextPassword.getText().toString()) && Settings.validatePassword(editTextPassword.getText().toString())) {
					 Settings.setLoginSessionTime(System.currentTimeMillis());
					 launchNextScreen();
				 }
				 else {
					 
					 // Each failed attempt adds one. The count lives only in this fragment
					 // instance and is never lowered while it exists.
					 passwordResetCounter++;
					 
					 // The fifth failed attempt signs the user out, clears all back stacks and the
					 // cart, and replaces the screen with sign-in. The error lines below still run
					 // after that.
					 if(passwordResetCounter >= 5) {
						 //forcing him to go to login screen
						 UserSession.getInstance().signUserOut();
						 activity.showHideBottomBar(false);
						 activity.clearAllStacks();
						 activity.fm.beginTransaction().replace(R.id.fragment_container, new SignInFragment()).commit();
						 Settings.clearCartArray(); //resetting cart array
					 }
					 
					 textInputLayoutPassword.setErrorEnabled(true);
					 textInputLayoutPassword.setError(getString(R.string.wrong_password_error_in_reauth));
					 // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, so screen readers
					 // move to the error.
					 textInputLayoutPassword.sendAccessibilityEvent(8);
				 }
				
			}

		});
		
		// This runs last because the reply callback sets an adapter on recyclerView, which must
		// already be set up.
		fetchData(); //fetches data from server
	}
	
	
	@Override
	public void unColorsubstitutionAllButton() {
		// This only resets the look of all three buttons. Their content descriptions and the item
		// values are left as they were.
		btnSameBrandAll.setBackgroundResource(R.drawable.checkout_substitution_left_button_inactive);
		btnSameBrandAll.setTextColor(Color.parseColor("#636363"));
		btnSameSizeAll.setBackgroundResource(R.drawable.checkout_substitution_center_button_inactive);
		btnSameSizeAll.setTextColor(Color.parseColor("#636363"));
		btnNoSubstitutionAll.setBackgroundResource(R.drawable.checkout_substitution_right_button_inactive);
		btnNoSubstitutionAll.setTextColor(Color.parseColor("#636363"));
	}
	
	private void fetchData() {
		//start nw
		startProgressDialog("Please wait...", activity);
		new HandleSubstitutionList(subDelegate).startNwConnection();
	}

	//saves the substitution preferences on the server, then continues to the next screen or to password re-authentication
	private void editSubstitutionList(final List<CartSubstitutionObject> substitutionObject) {
		// If a password is already typed, the right-side hint is moved up before the request
		// starts.
		startProgressDialog("Please wait...", Settings.GetSingltone().getUiContext());
			if(!TextUtils.isEmpty(editTextPassword.getText().toString()))
				rightHintMovePositionUp(tvRightHint);
			
			HandleSaveSubstitutionOnCheckOut.SaveSubstitutionCheckoutNWDelegate subSaveDelegate  = new HandleSaveSubstitutionOnCheckOut.SaveSubstitutionCheckoutNWDelegate() {

				@Override
				public void onSubstitutionsSave(CheckOutPreferences checkOutPreferences) {
					endProgressDialog();
					// The checkout cookies are kept here. launchNextScreen hands them to the web
					// view, on either the direct path or after password verification.
					cookies = new ArrayList<String>(checkOutPreferences.getCheckoutCookies());
					// A valid session skips re-authentication and clears any typed password.
					// Otherwise the flipper moves to the password screen.
					if(Settings.GetSingltone().isSessionValid()) {
						changeToolBarButtonState(0);
						editTextPassword.setText("");
						launchNextScreen();
					}
					else {
						changeToolBarButtonState(4);
						flipper.showNext();
					}
				}

				@Override
				public void onError(NetworkError error) {
					endProgressDialog();
					final DialogInterface.OnClickListener cancelListener = new  DialogInterface.OnClickListener() {
 						@Override
						public void onClick(DialogInterface dialog, int which) {
 							// This closes the fragment's own dialog field, not the dialog passed
 							// in to this method.
 							CheckOutSubstitutionFragment.this.dialog.dismiss();
						}
					};
					final DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Retry sends the same list again through a new save request. The
							// progress dialog is started again each time.
							editSubstitutionList(substitutionObject);
						}
					};
					displayServerErrors(error.getErrorCode(), error.getErrorString(), retryListener, cancelListener);
				}
			};
			new HandleSaveSubstitutionOnCheckOut(subSaveDelegate, substitutionObject).startNwConnection();
	}


	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if(menu != null){
			menu.findItem(R.id.menu_cart).setVisible(false);
			menu.findItem(R.id.menu_search).setVisible(false);
		}
		BaseFragment.ActionBarProperties properties = new BaseFragment.ActionBarProperties(View.VISIBLE, View.GONE, View.VISIBLE, getString(R.string.lbl_substitutions));
		// The action bar button uses the listener that saves the current adapter list.
		showCustomActionBar(true, thisFragment, listener, properties);
	}



	
	/**
	 * Puts one code on every item: "TS" from the same-brand button, "MC" from same-size, "NS" from
	 * no-substitutions. Only item objects are changed, and notifyDataSetChanged makes the adapter
	 * redraw them.
	 */
	private void loadData(String substitutionValue) {
		
		if(substitutionObjectCopy != null && substitutionObjectCopy.size() > 0) {
			for(int i = 0; i < substitutionObjectCopy.size(); i++) {
				substitutionObjectCopy.get(i).setSubstitutionValue(substitutionValue);
			}
		}
		
		//adapter is only created once a non-empty substitution list has been received
		if(adapter != null)
			adapter.notifyDataSetChanged();
	
	}
	

	@Override
	public void onClick(View v) {
		//navigation to various screen on its corresponding view has been seen here, set proper params as required
		if(v.getId() == tvAboutSubstitution.getId()) { // navigation to About Substitution
			Bundle arguments = new Bundle();
			StaticWebViewFragment wv = new StaticWebViewFragment();
			arguments.putString("URL", Settings.getStaticWebHostURL() + Constants.URL_ABOUT_SUBSTITUTIONS);
			arguments.putString("TITLE", "About Substitution");
			wv.setArguments(arguments);
			// Added to the back stack, so back returns to this screen.
			activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, wv, "checkout").addToBackStack("checkout").commit();
		}
	}
	

	private void launchNextScreen() {
		
		
		WebViewFragment wv = new WebViewFragment();
		wv.setmCookies(cookies);
		wv.setSitePage(1);
		
		CheckOutPreferences checkoutPref = new CheckOutPreferences(activity);
		Bundle arguments = new Bundle();
		arguments.putBoolean("ispayment", false);
		
		// String.replace changes every "safeway" in the URL to the lowercase brand string. For
		// example, a resource value of "Abc" turns ".../safeway/..." into ".../abc/...".
		String url = checkoutPref.getDeliveryInfoUrl().replace("safeway", activity.getString(R.string.safeway).toLowerCase());
		
		// Default parameters are added after the host text is replaced, so they are not touched by
		// the replace.
		arguments.putString("url", Constants.addDefaultUrlParams(url));

		wv.setArguments(arguments);
		activity.fm.beginTransaction().replace(R.id.fragment_container, wv, "checkout").addToBackStack("checkout").commit();
		
	}


	@Override
	void initializePresenter() {

	}

}

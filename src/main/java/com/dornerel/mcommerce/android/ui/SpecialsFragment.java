/*
 * Savings tab screen. Three tiles open the promo list, club card specials or BOGO fragments in
 * fragment_container, each under the tag and back-stack name "savings". A banner shows the deal
 * returned by PromosDBManager.findDealBannerPromoCode. setDealInfo fills the header, the subheader
 * with a styled call-to-action line, and a Picasso image when a deal exists; otherwise it hides
 * the banner. Tapping the banner opens that deal's details, or the promo list when no deal was
 * loaded. When the fragment becomes visible again, the bottom bars, top margin and savings tab are
 * re-applied.
 */
package com.dornerel.mcommerce.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.db.PromosDBManager;
import com.dornerel.mcommerce.android.model.PromoCode;
import com.dornerel.mcommerce.android.util.Utils;
import com.squareup.picasso.Picasso;

/**
 * Class implementing Specials fragment.
 */
public class SpecialsFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * TextView to display Deal header.
	 */
	private TextView mDealHeaderTextView;

	/**
	 * TextView to display Deal sub header.
	 */
	private TextView mDealSubHeaderTextView;

	/**
	 * Second TextView for the Deal sub header.
	 */
	private TextView mDealSubHeaderTextView2;

	private String mDealType = "";

	/**
	 * ImageView to deal image.
	 */
	private ImageView mDealImageView;

	private LinearLayout deal_image_container;

	/**
	 * Current active banner deal
	 */
	private PromoCode bannerDeal;


	private TextView promoHeader;

	@Override
	public void onHiddenChanged( boolean hidden ) {
		super.onHiddenChanged(hidden);
		// Runs only on becoming visible. Any exception is printed, and the calls after the failing
		// one are skipped.
		if(!hidden) {
			//Display bnb
			try {
				activity.showHideBottomBarWhenRequired(true);
				setMarginFromTopAction(SCREEN.SPECIAL);
				((MainActivity) getActivity()).showHideBottomSearchBar(true);
				// Re-selects the savings item in the bottom navigation, matching what initViews
				// does when the views are first built.
				activity.launchTab(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION);
			}catch ( Exception ex ){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Inflates the specials layout and initializes its views.
	 */
	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.tab_specials_layout, container,
				false);

		initViews(view);

		return view;
	}

	/**
	 * Method to initialize the view with resource id.
	 * 
	 * @param view
	 *            {@link View} to initialize.
	 */
	@Override
	protected void initViews(View view) {
		super.initViews(view);

		// The savings tab is selected every time the views are built. The inherited activity
		// field must already be set here.
		activity.launchTab(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION);

		mDealHeaderTextView = (TextView) view.findViewById(R.id.deal_header_text_view);
		mDealSubHeaderTextView = (TextView) view
				.findViewById(R.id.deal_sub_header_text_view);
		deal_image_container = (LinearLayout) view.findViewById(R.id.deal_image_container);


		promoHeader = ( TextView ) view.findViewById(R.id.banner_promo);

		mDealImageView = (ImageView) view.findViewById(R.id.deal_image_view);
		mDealImageView.setContentDescription(getString(R.string.dealsImageContentDesc));

		// The three tiles must be RelativeLayouts in the layout, and all of them go to onClick.
		InstrumentationCallbacks.setOnClickListenerCalled((RelativeLayout) view.findViewById(R.id.layoutOnline), this);
		InstrumentationCallbacks.setOnClickListenerCalled((RelativeLayout) view.findViewById(R.id.layoutClubCard), this);
		InstrumentationCallbacks.setOnClickListenerCalled((RelativeLayout) view.findViewById(R.id.layoutBogo), this);

		// Both the banner container and the image go to onClick, which handles either id as a
		// banner tap.
		InstrumentationCallbacks.setOnClickListenerCalled(deal_image_container, this);
		InstrumentationCallbacks.setOnClickListenerCalled(mDealImageView, this);

		// Must run after the views above are bound, because setDealInfo writes into them.
		setDealInfo();
	}

	/**
	 * Method to set the deal info
	 */
	private void setDealInfo()
	{
		//get first promotional banner promo
		bannerDeal =   new PromosDBManager().findDealBannerPromoCode();

		//if banner promotional detail is available then set them to ui
		if ( activity != null && bannerDeal != null ) {
			promoHeader.setText(R.string.promo_deal_header);

			mDealHeaderTextView.setText(Utils.removeHTMLTag(bannerDeal.getTitle()));
            // With an empty subtitle, the subheader is left as the layout sets it and no
            // call-to-action is added.
            if( !TextUtils.isEmpty(bannerDeal.getSubTitle()) ) {
                mDealSubHeaderTextView.setText(Utils.removeHTMLTag(bannerDeal.getSubTitle()));

                //CTA text is appended at the end of sub title with color, bold and underline.
                final SpannableString ctaTextSpannable = new SpannableString("\n" + bannerDeal.getCtaText());
                // The span end is the CTA length plus one, so it also covers the leading newline.
                // For example, "Shop now" (8 characters) gives a 9-character string styled from 0
                // to 9.
                ctaTextSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.standard_link_color)), 0, bannerDeal.getCtaText().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // set color
                ctaTextSpannable.setSpan(new UnderlineSpan(), 0, bannerDeal.getCtaText().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // underline text.
                ctaTextSpannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, bannerDeal.getCtaText().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The subheader ends as the subtitle, a space, a line break, then the coloured,
                // underlined, bold CTA text.
                mDealSubHeaderTextView.append(" ");
                mDealSubHeaderTextView.append(ctaTextSpannable);
            }

			// All margins are zero, so the banner is the full screen width and the
			// deal_image_height dimension tall.
			final int marginLeft = 0;
			final int marginRight = 0;
			final int marginTop = 0;
			final int marginBottom = 0;
			final int width = activity.getResources().getDisplayMetrics().widthPixels - (marginLeft + marginRight);
			final int height = activity.getResources().getDimensionPixelSize(R.dimen.deal_image_height)- (marginTop + marginBottom);

			deal_image_container.setVisibility(View.VISIBLE);
			// The minimum size keeps the banner area open while Picasso loads the image.
			deal_image_container.setMinimumHeight(height);
			deal_image_container.setMinimumWidth(width);
			deal_image_container.setBackgroundColor(Color.WHITE);
			// Picasso shows the placeholder while loading and keeps it if the image link fails.
			Picasso.with(activity) 
			.load(bannerDeal.getImageLink())
			.placeholder(R.drawable.placeholder)
			.error(R.drawable.placeholder).into(mDealImageView);
		} else {
			// With no deal or no activity, the whole banner is removed from the layout.
			deal_image_container.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * inherited method from OnCLickListener.
	 *
	 * @param view
	 *            {@link View} reference of the view which is clicked.
	 */
	@Override
	public void onClick(View view) {

		if(view.getId()==R.id.layoutOnline){
			launchPromoListView();

		} else if(view.getId()==R.id.layoutClubCard){
			// The tag is set before the transaction that replaces this screen and adds it to the
			// back stack under "savings".
			PlClubcardSpecialsFragment clubcardFragment = new PlClubcardSpecialsFragment();
			clubcardFragment.setCurrentFragmentTAG("savings");
			activity.fm.beginTransaction().replace(R.id.fragment_container,
					clubcardFragment, "savings")
					.addToBackStack("savings").commit();

		} else if(view.getId()==R.id.layoutBogo){
			BogoFragment  fragmentClubCard = new BogoFragment();
			fragmentClubCard.setCurrentFragmentTAG("savings");
			activity.fm.beginTransaction().replace(R.id.fragment_container,
					fragmentClubCard, "savings").addToBackStack("savings")
					.commit();

		} else if(view.getId()==deal_image_container.getId() || view.getId()==mDealImageView.getId()) {
			loadPromotionalBannerDetail();
		}
	}
	private void launchPromoListView() {
		PromoCodeFragment fragmentObject = new PromoCodeFragment();
		activity.fm.beginTransaction()
				.replace(R.id.fragment_container,
						fragmentObject, "savings")
				.addToBackStack("savings").commit();
		// Here the tag is set after the transaction has been committed.
		fragmentObject.setCurrentFragmentTAG("savings");
	}

	/**
	 * Shows cart and search, hides scan, refreshes the cart badge, and shows the custom action bar
	 * with an empty title.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if(menu!=null){
			menu.findItem(R.id.menu_cart).setVisible(true);
			menu.findItem(R.id.menu_search).setVisible(true);
			menu.findItem(R.id.menu_scan).setVisible(false);
			showOrHideBadge();
		}
		showCustomActionBar(true, this, null, new ActionBarProperties(
				0, View.GONE, View.GONE, ""));
	}

	@Override
	void initializePresenter() {

	}

	/**
	 * Banner taps fall back to the promo list when setDealInfo found no deal.
	 */
	private void loadPromotionalBannerDetail() {
		if ( bannerDeal != null ) {
			showPromoCodeDetails( bannerDeal );
		} else {
			launchPromoListView();
		}
	}
}

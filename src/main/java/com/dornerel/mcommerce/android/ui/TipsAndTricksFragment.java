/*
 * Paged tips screen: a ViewPager backed by CustomPagerAdapter, with a row of dot images, one per
 * page. setPageViewController builds the dots from the adapter's count, marks the first one
 * selected, and makes each dot jump to its page when tapped. onPageSelected then redraws every dot
 * so only the current page's dot is selected. The menu hides cart and search and shows a custom
 * action bar titled with the tips string.
 */
package com.dornerel.mcommerce.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.CustomPagerAdapter;

public class TipsAndTricksFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener {

	private TipsAndTricksFragment thisFragment; 
	private ViewPager viewPager;
	private LinearLayout pagerIndicator;
	private ImageView dots[];
	private CustomPagerAdapter adapter;
	private int dotsCount;
	/**
	 * Declares its own activity field, which hides any inherited field of the same name inside
	 * this class; it is set in initViews.
	 */
	private MainActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.tips_tricks_layout, container,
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

		activity = (MainActivity) getActivity();

		// Kept for onPrepareOptionsMenu, and null until initViews has run.
		thisFragment = this; 
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		pagerIndicator = (LinearLayout) view
				.findViewById(R.id.viewPagerCountDots);

		adapter = new CustomPagerAdapter(activity);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		setPageViewController();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setPageViewController() {

		// The dot array is sized from the adapter, so the dots and pages stay in one-to-one order.
		dotsCount = adapter.getCount();
		dots = new ImageView[dotsCount];

		for (int i = 0; i < dotsCount; i++) {
			dots[i] = new ImageView(getContext());
			dots[i].setImageDrawable(getResources().getDrawable(
					R.drawable.non_selected_item_dot));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// The margins are raw pixels, not density-scaled values.
			params.setMargins(12, 0, 12, 0);

            // The tag holds the dot's page index, which the click handler unboxes to move the
            // pager.
            dots[i].setTag(Integer.valueOf(i));
            InstrumentationCallbacks.setOnClickListenerCalled(dots[i], new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (int)v.getTag();
                    viewPager.setCurrentItem(position);
                }
            });

			// The dots and their row are hidden from accessibility services, so screen readers do
			// not announce them.
			dots[i].setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
			pagerIndicator.addView(dots[i],params);
			pagerIndicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}

		// Needs at least one page: with a count of zero, the array is empty and this index throws.
		dots[0].setImageDrawable(getResources().getDrawable(
				R.drawable.selected_item_dot));

	}

	@Override
	public void onPageSelected(int position) {
		// Redraws every dot. For example, with three pages and position 1, dot 1 shows as selected
		// and dots 0 and 2 as not selected.
		for (int i = 0; i < dotsCount; i++) {
			dots[i].setImageDrawable(getResources().getDrawable(
					i == position ? R.drawable.selected_item_dot
							: R.drawable.non_selected_item_dot));

		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if(menu!=null){
			menu.findItem(R.id.menu_cart).setVisible(false);
			menu.findItem(R.id.menu_search).setVisible(false);
			showOrHideBadge();
		}
		ActionBarProperties properties = new ActionBarProperties(
				0, View.GONE, View.GONE,getString(R.string.tips_and_tricks));
		// Passes thisFragment, so the menu must not be prepared before initViews has set it.
		showCustomActionBar(true, thisFragment, null, properties);
	}

	@Override
	void initializePresenter() {

	}
}

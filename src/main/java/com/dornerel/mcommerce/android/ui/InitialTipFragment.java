/*
 * Runs the first-run tips pager. initViews hides the bottom bar and action bar, attaches the page
 * adapter and builds one indicator dot per page, while onPageSelected keeps exactly one dot
 * highlighted. initViews also clears the one-time initial-login flag, first turning on the
 * drive-up prompt flag when this is the initial login and drive-up is supported. launchHome and
 * onDetach share the homeLaunched flag, so a detach that follows the start button does not push
 * home again.
 */
package com.dornerel.mcommerce.android.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.CustomPagerAdapter;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.OneTimePreferences;
import com.dornerel.mcommerce.android.util.Settings;

/**
 * First-run tips pager with a dot indicator. Any exit, through the button or by detaching while
 * the activity stays, leads to the home screen once.
 */
public class InitialTipFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private CustomPagerAdapter adapter;
    private ImageView[] dots;
    private LinearLayout pagerIndicator;
    private int dotsCount;
    private Button btnStartShopping;
    private MainActivity activity;
    private InitialTipFragment thisFragment;
    /**
     * launchHome sets this before it replaces the fragment. That replace detaches this fragment,
     * and the flag stops onDetach from launching home a second time.
     */
    private boolean homeLaunched;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.initial_tips_tricks_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity = (MainActivity) getActivity();
        thisFragment = this;
        activity.showHideBottomBar(false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        adapter = new CustomPagerAdapter(activity);
        viewPager.setAdapter(adapter);
        pagerIndicator = view.findViewById(R.id.viewPagerCountDots);

        btnStartShopping = view.findViewById(R.id.btnStartShopping);
        btnStartShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == btnStartShopping.getId())
                    launchHome();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            btnStartShopping.setStateListAnimator(null);
        }

        // The action bar stays hidden while the tips show; launchHome shows it again.
        actionBar.hide();
        OneTimePreferences oneTimePreferences = new OneTimePreferences(Settings.GetSingltone().getAppContext());
        // True only on the first run, because the line after this block always sets it to false.
        // The drive-up show flag is therefore turned on at most once, and only if drive-up is
        // supported.
        if(oneTimePreferences.getIsInitialLogIn()) {
            DeliveryTypePreferences deliveryPreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
            if(true == deliveryPreferences.getIsDriveUpAndGoSupported())
                deliveryPreferences.setDriveUpAndGoShowFlag(true);
        }
        oneTimePreferences.setIsInitialLogIn(false);
        viewPager.addOnPageChangeListener(this);
        setPageViewController();
    }

    @SuppressLint("NewApi")
    private void setPageViewController() {
        // Makes one dot per adapter page. The adapter must report at least one page, since dots[0]
        // is highlighted after the loop.
        dotsCount = adapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.non_selected_item_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the gap between dots does not scale with screen
            // density.
            params.setMargins(12, 0, 12, 0);
            // The tag holds the dot's page index, which the click listener reads back to move the
            // pager. For example, tapping the third dot (tag 2) selects page 2.
            dots[i].setTag(i);
            dots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem((int) v.getTag());
                }
            });
            dots[i].setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            pagerIndicator.addView(dots[i], params);
            pagerIndicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_item_dot));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot and then highlights the selected one. After a move from page 0 to page
        // 2, only dots[2] shows as selected.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.non_selected_item_dot));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_item_dot));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ActionBarProperties actionBarPropertise = new ActionBarProperties(View.VISIBLE, View.GONE, View.GONE, getString(R.string.title_home));
        showCustomActionBar(false, thisFragment, null, actionBarPropertise);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching routes to home unless home was already launched or the activity is going away.
        if (!homeLaunched && activity != null && !activity.isFinishing()
                && !activity.isChangingConfigurations() && !activity.fm.isStateSaved())
            launchHome();
    }

    private void launchHome() {
        homeLaunched = true;
        actionBar.show();
        // clearAllStacks runs before the replace, so home is committed after that clearing. The
        // replace is not added to the back stack.
        activity.clearAllStacks();
        HomeFragment homeFragment = new HomeFragment();
        FragmentManager fm = activity.fm;
        fm.beginTransaction()
                .replace(R.id.fragment_container, homeFragment, "home")
                .commit();
    }

    @Override
    void initializePresenter() {
    }
}

package com.dornerel.mcommerce.android.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.dornerel.mcommerce.android.db.CartDBManager;
import com.dornerel.mcommerce.android.listener.CountDownListener;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.nwhandler.HandleBrandValidation;
import com.dornerel.mcommerce.android.nwhandler.HandleJ4UOffersFactory;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.OneTimePreferences;
import com.dornerel.mcommerce.android.preferences.OrderPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.scan.ScanFragmentFactory;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.fingerprintunlock.FingerprintAuthenticationDialogFragment;
import com.dornerel.mcommerce.android.util.fingerprintunlock.FingerprintUtil;

import java.util.List;

/**
 * The app's only activity: hosts every screen in {@code R.id.fragment_container}, under the tool bar,
 * the search bar and the modify-order message bar, above the bottom navigation bar, beside the
 * navigation drawer. Screens reach it by casting {@code getActivity()}.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener,
        PLProductDetailFragment.OnDetailItemChangeInCart {

    private static final String TAG = "MainActivity";

    /**
     * Minutes a checkout slot is held before the countdown runs out.
     */
    private static final long CHECKOUT_TIMER_MILLIS = 30 * 60 * 1000L;

    /**
     * Where a re-authentication (sign in again, fingerprint) continues once it succeeds.
     */
    public enum ReAuthenticationSource {ORDERS, ACCOUNT, CART}

    public FragmentManager fm;
    public BottomNavigationBar mBottomBar;
    public NavDrawerListAdapter navDrawerListAdapter;
    /**
     * Set by the sort screen when the user picked another sort order.
     */
    public boolean isValueChanged = false;

    private Menu mMenu;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private View mContainer;
    private View mSearchBar;
    private TextView mMessageBar;
    private ProgressDialog mProgressDialog;
    private boolean mCameFromInside = false;
    private int mSelectedSortPosition = 0;
    private CountDownTimer mCountDownTimer;
    private CountDownListener mCountDownListener;
    /**
     * Receives the J4U offers that screens load after the store changed; the handlers hold it
     * weakly, so the activity keeps it.
     */
    private final HandleJ4UOffersFactory.J4UOffersNWDelegate mJ4uDelegate = new HandleJ4UOffersFactory.J4UOffersNWDelegate() {
        @Override
        public void onJ4UOffersReceived(List<OfferObject> offers) {
            LogAdapter.verbose(TAG, "J4U offers received: " + offers.size());
        }

        @Override
        public void onError(NetworkError error) {
            LogAdapter.verbose(TAG, "J4U offers not received: " + error.getErrorString());
        }
    };
    /**
     * Told when a brand validation that screens start (after the delivery type changed) has stored
     * the account's brand, store and delivery options: the J4U offers of that store load. The
     * handlers hold it weakly, so the activity keeps it.
     */
    private final HandleBrandValidation.BrandValidationNWHandler mBrandValidationDelegate = new HandleBrandValidation.BrandValidationNWHandler() {
        @Override
        public void onNetworkResultBrandValidation(DeliveryTypePreferences deliveryOptions, boolean storeChanged) {
            LogAdapter.verbose(TAG, "Brand validated, store changed: " + storeChanged);
            HandleJ4UOffersFactory.getJ4UOffersImpl(mJ4uDelegate,
                    new UserPreferences(MainActivity.this).getStoreId()).startNwConnection();
        }

        @Override
        public void onError(NetworkError error) {
            LogAdapter.verbose(TAG, "Brand validation failed: " + error.getErrorString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Settings.GetSingltone().setUiContext(this);
        setContentView(R.layout.activity_main);
        fm = getSupportFragmentManager();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mContainer = findViewById(R.id.fragment_container);
        mSearchBar = findViewById(R.id.search_bar);
        InstrumentationCallbacks.setOnClickListenerCalled(mSearchBar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSearch();
            }
        });
        mMessageBar = findViewById(R.id.message_bar);
        mBottomBar = findViewById(R.id.bottom_bar);
        mBottomBar.setOnTabSelectedListener(this);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        ListView drawerList = findViewById(R.id.nav_drawer_list);
        navDrawerListAdapter = new NavDrawerListAdapter(this);
        drawerList.setAdapter(navDrawerListAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDrawerLayout.closeDrawers();
                onDrawerItemSelected(navDrawerListAdapter.getItem(position));
            }
        });

        if (savedInstanceState == null) {
            launchHomeFragment();
        }
        updateMessageBarIfRequired();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        mMenu = menu;
        final MenuItem cart = menu.findItem(R.id.menu_cart);
        InstrumentationCallbacks.setOnClickListenerCalled(cart.getActionView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(cart);
            }
        });
        showCartCount();
        return true;
    }

    /**
     * Shows the number of products in the cart on the cart item of the action bar: on its badge
     * (hidden while the cart is empty) and in its title.
     */
    public void showCartCount() {
        if (mMenu == null) {
            return;
        }
        Cursor cart = new CartDBManager().fetchData("cart", new String[]{"product_id"}, null, null, null, null, null);
        int count = cart == null ? 0 : cart.getCount();
        if (cart != null) {
            cart.close();
        }
        MenuItem item = mMenu.findItem(R.id.menu_cart);
        item.setTitle(count > 0 ? getString(R.string.menu_cart_count, count) : getString(R.string.menu_cart));
        TextView badge = item.getActionView().findViewById(R.id.cart_badge);
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.menu_cart) {
            showMyCartDialog(null);
            return true;
        }
        if (item.getItemId() == R.id.menu_scan) {
            launchScanFromAnywhere();
            return true;
        }
        if (item.getItemId() == R.id.menu_search) {
            launchSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the product search over the screen shown now, under "searchflow"; until words are
     * searched it lists the aisles.
     */
    public void launchSearch() {
        addFragment(new SearchFragment(), "searchflow", "searchflow");
    }

    /**
     * Opens the screen of a drawer row.
     */
    private void onDrawerItemSelected(NavDrawerListAdapter.Row row) {
        switch (row) {
            case HOME:
                launchHomeFragment();
                break;
            case SIGN_IN:
                SignInFragment signInFragment = new SignInFragment();
                signInFragment.isFromNavigationDrawer = true;
                addFragment(signInFragment, "signin", "signin");
                break;
            case ACCOUNT:
                onClickOfMyAccount();
                break;
            case MY_PURCHASES:
                launchMyPurchases();
                break;
            case DELIVERY_TYPE:
                DriveUpAndGoFragment driveUpAndGoFragment = new DriveUpAndGoFragment();
                driveUpAndGoFragment.isFromDrawer = true;
                addFragment(driveUpAndGoFragment, "driveUpAndGo", "driveUpAndGo");
                driveUpAndGoFragment.setCurrentFragmentTAG("driveUpAndGo");
                driveUpAndGoFragment.setCallingFragmentTAG("home");
                break;
            case SIGN_OUT:
                addFragment(new SignOutFragment(), "signout", "signout");
                break;
            case HELP_AND_FAQS:
                addFragment(new HelpAndFAQsFragment(), "helpandfaqs", "helpandfaqs");
                break;
            case TIPS_AND_TRICKS:
                addFragment(new TipsAndTricksFragment(), "tipsandtricks", "tipsandtricks");
                break;
            default:
                break;
        }
    }

    /**
     * A delivery-type screen that has saved the user's choice (isProgramaticallyBackPress) goes on to
     * the screen its caller named, home: the screen under every back stack, past the delivery-type
     * screens and a sign-in that led to them. Any other back press goes back one screen.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getCurrentFragment();
        boolean typeChosen = current instanceof DriveUpAndGoFragment && ((DriveUpAndGoFragment) current).isProgramaticallyBackPress
                || current instanceof DriveUpAndGoFragmentNew && ((DriveUpAndGoFragmentNew) current).isProgramaticallyBackPress;
        if (typeChosen && "home".equals(((BaseFragment) current).callingFragment)) {
            clearAllStacks();
            launchTab(BottomNavigationBar.BNB_HOME_ITEM_POSITION);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Opens the screen of the tab the user tapped.
     */
    @Override
    public void onTabSelected(int position) {
        if (position == BottomNavigationBar.BNB_HOME_ITEM_POSITION) {
            launchHomeFragment();
        }
        if (position == BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION) {
            launchSavingsFragment();
        }
        if (position == BottomNavigationBar.BNB_SCAN_ITEM_POSITION) {
            launchScanFromAnywhere();
        }
        if (position == BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION) {
            onClickOfMyOrders();
        }
    }

    /**
     * Opens the savings (promo code deals, club card specials, BOGO deals) under the savings tab,
     * over the home screen.
     */
    private void launchSavingsFragment() {
        clearAllStacks();
        fm.beginTransaction().replace(R.id.fragment_container, new SpecialsFragment(), "savings")
                .addToBackStack("savings").commit();
    }

    /**
     * Opens the customer's purchase history (all past purchases and the last order) over the home
     * screen.
     */
    public void launchPurchaseFragment() {
        clearAllStacks();
        ShopByHistoryLanding fragment = new ShopByHistoryLanding();
        fragment.setCurrentFragmentTAG("shopbyhistory");
        fm.beginTransaction().replace(R.id.fragment_container, fragment, "shopbyhistory")
                .addToBackStack("shopbyhistory").commit();
    }

    /**
     * Opens the purchase history, through the delivery-type screen ("MY_PURCHASE") where the
     * delivery type must be chosen first.
     */
    private void launchMyPurchases() {
        if (!new DeliveryTypePreferences(this).getDriveUpAndGoShowFlag()) {
            launchPurchaseFragment();
            return;
        }
        DriveUpAndGoFragment driveUpAndGoFragment = new DriveUpAndGoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MY_PURCHASE", "true");
        driveUpAndGoFragment.setArguments(bundle);
        addFragment(driveUpAndGoFragment, "driveUpAndGo", "driveUpAndGo");
        driveUpAndGoFragment.setCurrentFragmentTAG("driveUpAndGo");
        driveUpAndGoFragment.setCallingFragmentTAG("home");
    }

    /**
     * Shows the drawer icon in the tool bar where a screen (sign in) left its back arrow.
     */
    public void showDrawerIcon() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.syncState();
    }

    /**
     * Shows or hides the bottom navigation bar.
     */
    public void showHideBottomBar(boolean show) {
        mBottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the bottom navigation bar, only where its visibility changes.
     */
    public void showHideBottomBarWhenRequired(boolean show) {
        if ((mBottomBar.getVisibility() == View.VISIBLE) != show) {
            showHideBottomBar(show);
        }
    }

    /**
     * Shows or hides the search bar under the tool bar. Hiding a shown bar gives its room back: the
     * screen starts under the tool bar (and the modify-order bar while an order is changed).
     */
    public void showHideBottomSearchBar(boolean show) {
        if (!show && mSearchBar.getVisibility() == View.VISIBLE) {
            int margin = getResources().getDimensionPixelSize(R.dimen.app_bar_height);
            if (isInModifyOrderMode()) {
                margin += getResources().getDimensionPixelSize(R.dimen.green_patch_height);
            }
            setMarginToConatiner(margin);
        }
        mSearchBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the top margin of the fragment container, in pixels.
     */
    public void setMarginToConatiner(int margin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        params.topMargin = margin;
        mContainer.setLayoutParams(params);
    }

    /**
     * Shows a modal progress dialog with the given message.
     */
    public void showProgressDialog(String message) {
        stopProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Closes the progress dialog, if one shows.
     */
    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Marks the tab at the given position as the selected one.
     */
    public void launchTab(int position) {
        mBottomBar.selectTabAtPosition(position, false);
    }

    /**
     * Clears every back stack and shows the home screen.
     */
    public void launchHomeFragment() {
        clearAllStacks();
        fm.beginTransaction().replace(R.id.fragment_container, new HomeFragment(), "home").commit();
        launchTab(BottomNavigationBar.BNB_HOME_ITEM_POSITION);
    }

    /**
     * Shows the first screen after sign in or registration: the first-run tips after the first
     * sign in (they clear the flag and end on home), else home.
     */
    public void launchInitialNavigationFlow(Bundle arguments) {
        clearAllStacks();
        if (new LoginPreferences(this).getIsLoggedIn() && new OneTimePreferences(this).getIsInitialLogIn()) {
            // The tips hide the action bar and take the whole screen.
            showHideBottomSearchBar(false);
            setMarginToConatiner(0);
            fm.beginTransaction().replace(R.id.fragment_container, new InitialTipFragment(), "initialtips").commit();
            return;
        }
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(arguments);
        fm.beginTransaction().replace(R.id.fragment_container, homeFragment, "home").commit();
        launchTab(BottomNavigationBar.BNB_HOME_ITEM_POSITION);
    }

    /**
     * Hides the current screen and shows the given one over it, on the back stack named backStackName.
     */
    public void addFragment(Fragment fragment, String tag, String backStackName) {
        addFragment(fragment, tag, backStackName, false);
    }

    /**
     * As {@link #addFragment(Fragment, String, String)}; allowStateLoss commits even after the state
     * was saved.
     */
    public void addFragment(Fragment fragment, String tag, String backStackName, boolean allowStateLoss) {
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        Fragment current = getCurrentFragment();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(R.id.fragment_container, fragment, tag).addToBackStack(backStackName);
        // The search bar would cover the new screen's top; the screens that show it turn it on
        // as they are created.
        showHideBottomSearchBar(false);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * Pops every screen off the back stack.
     */
    public void clearAllStacks() {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * @return the screen shown in the fragment container
     */
    public Fragment getCurrentFragment() {
        Fragment shown = null;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.getId() == R.id.fragment_container && !fragment.isHidden()) {
                shown = fragment;
            }
        }
        return shown;
    }

    /**
     * Remembers whether sign in was opened from inside the app.
     */
    public void setCameFromInside(boolean cameFromInside) {
        mCameFromInside = cameFromInside;
    }

    /**
     * @return true while the user is changing a placed order
     */
    public static boolean isInModifyOrderMode() {
        return new OrderPreferences(Settings.GetSingltone().getAppContext()).isInModifyOrderMode();
    }

    /**
     * Starts changing an order: the message bar shows its delivery time.
     */
    public void enableEditMode() {
        updateMessageBarIfRequired();
    }

    /**
     * Ends changing an order.
     */
    public void endEditMode() {
        clearModifyPreference();
        updateMessageBarIfRequired();
    }

    /**
     * Forgets the order being changed.
     */
    public void clearModifyPreference() {
        new OrderPreferences(Settings.GetSingltone().getAppContext()).clearModifyOrder();
    }

    /**
     * Shows the modify-order message bar while an order is being changed, and hides it otherwise.
     */
    public void updateMessageBarIfRequired() {
        if (isInModifyOrderMode()) {
            mMessageBar.setText(String.format(getString(R.string.edit_order_msg),
                    getAMPMInUpperCase(getModifyDisplayFormat())));
            mMessageBar.setVisibility(View.VISIBLE);
        } else {
            mMessageBar.setVisibility(View.GONE);
        }
    }

    /**
     * @return the delivery time of the order being changed, as shown to the user
     */
    public String getModifyDisplayFormat() {
        return new OrderPreferences(Settings.GetSingltone().getAppContext()).getModifyDisplayDeliveryTime();
    }

    /**
     * @return the text with "am" and "pm" in upper case
     */
    public String getAMPMInUpperCase(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("am", "AM").replace("pm", "PM");
    }

    public int getSelectedSortPosition() {
        return mSelectedSortPosition;
    }

    public void setSelectedSortPosition(int position) {
        mSelectedSortPosition = position;
    }

    /**
     * Tells the listener when the checkout countdown runs out.
     */
    public void setCountDownTimerListener(CountDownListener listener) {
        mCountDownListener = listener;
    }

    /**
     * Starts the checkout countdown, unless it runs already.
     */
    public void startTimer() {
        if (mCountDownTimer != null) {
            return;
        }
        mCountDownTimer = new CountDownTimer(CHECKOUT_TIMER_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mCountDownTimer = null;
                if (mCountDownListener != null) {
                    mCountDownListener.onFinish();
                }
            }
        }.start();
    }

    /**
     * Starts the checkout countdown again from its full length.
     */
    public void resetTimer() {
        stopTimer();
        startTimer();
    }

    /**
     * Stops the checkout countdown.
     */
    public void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Flies a copy of a product's image from the product to the cart.
     */
    public void makeFlyAnimation(final ImageView productImage, Button addButton) {
        View cart = findViewById(R.id.menu_cart);
        if (cart == null) {
            return;
        }
        int[] from = new int[2];
        int[] to = new int[2];
        productImage.getLocationInWindow(from);
        cart.getLocationInWindow(to);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.1f, 1f, 0.1f));
        set.addAnimation(new TranslateAnimation(0, to[0] - from[0], 0, to[1] - from[1]));
        set.setDuration(600);
        productImage.setVisibility(View.VISIBLE);
        productImage.startAnimation(set);
        productImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                productImage.setVisibility(View.GONE);
            }
        }, 600);
    }

    /**
     * Opens the app with the given package, or its store page where it is not installed.
     */
    public void launchOtherApps(String packageName, Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogAdapter.verbose(TAG, "No app for " + packageName);
        }
    }

    /**
     * Opens the cart dialog (tag "shopping") over the screen shown now. backFragmentTag is the back
     * stack entry the cart's close pops to, or null to just close it.
     */
    public void showMyCartDialog(String backFragmentTag) {
        Fragment current = getCurrentFragment();
        if (!(current instanceof BaseFragment)) {
            return;
        }
        BaseFragment baseFragment = (BaseFragment) current;
        PLMyShoppingCartDialog cartDialog = new PLMyShoppingCartDialog();
        cartDialog.setBaseFragment(baseFragment);
        cartDialog.setBackFragmentTag(backFragmentTag);
        baseFragment.setShoppingCartOpen(true);
        cartDialog.show(fm, "shopping");
    }

    /**
     * Closes the cart dialog, if it shows.
     */
    public void dismissMyShoppingCartDialog() {
        Fragment fragment = fm.findFragmentByTag("shopping");
        if (fragment instanceof PLMyShoppingCartDialog) {
            ((PLMyShoppingCartDialog) fragment).dismiss();
        }
    }

    /**
     * The product details screen changed a product's quantity in the cart: the cart badge follows.
     */
    @Override
    public void onDetailItemChangedIncart() {
        showCartCount();
    }

    /**
     * Shows the modify-order message bar (only while an order is being changed), or hides it.
     */
    public void showModiyOrderView(boolean show) {
        if (show) {
            updateMessageBarIfRequired();
        } else {
            mMessageBar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the customer's orders under the delivery tab, over the home screen.
     */
    public void onClickOfMyOrders() {
        clearAllStacks();
        mBottomBar.selectTabAtPosition(BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION, true);
        // A signed-in user whose session has run out signs in again first (fingerprint or
        // password), which then opens the orders.
        if (new LoginPreferences(this).getIsLoggedIn() && !Settings.GetSingltone().isSessionValid()) {
            launchReAuthentication(ReAuthenticationSource.ORDERS);
            return;
        }
        fm.beginTransaction().replace(R.id.fragment_container, new OrdersFragment(), "delivary")
                .addToBackStack("delivary").commit();
    }

    /**
     * Opens the customer's account over the home screen, after a re-authentication when the
     * session has run out.
     */
    public void onClickOfMyAccount() {
        clearAllStacks();
        if (!Settings.GetSingltone().isSessionValid()) {
            launchReAuthentication(ReAuthenticationSource.ACCOUNT);
            return;
        }
        addFragment(new MyAccountFragmentMVVM(), "account", "home");
    }

    /**
     * Asks the user to authenticate again, by fingerprint where one is enrolled, else by password;
     * the screen of the source opens afterwards.
     */
    private void launchReAuthentication(ReAuthenticationSource source) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("source", source);
        if (FingerprintUtil.isFingerLockEnroled(this)) {
            FingerprintAuthenticationDialogFragment dialog = new FingerprintAuthenticationDialogFragment();
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "fp");
        } else {
            SignAgainFragment signAgainFragment = new SignAgainFragment();
            signAgainFragment.setArguments(bundle);
            fm.beginTransaction().replace(R.id.fragment_container, signAgainFragment, "signAgain")
                    .addToBackStack("signAgain").commit();
        }
    }

    /**
     * Opens the scan screen (the one ScanFragmentFactory picks for this device) under the scan tab,
     * over the home screen, from whatever screen shows now.
     */
    public void launchScanFromAnywhere() {
        clearAllStacks();
        mBottomBar.selectTabAtPosition(BottomNavigationBar.BNB_SCAN_ITEM_POSITION, true);
        fm.beginTransaction().replace(R.id.fragment_container, ScanFragmentFactory.getScanFragment(this),
                ScanFragmentFactory.getClassString(this)).addToBackStack("scan").commit();
    }

    /**
     * @return the delegate that receives J4U offers loaded after the store changed
     */
    public HandleJ4UOffersFactory.J4UOffersNWDelegate getJ4uDelegate() {
        return mJ4uDelegate;
    }

    /**
     * @return the delegate of the brand validations screens start after the store changed
     */
    public HandleBrandValidation.BrandValidationNWHandler getBrandValidationDelegate() {
        return mBrandValidationDelegate;
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        stopProgressDialog();
        super.onDestroy();
    }
}

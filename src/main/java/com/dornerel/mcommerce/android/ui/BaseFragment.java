package com.dornerel.mcommerce.android.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.db.CartDBManager;
import com.dornerel.mcommerce.android.db.PromosDBManager;
import com.dornerel.mcommerce.android.listener.UserTypeChangedEvent;
import com.dornerel.mcommerce.android.model.AisleObject;
import com.dornerel.mcommerce.android.model.Cart;
import com.dornerel.mcommerce.android.model.OrderObject;
import com.dornerel.mcommerce.android.model.PromoCode;
import com.dornerel.mcommerce.android.nwhandler.ExternalNWCartDelegate;
import com.dornerel.mcommerce.android.nwhandler.HandlePromoCodeByID;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.OktaPreferences;
import com.dornerel.mcommerce.android.preferences.OrderPreferences;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.UserSession;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Base of the app's screens: keeps the host MainActivity and its action bar, and gives the screens
 * the common action-bar, dialog, keyboard, navigation and modify-order helpers.
 */
public abstract class BaseFragment extends Fragment {

    protected static final String TAG = "BaseFragment";

    /**
     * Screens whose top margin {@link #setMarginFromTopAction(SCREEN)} sets.
     */
    public enum SCREEN {CLUB_CARD, PROMO_CODE_DETAIL, PROMO_CODE_LIST, SIGNIN_AGAIN, SORT, SPECIAL}

    /**
     * What the custom action bar of a screen shows: the title's visibility, the logo's, the tool bar
     * button's, the title, and whether the cross (close) button shows.
     */
    public static class ActionBarProperties {
        private final int titleVisibility;
        private final int logoVisibility;
        private final int buttonVisibility;
        private final String title;
        private boolean crossButtonVisible = true;
        private boolean buttonEnabled = true;

        public ActionBarProperties(int titleVisibility, int logoVisibility, int buttonVisibility, String title) {
            this.titleVisibility = titleVisibility;
            this.logoVisibility = logoVisibility;
            this.buttonVisibility = buttonVisibility;
            this.title = title;
        }

        /**
         * As the four-argument form; buttonEnabled says whether the tool bar button takes taps, and
         * crossButtonVisible whether the cross button shows.
         */
        public ActionBarProperties(int titleVisibility, int logoVisibility, int buttonVisibility, String title,
                                   boolean buttonEnabled, boolean crossButtonVisible) {
            this(titleVisibility, logoVisibility, buttonVisibility, title);
            this.buttonEnabled = buttonEnabled;
            this.crossButtonVisible = crossButtonVisible;
        }

        public void setCrossButtonVisible(boolean crossButtonVisible) {
            this.crossButtonVisible = crossButtonVisible;
        }
    }

    protected MainActivity activity;
    protected ActionBar actionBar;
    /**
     * Tag of the screen that opened this one.
     */
    protected String callingFragment;

    /**
     * The progress dialog while one shows (startProgressDialog), else null.
     */
    protected ProgressDialog dialog;
    /**
     * The cart dialog while it shows over this screen (set by the cart itself), else null.
     */
    public PLMyShoppingCartDialog shoppingdialog;
    /**
     * True while the cart dialog opened from this screen is open.
     */
    protected boolean isShoppingCartOpen = false;
    /**
     * Tool bar button of the custom action bar, and what changeToolBarButtonState last set on it
     * (null: as the action bar properties say).
     */
    private Button toolBarButton;
    private String toolBarButtonText;
    private Boolean toolBarButtonEnabled;
    private Integer toolBarButtonVisibility;

    /**
     * Sets up the presenter of the screen, where it has one; called from onCreate.
     */
    abstract void initializePresenter();

    /**
     * Every screen takes part in the options menu, so its onPrepareOptionsMenu (where screens set up
     * their action bar) runs. The host activity and its action bar are kept from here on, for the
     * screens that use them before (or without) initViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activity = (MainActivity) getActivity();
        actionBar = activity.getSupportActionBar();
        // The screens bind their presenter in onCreateView, so it is set up before.
        initializePresenter();
    }

    /**
     * Keeps the host activity and its action bar; subclasses then find their views.
     */
    protected void initViews(View view) {
        activity = (MainActivity) getActivity();
        actionBar = activity.getSupportActionBar();
    }

    /**
     * Back navigation of the screen: goes back one screen. Screens that must ask first (unsaved
     * changes) override it.
     */
    protected void onBackPressed() {
        activity.fm.popBackStack();
    }

    /**
     * Hides the cart, search and scan items of the action bar, which leaves the title its room.
     */
    protected void hideMenuItems(Menu menu) {
        if (menu != null) {
            menu.findItem(R.id.menu_cart).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_scan).setVisible(false);
        }
    }

    /**
     * Shows (or hides) the screen's custom action bar: its title, the tool bar button (Next, Done...)
     * where the properties show it, and a cross button. The listener runs on a tap of the tool bar
     * button where it shows, else on a tap of the cross; the cross goes back where it has no listener.
     */
    public void showCustomActionBar(boolean show, Fragment fragment, final View.OnClickListener listener,
                                    ActionBarProperties properties) {
        if (actionBar == null) {
            return;
        }
        if (!show) {
            actionBar.setDisplayShowCustomEnabled(false);
            return;
        }
        View customView = LayoutInflater.from(activity).inflate(R.layout.custom_toolbar_bar, null);
        TextView title = customView.findViewById(R.id.tvTitle);
        title.setText(properties.title);
        title.setVisibility(properties.titleVisibility);
        ImageView cross = customView.findViewById(R.id.img_cross);
        cross.setVisibility(properties.crossButtonVisible ? View.VISIBLE : View.GONE);
        toolBarButton = customView.findViewById(R.id.btn_toolbar);
        toolBarButton.setVisibility(toolBarButtonVisibility != null ? toolBarButtonVisibility : properties.buttonVisibility);
        toolBarButton.setEnabled(toolBarButtonEnabled != null ? toolBarButtonEnabled : properties.buttonEnabled);
        if (toolBarButtonText != null) {
            toolBarButton.setText(toolBarButtonText);
        }
        final boolean buttonShown = properties.buttonVisibility == View.VISIBLE;
        if (buttonShown) {
            InstrumentationCallbacks.setOnClickListenerCalled(toolBarButton, listener);
        }
        InstrumentationCallbacks.setOnClickListenerCalled(cross, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !buttonShown) {
                    listener.onClick(v);
                } else {
                    activity.fm.popBackStack();
                }
            }
        });
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(customView);
    }

    /**
     * Hides the soft keyboard.
     */
    protected void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * @return true when a screen reader (touch exploration) is on
     */
    public boolean isAccessibilityEnabled() {
        AccessibilityManager manager = (AccessibilityManager) Settings.GetSingltone().getAppContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Shows the progress dialog while the screen loads, with the screen's progress text.
     */
    public void showLoading() {
        startProgressDialog(getProgressBarText(), getActivity());
    }

    /**
     * @return the text of the progress dialog showLoading shows; screens override it (e.g. "Signing in")
     */
    public String getProgressBarText() {
        return getString(R.string.please_wait);
    }

    public void hideLoading() {
        endProgressDialog();
    }

    /**
     * Shows an error message in a dialog. Screens with an error summary override it to show the
     * message there when showInSummary is true.
     */
    public void showError(String message, boolean showInSummary) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Shows a modal progress dialog with the given message.
     */
    public void startProgressDialog(String message, Context context) {
        endProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Closes the progress dialog, if one shows.
     */
    public void endProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Tells the user when there is no network.
     *
     * @return true when there is no network (and the message shows)
     */
    public boolean showNetworkNotAvailableError() {
        ConnectivityManager manager = (ConnectivityManager) Settings.GetSingltone().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return false;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.network_error_title)
                .setMessage(R.string.network_error_message)
                .setPositiveButton(R.string.ok, null)
                .show();
        return true;
    }

    /**
     * Shows a server's error with retry and cancel buttons.
     */
    public void displayServerErrors(String errorCode, String message, DialogInterface.OnClickListener positiveListener,
                                    DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.server_error_title)
                .setMessage(message)
                .setPositiveButton(R.string.retry, positiveListener);
        if (negativeListener != null) {
            builder.setNegativeButton(R.string.cancel, negativeListener);
        }
        builder.show();
    }

    /**
     * Shows the given screen over this one, on the back stack named backStackName.
     */
    public void addFragment(Fragment fragment, String tag, String backStackName) {
        ((MainActivity) getActivity()).addFragment(fragment, tag, backStackName);
    }

    public void addFragment(Fragment fragment, String tag, String backStackName, boolean allowStateLoss) {
        ((MainActivity) getActivity()).addFragment(fragment, tag, backStackName, allowStateLoss);
    }

    /**
     * Goes to the home screen.
     */
    public void homeScreenLaunch() {
        ((MainActivity) getActivity()).launchHomeFragment();
    }

    /**
     * Clears the back stack and shows the sign-in screen, under the tag "startup" that the screens
     * leading back to sign-in look for.
     */
    public void SignInScreenLaunch() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.clearAllStacks();
        mainActivity.fm.beginTransaction().replace(R.id.fragment_container, new SignInFragment(), "startup").commit();
    }

    /**
     * Delegate of the guest-cart merge after sign-in or registration. The merge handler stores the
     * merged cart itself, so the delegate only redraws the cart badge. It is kept in a field, as the
     * handler holds its delegate weakly.
     */
    private final ExternalNWCartDelegate cartNwDelegate = new ExternalNWCartDelegate() {
        @Override
        public void onCartRetrieved(Cart cart) {
            showOrHideBadge();
        }

        @Override
        public void onError(NetworkError error) {
            LogAdapter.verbose(TAG, "Cart merge failed: " + error.getErrorString());
        }
    };

    /**
     * @return the delegate that takes the merged cart after sign-in or registration
     */
    public ExternalNWCartDelegate getCartNwDelegate() {
        return cartNwDelegate;
    }

    /**
     * Signs the customer out: ends the session and forgets its tokens, the stored credentials, the
     * time stamps, the cart and an order being changed; of the customer's preferences only the
     * temporary ZIP and the store stay. The drawer then offers sign-in again and home shows.
     */
    public void processLogout() {
        Context context = Settings.GetSingltone().getAppContext();
        UserSession.getInstance().signUserOut();
        UserSession.getInstance().clearToken();
        OktaPreferences oktaPreferences = new OktaPreferences(context);
        oktaPreferences.setAccessToken(null);
        oktaPreferences.setRefreshToken(null);
        new LoginPreferences(context).clear();
        new TimeStampPreferences(context).clear();
        UserPreferences userPreferences = new UserPreferences(context);
        String zipCode = userPreferences.getTemporaryZip();
        String storeId = userPreferences.getStoreId();
        userPreferences.clear();
        userPreferences.setTemporaryZip(zipCode);
        userPreferences.setStoreId(storeId);
        Settings.clearCartArray();
        new CartPreferences(context).clear();
        new CartDBManager().deleteData("cart", null, null);
        EventBus.getDefault().post(new UserTypeChangedEvent());
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.endEditMode();
        mainActivity.navDrawerListAdapter.notifyDataSetChanged();
        mainActivity.launchHomeFragment();
    }

    /**
     * @param errorCode a server error code, e.g. "RSS01060E"
     * @return the message shown for it; codes without their own message get the service-problem text
     */
    public String getErrorCodeMapping(String errorCode) {
        if ("RSS01060E".equals(errorCode)) {
            return getString(R.string.email_password_mismatch);
        } else if ("RSS01025E".equals(errorCode)) {
            return getString(R.string.account_locked);
        }
        return getString(R.string.service_problem_text);
    }

    /**
     * Shows the cart's changes on the screen: the base redraws the cart badge; screens with product
     * lists override it to reload them.
     */
    public void refreshAdapter() {
        showOrHideBadge();
    }

    /**
     * Forgets the order being changed.
     */
    public void clearModifyPreference() {
        ((MainActivity) getActivity()).clearModifyPreference();
    }

    /**
     * Updates the cart badge of the action bar, so it follows the cart.
     */
    public void showOrHideBadge() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showCartCount();
        }
    }

    /**
     * Sets the top margin of the fragment container for the given screen: below the tool bar, and
     * below the search bar where the screen shows it, and below the modify-order bar while an order
     * is changed.
     */
    public void setMarginFromTopAction(SCREEN screen) {
        int margin;
        switch (screen) {
            case SORT:
            case SIGNIN_AGAIN:
                margin = getResources().getDimensionPixelSize(R.dimen.app_bar_height);
                break;
            default:
                margin = getResources().getDimensionPixelSize(R.dimen.collapse_app_bar_height);
                break;
        }
        if (MainActivity.isInModifyOrderMode()) {
            margin += getResources().getDimensionPixelSize(R.dimen.green_patch_height);
        }
        ((MainActivity) getActivity()).setMarginToConatiner(margin);
    }

    /**
     * Subscribes this screen to the app's events.
     */
    public void registerBaseEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterBaseEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the tag of the screen that opened this one.
     */
    public void setCallingFragmentTAG(String callingFragment) {
        this.callingFragment = callingFragment;
    }

    /**
     * @return the tag of the screen shown now
     */
    public String getCurrentFragmentTAG() {
        Fragment current = ((MainActivity) getActivity()).getCurrentFragment();
        return current == null ? null : current.getTag();
    }

    /**
     * Gives the screen the tag it is shown under, before it is shown. Screens that keep their tag
     * override it.
     */
    public void setCurrentFragmentTAG(String currentFragmentTAG) {
    }

    /**
     * A department (aisle) tapped in a list of departments. Screens that list departments override
     * it to open the department's products.
     */
    public void onItemClick(AisleObject aisleObject) {
    }

    /**
     * Opens the details of a promo code deal over this screen: the deal's products are fetched
     * from the server (stored under the deal's id) and its screen lists them.
     */
    public void showPromoCodeDetails(final PromoCode promoCode) {
        startProgressDialog(getString(R.string.please_wait), getActivity());
        new HandlePromoCodeByID(new HandlePromoCodeByID.PromoProductsNWDelegate() {
            @Override
            public void onPromoProductsReceived(java.util.List<com.dornerel.mcommerce.android.model.ProductObject> listProducts) {
                endProgressDialog();
                if (!isAdded()) {
                    return;
                }
                PromoCodeDetailFragment fragment = new PromoCodeDetailFragment();
                fragment.setPromoCode(promoCode);
                fragment.setProducts(PromosDBManager.getProductsForPromo(promoCode.getDealID()));
                fragment.setCallingFragmentTAG(getTag());
                fragment.setCurrentFragmentTAG("promocodedetail");
                addFragment(fragment, "promocodedetail", getTag());
            }

            @Override
            public void onError(NetworkError error) {
                endProgressDialog();
                if (!isAdded()) {
                    return;
                }
                displayServerErrors(error.getErrorCode(), error.getErrorString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPromoCodeDetails(promoCode);
                    }
                }, null);
            }
        }, promoCode).startNwConnection();
    }

    public boolean isInModifyOrderMode() {
        return MainActivity.isInModifyOrderMode();
    }

    /**
     * @return the number of the order being changed
     */
    public String getModifyOrderNumber() {
        return new OrderPreferences(Settings.GetSingltone().getAppContext()).getModifyOrderNumber();
    }

    /**
     * @return the store of the order being changed
     */
    public String getModifyOrderStore() {
        return new OrderPreferences(Settings.GetSingltone().getAppContext()).getModifyOrderStore();
    }

    /**
     * Sets the tool bar button's visibility (View.VISIBLE, View.INVISIBLE, View.GONE).
     */
    public void changeToolBarButtonState(int visibility) {
        toolBarButtonVisibility = visibility;
        if (toolBarButton != null) {
            toolBarButton.setVisibility(visibility);
        }
    }

    /**
     * Lets the tool bar button take taps, or not.
     */
    public void changeToolBarButtonState(boolean enabled) {
        toolBarButtonEnabled = enabled;
        if (toolBarButton != null) {
            toolBarButton.setEnabled(enabled);
        }
    }

    /**
     * Lets the tool bar button take taps, or not, and sets its text (e.g. "Done").
     */
    public void changeToolBarButtonState(boolean enabled, String text) {
        toolBarButtonText = text;
        changeToolBarButtonState(enabled);
        if (toolBarButton != null) {
            toolBarButton.setText(text);
        }
    }

    /**
     * Cancel of an order tapped in an order's edit sheet. Screens that list orders override it.
     */
    public void onCancelItemClick(OrderObject orderObject) {
    }

    /**
     * Edit cart of an order tapped in an order's edit sheet. Screens that list orders override it.
     */
    public void onModifyItemClick(OrderObject orderObject) {
    }

    /**
     * Change of delivery date of an order tapped in an order's edit sheet. Screens that list orders
     * override it.
     */
    public void onChangeTimeItemClick(OrderObject orderObject) {
    }

    /**
     * Opens the delivery window (slot reservation) screen over this screen, on the back stack named
     * after the tag of the screen that asks. args carries the order number and store of the order
     * whose slot changes (PickUpDeliveryWindowFragment.ORDER_ID_KEY, ORDER_STORE_ID_KEY), or is null
     * for a new slot. A screen that listens for window changes is told when the window closes.
     */
    public void launchDeliverySlotFragment(String tag, Bundle args) {
        PickUpDeliveryWindowFragment deliveryWindowFragment = new PickUpDeliveryWindowFragment();
        deliveryWindowFragment.setArguments(args);
        deliveryWindowFragment.setBaseFragment(this);
        if (this instanceof PickUpDeliveryWindowFragment.DeliveryWindowChangeListener) {
            deliveryWindowFragment.addDeliveryWindowChangeListener((PickUpDeliveryWindowFragment.DeliveryWindowChangeListener) this);
        }
        androidx.fragment.app.FragmentTransaction transaction = ((MainActivity) getActivity()).fm.beginTransaction();
        transaction.addToBackStack(tag);
        deliveryWindowFragment.show(transaction, "deliveryWindow");
    }

    /**
     * Resets the look of the checkout substitution screen's "all items" buttons once a single item's
     * choice changed. Overridden by that screen.
     */
    public void unColorsubstitutionAllButton() {
    }

    /**
     * Removes the given promo codes from the cart. Overridden by the checkout promo code screen.
     */
    public void deletePromoCode(ArrayList<String> delete) {
    }

    /**
     * Brings a hint beside a field into view once the keyboard opened over the field.
     */
    public void rightHintMovePositionUp(TextView hint) {
        if (hint == null || hint.getParent() == null) {
            return;
        }
        hint.setVisibility(View.VISIBLE);
        Rect rect = new Rect(0, 0, hint.getWidth(), hint.getHeight());
        hint.getParent().requestChildRectangleOnScreen(hint, rect, false);
    }

    /**
     * Remembers whether the cart dialog opened from this screen is open.
     */
    public void setShoppingCartOpen(boolean open) {
        isShoppingCartOpen = open;
    }

    /**
     * Redraws the cart badge after the cart changed, and the number of products the cart dialog
     * heads its list with while it is open.
     */
    public void updateCartBadge() {
        showOrHideBadge();
        if (shoppingdialog != null) {
            shoppingdialog.setCartQuantity(new CartDBManager().dataExists("cart", null, null, null));
        }
    }

    /**
     * Adds up the cart held locally (each item's unit price times its quantity) into the cart total
     * of {@link Settings#getCartTotal()}.
     */
    public void totalCalculation() {
        double total = 0;
        Cursor cursor = new CartDBManager().fetchData("cart", new String[]{"total_price", "quantity"},
                null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                total += cursor.getDouble(0) * cursor.getDouble(1);
            }
            cursor.close();
        }
        Settings.setCartTotal(total);
    }

    /**
     * Reloads what this screen shows from the cart after checkout closed over the given cart dialog.
     * Screens that show cart data override it.
     */
    public void fetchData(PLMyShoppingCartDialog shoppingCartDialog) {
    }

    /**
     * Shows that the screen is working. Screens with their own progress bar override it.
     */
    public void showProgressBar() {
        showLoading();
    }

    /**
     * Space kept under the last row of the screen's list (set by the screens that list products),
     * null where the screen keeps none.
     */
    protected BottomOffsetDecoration bottomOffsetDecoration;

    /**
     * Keeps the given space (in pixels) under the last row of a list, so the bottom bar does not
     * hide it.
     */
    public static class BottomOffsetDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
        private final int bottomOffset;

        public BottomOffsetDecoration(int bottomOffset) {
            this.bottomOffset = bottomOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, androidx.recyclerview.widget.RecyclerView parent,
                                   androidx.recyclerview.widget.RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int count = state.getItemCount();
            if (count > 0 && parent.getChildAdapterPosition(view) == count - 1) {
                outRect.set(0, 0, 0, bottomOffset);
            }
        }
    }

    /**
     * Keeps the screen's bottom offset under the last row of the list.
     */
    public void addBottomPadding(androidx.recyclerview.widget.RecyclerView view) {
        if (bottomOffsetDecoration != null) {
            view.removeItemDecoration(bottomOffsetDecoration);
            view.addItemDecoration(bottomOffsetDecoration);
        }
    }

    /**
     * Takes the screen's bottom offset away from the list.
     */
    public void removeBottomPadding(androidx.recyclerview.widget.RecyclerView view) {
        if (bottomOffsetDecoration != null) {
            view.removeItemDecoration(bottomOffsetDecoration);
        }
    }

    /**
     * Scrolls the screen's list to the row at the position. Screens with such a list override it.
     */
    public void scrollToPosition(int position) {
    }

    /**
     * Opens the products of an aisle tapped in a list of aisles. Screens that list aisles override
     * it.
     */
    public void launchProductView(AisleObject aisleObject) {
    }

    /**
     * Opens the products the bundle selects (table "tablename", "whereclause", "selectionarg",
     * "title", "bundle_aisleId") over this screen.
     */
    public void launchProductView(Bundle bundle) {
        ProductPodFragmentMVVM productPodFragment = new ProductPodFragmentMVVM();
        productPodFragment.setArguments(bundle);
        addFragment(productPodFragment, "shopbyaislepod", getTag());
    }

    /**
     * Opens the details of a product over this screen.
     *
     * @param isFromMyCart true when opened from the cart
     */
    public void viewInfoForProductIDFromDialog(com.dornerel.mcommerce.android.model.ProductObject product, boolean isFromMyCart) {
        viewInfoForProductIDFromDialog(product, isFromMyCart, false);
    }

    /**
     * As {@link #viewInfoForProductIDFromDialog(com.dornerel.mcommerce.android.model.ProductObject, boolean)};
     * isProp65Clicked opens the details at the product's Prop 65 warning.
     */
    public void viewInfoForProductIDFromDialog(com.dornerel.mcommerce.android.model.ProductObject product, boolean isFromMyCart,
                                               boolean isProp65Clicked) {
        Bundle args = new Bundle();
        args.putString("id", product.getProductId());
        args.putString("name", product.getName());
        args.putString("imagelink", product.getImageLink());
        args.putString("sellByWeight", product.getSellByWeight());
        args.putInt("displayType", product.getDisplayType());
        args.putString("upc", product.getUpc());
        if (!product.getAvailableOffers().isEmpty()) {
            args.putString("availableOffers", new com.google.gson.Gson().toJson(product.getAvailableOffers()));
        }
        if (product.getAisleId() != null) {
            args.putString("aisleId", product.getAisleId());
        }
        PLProductDetailFragment detailFragment = new PLProductDetailFragment();
        detailFragment.setArguments(args);
        detailFragment.setProduct(product);
        detailFragment.setFromMyCart(isFromMyCart);
        detailFragment.setProp65Clicked(isProp65Clicked);
        detailFragment.setCallingFragmentTAG(getTag());
        addFragment(detailFragment, "productdetail", getTag());
    }
}

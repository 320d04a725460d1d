/*
 * Shows the shopping cart as a full-screen dialog fragment. After a short delay it loads the cart
 * items, the cart summary and, for signed-in users, the selected delivery slot through network
 * handlers, then fills a RecyclerView adapter and the total, minimum-basket and free-delivery
 * labels. Two markers in runningCartNetworkCalls track whether the item and summary requests are
 * still pending, so the one-time cart analytics fire only after both paths have ended. Item
 * changes arrive as EventBus events, which refresh the list and refetch the summary once a shared
 * static counter of pending item updates drops below one. The checkout button is enabled only when
 * the cart total reaches the stored minimum basket value, and its listener routes to sign-in,
 * re-authentication or the checkout dialog.
 */
package com.dornerel.mcommerce.android.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.dornerel.mcommerce.android.adapters.NewMyCartAdapter;
import com.dornerel.mcommerce.android.db.BaseDBManager;
import com.dornerel.mcommerce.android.listener.CartItemUpdateEvent;
import com.dornerel.mcommerce.android.listener.DeliverySlotUpdateNeededEvent;
import com.dornerel.mcommerce.android.model.Cart;
import com.dornerel.mcommerce.android.model.CartPromoCodeObject;
import com.dornerel.mcommerce.android.model.NewCartSummary;
import com.dornerel.mcommerce.android.model.OfferObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.ExternalNWCartDelegate;
import com.dornerel.mcommerce.android.nwhandler.HandleCartSummary;
import com.dornerel.mcommerce.android.nwhandler.HandleCurrentCart;
import com.dornerel.mcommerce.android.nwhandler.HandleGetCart;
import com.dornerel.mcommerce.android.nwhandler.HandleGetUserSelectedSlots;
import com.dornerel.mcommerce.android.nwhandler.HandleJ4UOffersFactory;
import com.dornerel.mcommerce.android.nwhandler.HandlePromoCodeGet;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.CartPreferences;
import com.dornerel.mcommerce.android.preferences.CheckOutPreferences;
import com.dornerel.mcommerce.android.preferences.DeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.FreeDeliveryTypePreferences;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.dornerel.mcommerce.android.preferences.OrderPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.AnalyticsScreen;
import com.dornerel.mcommerce.android.util.DialogButton;
import com.dornerel.mcommerce.android.util.LogAdapter;
import com.dornerel.mcommerce.android.util.MyPurchasesSwipeHelper;
import com.dornerel.mcommerce.android.util.ProductUIUtil;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.Utils;
import com.dornerel.mcommerce.android.util.analytics.DataKeys;
import com.dornerel.mcommerce.android.util.fingerprintunlock.FingerprintAuthenticationDialogFragment;
import com.dornerel.mcommerce.android.util.fingerprintunlock.FingerprintUtil;
import com.dornerel.mcommerce.android.viewholders.ItemCartViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles View clicks only for the close icon. The checkout button uses the separate listener
 * field, so it can be detached by setting a null listener whenever checkout is not allowed.
 */
public class PLMyShoppingCartDialog extends AppCompatDialogFragment implements View.OnClickListener {
    public static final String ARG_ORDER = "ARG_ORDER";
    /**
     * Markers placed in runningCartNetworkCalls while the item and summary requests are pending.
     * Removing them decides when executeCartAnalytics may run.
     */
    private static final String CART_ITEMS = "cart_items";
    private static final String CART_SUMMARY = "cart_summary";
    /**
     * ORDER BY clause passed to the local database query, so cart rows come back grouped by
     * department, then aisle, then product name.
     */
    private static final String ORDER_BY = "dept_name,aisle_name, product_name ASC ";

    private BaseFragment frag;
    private RelativeLayout llBottomCheckout;
    /**
     * List handed to the adapter when it is built. setEmptyLayout appends a footer row with item
     * type 4 to this same list, so a non-empty list holds one row more than there are products.
     */
    private ArrayList<ProductObject> arrayProductObject;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private View emptyLayout;
    private NewMyCartAdapter adapter;
    private TextView txtTotal;
    private TextView txtReamining;
    private ImageView moreInfo;
    private RelativeLayout checkoutInfoLayout;
    private Button btnCheckout;
    private String currentFragTAG = "";
    private Button btnStartShopping;
    private MainActivity activity;
    private static String TAG = "MyCartDialog";
    /**
     * When set, closing the cart first pops the back stack up to and including this entry before
     * dismissing. onActivityCreated also picks the exit window animation instead of the default
     * one.
     */
    private String backFragmentTag = null;
    private TextView txtQuantity;
    private TextView txtTitle;
    private ImageView imgCross;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View linearSubTotal;
    private NewCartSummary cartSummaryData;
    private CartPromoCodeObject promoCodeData;
    /**
     * Modify-order flag captured once in onCreateView. checkForFreeDelivery reads this copy, while
     * most other paths ask MainActivity.isInModifyOrderMode() each time.
     */
    private boolean isInModifyOrderMode;
    private ViewGroup mEditOrderContainer;
    private TextView mOrderTimeMsgTextView;
    private TextView mExitTextView;
    private TextView mShopTextView;
    private TextView mChangeSavedTextView;
    private boolean isStateTracked = false;


    /**
     * onCreateView adds both markers once, before the delayed fetch, and each delegate removes its
     * own. ArrayList.remove(Object) takes out a single matching entry, and removing an entry that
     * is absent does nothing.
     */
    private ArrayList<String> runningCartNetworkCalls = new ArrayList<String>();
    private static final String UPDATE_MAP_KEY = "UPDATE_MAP_KEY";
    /**
     * Static, so the count of outstanding item updates is shared by every instance of this dialog
     * and outlives a dismissal. It only ever uses the single UPDATE_MAP_KEY entry.
     */
    private static ConcurrentHashMap<String, Integer> itemUpdateMapCount = new ConcurrentHashMap<String, Integer>();
    /**
     * Scroll position saved before the adapter is replaced, so a reload does not jump the list
     * back to the top.
     */
    private Parcelable recyclerViewState;


    static {
        // Seeds the only key with 0, so the get() calls in incrementItemUpdateCount and
        // decrementItemUpdateCount never unbox a null.
        itemUpdateMapCount.put(UPDATE_MAP_KEY, 0);
    }

    /**
     * Must be called before the dialog is shown. frag is dereferenced without null checks in
     * onResume, onStop, onDismiss and in every network callback.
     */
    public void setBaseFragment(BaseFragment frag) {
        this.frag = frag;

    }

    public String getBackFragmentTag() {
        return backFragmentTag;
    }

    public void setBackFragmentTag(String backFragmentTag) {
        this.backFragmentTag = backFragmentTag;
    }

    public static String getFragmentTag() {
        return "";
    }

    /*
     * launch SignIn Fragment
     */
    private void launchSignInFragment() {
        // Replaces the main fragment container with the sign-in screen under the SIGN_IN_ROOT
        // back-stack entry. The arguments mark the request as coming from inside the app and from
        // the shopping cart. The checkout listener dismisses the cart before calling this.
        SignInFragment signInFragment = new SignInFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("KEY_INSIDE_APP", "true");
        mBundle.putSerializable("ARG_COME_FROM", "shoppingcart");
        signInFragment.setArguments(mBundle);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, signInFragment, "SIGN_IN_ROOT").addToBackStack("SIGN_IN_ROOT").commit();
    }


    /**
     * Re-authenticates a user whose session is no longer valid. With a fingerprint enrolled, the
     * fingerprint dialog opens on top of the cart and the cart stays open. Otherwise the cart is
     * dismissed and the sign-again screen replaces the main container.
     */
    private void launchSignInAgainFragment() {
        if (FingerprintUtil.isFingerLockEnroled(activity)) {
            FingerprintAuthenticationDialogFragment fingerprintAuthenticationDialogFragment = new FingerprintAuthenticationDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("source", MainActivity.ReAuthenticationSource.CART);
            fingerprintAuthenticationDialogFragment.setArguments(bundle);
            fingerprintAuthenticationDialogFragment.setFragment(frag);
            // The fingerprint dialog goes through the platform fragment manager, unlike the
            // sign-in screens, which use the support manager.
            fingerprintAuthenticationDialogFragment.show(activity.getFragmentManager(), "fp");
        } else {
            dismiss();
            SignAgainFragment signAgainFragment = new SignAgainFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("source", MainActivity.ReAuthenticationSource.CART);
            signAgainFragment.setArguments(bundle);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, signAgainFragment, "signAgain").addToBackStack("signAgain").commit();
        }


    }

    /*
    * launch checkout fragment
    */
    private void showCheckOutPage() {
        // Opens CheckoutFragment as its own dialog through this fragment's manager without
        // dismissing the cart, so the cart remains beneath it. Used in modify-order mode once the
        // session check passes.
        FragmentManager fm = getFragmentManager();
        CheckoutFragment checkoutFragment = new CheckoutFragment();
        checkoutFragment.setBaseFragment(frag);
        checkoutFragment.show(fm, "CheckoutFragment");
    }


    /**
     * Unregisters from EventBus so a dismissed cart no longer reacts to item events, and clears
     * the host's cart-open flag. When an order is being modified, it restores the activity's
     * modify-order view and edit mode and refreshes the badge.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        unregisterEventBus();
        frag.setShoppingCartOpen(false);

        if (MainActivity.isInModifyOrderMode()) {
            activity.showModiyOrderView(true);
            activity.enableEditMode();
            frag.showOrHideBadge();
        }
    }


    /**
     * Registers with EventBus first, then builds the views, seeds both pending markers and
     * schedules fetchData after 500 ms on the current thread's looper. The getView() check skips
     * the fetch if the view was destroyed within that delay.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        registerEventBus();
        View rootView = inflater.inflate(R.layout.pl_shopping_cart_layout,
                container, false);

        // Assumes the host activity is MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();

        isInModifyOrderMode = MainActivity.isInModifyOrderMode();
        initViews(rootView);

        // Both markers have to be in place before any response can arrive. Otherwise an early
        // callback would see the other request as finished and report the analytics too soon.
        runningCartNetworkCalls.add(CART_SUMMARY);
        runningCartNetworkCalls.add(CART_ITEMS);


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    fetchData();
                }
            }
        }, 500);
        return rootView;
    }


    /**
     * Builds a plain platform Dialog with no title, a transparent background and full-screen size.
     * The empty RelativeLayout is only initial content, which DialogFragment replaces with the
     * view from onCreateView. The back key is routed to handleBackClick, so it follows the same
     * close path as the cross icon.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new android.app.Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                handleBackClick();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }


    /**
     * With a back tag, it pops the back stack through that entry, then waits 500 ms and dismisses
     * only if the dialog is still showing at that point. Without a tag it dismisses straight away,
     * if showing.
     */
    private void handleBackClick() {
        if (backFragmentTag != null) {
            getActivity().getSupportFragmentManager().popBackStack(backFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getDialog() != null && getDialog().isShowing()) {
                        dismiss();
                    }
                }
            }, 500);

        } else if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    /**
     * Binds every view and listener. It must run after activity is assigned, because it reads
     * strings through it. It ends with the checkout button disabled, which
     * setMinimumBasketValueLabel or setButtonEnbale later turn on.
     */
    private void initViews(View rootView) {

        Utils.resolveDialogTrimming(getDialog(), getContext(), rootView);
        mEditOrderContainer = (ViewGroup) rootView.findViewById(R.id.edit_order_view);
        mOrderTimeMsgTextView = (TextView) rootView.findViewById(R.id.orderTimeMsgTextView);
        mExitTextView = (TextView) rootView.findViewById(R.id.exitTextView);
        mShopTextView = (TextView) rootView.findViewById(R.id.tv_shop);
        mChangeSavedTextView = (TextView) rootView.findViewById(R.id.change_will_be_text_view);

        emptyLayout = rootView.findViewById(R.id.emptyLayout);

        btnStartShopping = (Button) rootView.findViewById(R.id.buttonContinueShopping);
        btnStartShopping.setOnClickListener(this);


        llBottomCheckout = (RelativeLayout) rootView.findViewById(R.id.ll_bottom_checkout);
        txtReamining = (TextView) rootView.findViewById(R.id.txt_remaining_amount);
        moreInfo = (ImageView) rootView.findViewById(R.id.moreInfo);
        moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when the stored free-delivery description is non-empty, shows the stored
                // disclaimer in a long Snackbar. The %@ placeholder is replaced with an app
                // string, and up to 30 lines are allowed, so long disclaimers are not cut to the
                // default two lines.
                FreeDeliveryTypePreferences deliveryTypePreferences = new FreeDeliveryTypePreferences(Settings.GetSingltone().getAppContext());
                if (!TextUtils.isEmpty(deliveryTypePreferences.getDescription())) {
                    Snackbar snackbar = Snackbar
                            .make(rootView.findViewById(R.id.checkout_cart), deliveryTypePreferences.getDisclaimer().replace("%@", Settings.GetSingltone().getAppContext().getString(R.string.safeway)), Snackbar.LENGTH_LONG);
                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setMaxLines(30);
                    snackbar.show();
                }
            }
        });
        checkoutInfoLayout = (RelativeLayout) rootView.findViewById(R.id.checkout_info_layout);
        linearSubTotal = rootView.findViewById(R.id.linear_subtotal);
        txtTotal = (TextView) rootView.findViewById(R.id.txt_total_amount);
        btnCheckout = (Button) rootView.findViewById(R.id.btn_checkout);

        imgCross = (ImageView) rootView.findViewById(R.id.img_cross);
        txtQuantity = (TextView) rootView.findViewById(R.id.tv_quant);
        txtTitle = (TextView) rootView.findViewById(R.id.tvTitle);

        imgCross.setOnClickListener(this);
        imgCross.setVisibility(View.VISIBLE);

        btnCheckout.setContentDescription(activity.getString(R.string.contentDescCheckoutButton));

        // In modify-order mode the checkout button becomes a confirm-changes button, and the edit
        // banner shows the modify time and a shop link.
        if (MainActivity.isInModifyOrderMode()) {
            btnCheckout.setText(activity.getString(R.string.confirm_changes));
            btnCheckout.setContentDescription(activity.getString(R.string.confirm_changes));
            mEditOrderContainer.setVisibility(View.VISIBLE);
            mShopTextView.setVisibility(View.VISIBLE);
            mOrderTimeMsgTextView.setText(String.format(activity.getString(R.string.edit_order_msg), activity.getAMPMInUpperCase(activity.getModifyDisplayFormat())));

            // Shared by the banner's message, exit and saved-changes texts. A tap clears the
            // modify preference through the activity and otherwise only logs.
            View.OnClickListener onConfirmChangesClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.clearModifyPreference();
                    Log.v(TAG, "Requested to confirm changes from cart;  doing nothing");
                }
            };

            mChangeSavedTextView.setOnClickListener(onConfirmChangesClickListener);
            mOrderTimeMsgTextView.setOnClickListener(onConfirmChangesClickListener);
            mExitTextView.setOnClickListener(onConfirmChangesClickListener);

            // Returns to the home screen and closes the cart, keeping the modify-order state.
            mShopTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.launchHomeFragment();
                    dismiss();
                }
            });
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        MyPurchasesSwipeHelper swipeHelper = new MyPurchasesSwipeHelper(activity, recyclerView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                // Each swiped row reveals one delete button. Its tap asks that row's view holder
                // to remove the item at the tapped position, passing the adapter so the list can
                // refresh.
                underlayButtons.add(new UnderlayButton(activity,
                        R.drawable.delete,
                        Color.parseColor("#FF3C30"),
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                ((ItemCartViewHolder) viewHolder).removeFromCart(pos, null, adapter);
                            }
                        }));
            }
        };
        // Checkout starts disabled with no listener, until a cart total has been compared against
        // the minimum basket value.
        btnCheckout.setEnabled(false);
        btnCheckout.setOnClickListener(null);

        if (Build.VERSION.SDK_INT >= 22) {
            try {
                ((Button) btnCheckout).setStateListAnimator(null);
                ((Button) btnCheckout).setStateListAnimator(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh reloads the J4U offers for the stored store id and then repeats the full
        // fetch. It does not re-add the pending markers, so the analytics gate is unaffected. The
        // spinner stops in stopRefreshDialog once the list is rebuilt or an item update fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String stId = new UserPreferences(Settings.GetSingltone().getAppContext()).getStoreId();
                HandleJ4UOffersFactory.getJ4UOffersImpl(((MainActivity) getActivity()).getJ4uDelegate(), stId).startNwConnection();
                //Call Items api
                fetchData();

            }
        });
        setLayoutSizeListener(rootView);
        // Removes itself on the first layout pass, so setContentDesc moves accessibility focus
        // once, after the bottom bar has been laid out.
        llBottomCheckout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                llBottomCheckout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setContentDesc();
            }
        });
    }


    /**
     * On every layout pass, compares the root view height with the visible window frame and hides
     * the bottom checkout bar while they differ by more than 100 px. Example: root 1920 px and
     * visible frame 1100 px gives 820, so the bar is hidden; when the difference falls to 100 or
     * less, the bar is shown again after 100 ms.
     */
    private void setLayoutSizeListener(final View rootView) {
        final View rootViewcart = rootView.findViewById(R.id.checkout_cart);
        rootViewcart.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootViewcart.getWindowVisibleDisplayFrame(r);
                        int heightDiff = rootViewcart.getRootView().getHeight()
                                - (r.bottom - r.top);
                        if (Math.abs(heightDiff) > 100) {
                            llBottomCheckout.setVisibility(View.GONE);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // onDestroyView nulls this field, and the delayed runnable may
                                    // run after that, hence the check.
                                    if (llBottomCheckout != null) {
                                        llBottomCheckout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 100);
                        }
                    }
                });
    }


    /**
     * Refreshes the banner text with the current modify time. The view is only bound between
     * initViews and onDestroyView.
     */
    public void updateMessageBar() {
        mOrderTimeMsgTextView.setText(String.format(activity.getString(R.string.edit_order_msg), activity.getAMPMInUpperCase(activity.getModifyDisplayFormat())));
    }

    /**
     * Skipped entirely in modify-order mode. Otherwise it shows a two-button dialog when
     * unattended delivery is supported, a slot is selected, the preference type is 0 and the cart
     * is restricted. Choosing to be present starts a progress dialog and stores preference type 2.
     */
    protected void doorStepDeliveryNotAvailable() {
        final DeliveryTypePreferences dp = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        if (frag.isInModifyOrderMode()) {
            return;
        }
        if (dp.getIsUnattendeSupported() && dp.getIsDeliverySlotSelected() &&
                dp.getSelectedDeliveryPreferenceType() == 0 &&
                dp.getIsCartRestricted()) {
            DialogButton button1 = new DialogButton(
                    "Edit Cart", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }
            );
            DialogButton button2 = new DialogButton(
                    "Ok, I'll be there to receive",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            frag.startProgressDialog("Please wait...", Settings.GetSingltone().getUiContext());
                            dp.setSelectedDeliveryPreferenceType(2);
                        }
                    }
            );

            Utils.showMessageDialog("Doorstep Delivery Not Available", frag.getString(R.string.unattended_delivery_not_available), button2, button1, null, Gravity.CENTER);
        }
    }

    /**
     * EventBus onEvent handlers run on the posting thread, so the work is posted to the main
     * looper before views are touched. On success it refreshes the list, badge and promos, lowers
     * the shared counter and refetches the summary once no counted updates remain. On failure it
     * stops the refresh spinner and shows the server error.
     */
    public void onEvent(final CartItemUpdateEvent event) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {


                if (event.getNetworkError() == null) {


                    if (adapter != null) {
                        adapter.notifyDataSetChanged();

                    }

                    frag.updateCartBadge();
                    getAppliedPromosList();
                    decrementItemUpdateCount();
                    // Example: if two updates were counted with incrementItemUpdateCount, the
                    // first success lowers the count to 1 and skips the summary call, and the
                    // second lowers it to 0 and triggers one fetch. A count that has gone negative
                    // also passes this check and is reset to 0.
                    if (itemUpdateMapCount.get(UPDATE_MAP_KEY) < 1) {
                        LogAdapter.verbose(TAG, "fetchCartSummaryData: " + itemUpdateMapCount.toString());
                        itemUpdateMapCount.put(UPDATE_MAP_KEY, 0);
                        // With ERUMS enabled, fetchCartSummaryData redisplays the stored summary
                        // instead of calling the network. Storing the event's summary here is what
                        // updates the totals in that case.
                        if (event.getCartSummary() != null) {
                            cartSummaryData = event.getCartSummary();
                        }
                        fetchCartSummaryData(false);
                    }
                    frag.updateCartBadge();
                    setEmptyLayout();

                    setMinimumBasketValueLabel();
                } else {
                    stopRefreshDialog();
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            //Do Nothing
                        }
                    };
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            di.dismiss();
                        }
                    };
                    frag.displayServerErrors(event.getNetworkError().getErrorCode(), event.getNetworkError().getErrorString(), okListener, cancelListener);
                }
                // Runs on both paths. It ends the host's progress dialog and moves accessibility
                // focus back to the quantity label.
                frag.endProgressDialog();
                setContentDesc();
            }
        });
    }



    /**
     * Lowers the shared pending-update count by one, with no lower bound. onEvent resets a
     * negative result to 0.
     */
    public void decrementItemUpdateCount() {
        int decrementCount = itemUpdateMapCount.get(UPDATE_MAP_KEY) - 1;
        itemUpdateMapCount.put(UPDATE_MAP_KEY, decrementCount);
        LogAdapter.verbose(TAG, "decrementItemUpdateCount: " + itemUpdateMapCount.toString());
    }

    /**
     * Counterpart of decrementItemUpdateCount. Each increment needs one matching successful
     * CartItemUpdateEvent before the summary is refetched.
     */
    public void incrementItemUpdateCount() {
        int incrementCount = itemUpdateMapCount.get(UPDATE_MAP_KEY) + 1;
        itemUpdateMapCount.put(UPDATE_MAP_KEY, incrementCount);
        LogAdapter.verbose(TAG, "incrementItemUpdateCount: " + itemUpdateMapCount.toString());
    }

    /**
     * Requests the applied promo codes only once a delivery slot is selected. The answer goes to
     * appliedPromoListDelegate, which updates the adapter footer.
     */
    private void getAppliedPromosList() {
        DeliveryTypePreferences deliveryTypePreferences = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        if (deliveryTypePreferences.getIsDeliverySlotSelected()) {

            HandlePromoCodeGet handlePromoCodeGet = new HandlePromoCodeGet(appliedPromoListDelegate);
            handlePromoCodeGet.startNwConnection();

        }
    }


    /**
     * Writes the estimated total with two decimals, so 42.5 shows as $42.50, and forwards the
     * summary to the footer if the adapter has bound it. Does nothing until a summary has been
     * received, leaving the placeholder in place.
     */
    private void updateCartSummary() {
        if (cartSummaryData != null) {
            txtTotal.setText("$" + String.format("%.2f", cartSummaryData.getTotalEstimatedPrice()));
            if (adapter != null && adapter.footerViewHolder != null) {
                adapter.footerViewHolder.updateCartSummaryUI(cartSummaryData);
            }
            LogAdapter.verbose(TAG, "CartSummary data received.");
            activity.stopProgressDialog();
        }
    }

    /**
     * Shows "--" for the total and a loading subtotal first. Without ERUMS it calls the summary
     * endpoint, passing the order number only when an order is being modified. With ERUMS it
     * redisplays the summary stored from the cart response. A NullPointerException, for example
     * from views nulled by onDestroyView, ends the method quietly.
     */
    public void fetchCartSummaryData(boolean isShowProgress) {
        try {
            txtTotal.setText("--");
            if (adapter != null && adapter.footerViewHolder != null) {
                adapter.footerViewHolder.setLoadingTextSubTotal();
            }

            // Nullify the SubTotal text and call the cartSummary api
            if (!new CartPreferences(Settings.GetSingltone().getAppContext()).getIsErumsEnabled()) {

                OrderPreferences orderPreferences = new OrderPreferences(Settings.GetSingltone().getAppContext());
                HandleCartSummary h = new HandleCartSummary(cartSummaryDelegate,
                        orderPreferences.isInModifyOrderMode() ? orderPreferences.getModifyOrderNumber() : null, isShowProgress);
                h.startNwConnection();


            } else {
                updateCartSummary();
            }
        } catch (NullPointerException nP) {


        }

    }


    /**
     * With ERUMS, HandleGetCart returns the items and summary together. Otherwise
     * HandleCurrentCart is given the modify order number, if any, and a flag that is true only
     * outside modify-order mode. Both report to currentCartDelegate.
     */
    private void fetchCurrentCartData() {
        OrderPreferences orderPreferences = new OrderPreferences(Settings.GetSingltone().getAppContext());
        String orderNumber = orderPreferences.isInModifyOrderMode() ? orderPreferences.getModifyOrderNumber() : null;

        if (new CartPreferences(Settings.GetSingltone().getAppContext()).getIsErumsEnabled()) {
            HandleGetCart handleCart = new HandleGetCart(currentCartDelegate);
            handleCart.startNwConnection();
        } else {
            HandleCurrentCart handleCart = new HandleCurrentCart(currentCartDelegate, orderNumber, !orderPreferences.isInModifyOrderMode());
            handleCart.startNwConnection();
        }

    }


    /**
     * Both the success and error paths remove CART_SUMMARY. The error path runs the one-time cart
     * analytics, and the success path runs them once the cart items have arrived.
     */
    private HandleCartSummary.HandleCartSummaryNWDelegate cartSummaryDelegate = new HandleCartSummary.HandleCartSummaryNWDelegate() {
        // isShowProgress is the flag passed to fetchCartSummaryData. Every call in this class
        // passes false, so only the progress stop inside updateCartSummary applies here.
        @Override
        public void onCartSummaryReceived(NewCartSummary newCartSummary, boolean isShowProgress) {
            cartSummaryData = newCartSummary;
            updateCartSummary();
            runningCartNetworkCalls.remove(CART_SUMMARY);
            if (!runningCartNetworkCalls.contains(CART_ITEMS)) {
                executeCartAnalytics();
            }
            if (isShowProgress)
                activity.stopProgressDialog();
        }

        @Override
        public void onError(NetworkError error) {
            frag.endProgressDialog();
            LogAdapter.verbose(TAG, "CartSummary were not retrieved due to error: " + error.getErrorString());
            runningCartNetworkCalls.remove(CART_SUMMARY);
            executeCartAnalytics();

        }
    };

    /**
     * Stores the promos for getPromoCodeData and hands them to the footer when it is bound. Both
     * outcomes end the host's progress dialog.
     */
    private HandlePromoCodeGet.PromoCodeGetNWDelegate appliedPromoListDelegate = new HandlePromoCodeGet.PromoCodeGetNWDelegate() {
        @Override
        public void onPromoCodesReceived(CartPromoCodeObject cartPromoCodeObject) {
            promoCodeData = cartPromoCodeObject;
            LogAdapter.verbose(TAG, "AppliedPromos received.");
            if (adapter != null && adapter.footerViewHolder != null) {

                adapter.footerViewHolder.updateCartPromoCodeList(cartPromoCodeObject);
            }

            frag.endProgressDialog();
        }

        @Override
        public void onError(NetworkError error) {
            frag.endProgressDialog();
            LogAdapter.verbose(TAG, "AppliedPromos were not retrieved due to error: " + error.getErrorString());
        }
    };

    /**
     * With ERUMS the cart response already carries the items, so the list is built from them.
     * Otherwise the list is rebuilt from the local cart table through refreshCartAdapter(). Both
     * branches remove the items marker inside the refresh methods before the analytics check
     * below.
     */
    private ExternalNWCartDelegate currentCartDelegate = new ExternalNWCartDelegate() {
        @Override
        public void onCartRetrieved(Cart cart) {
            LogAdapter.verbose(TAG, "CurrentCart received.");

            frag.updateCartBadge();

            if (new CartPreferences(Settings.GetSingltone().getAppContext()).getIsErumsEnabled()) {
                refreshCartAdapter(cart.getCartItems());
            } else {
                refreshCartAdapter();
            }
            getAppliedPromosList();
            frag.endProgressDialog();

            // With ERUMS, the summary arrives inside the cart, so the analytics are triggered
            // here. Without ERUMS, they run here only if the summary has already answered.
            if (new CartPreferences(Settings.GetSingltone().getAppContext()).getIsErumsEnabled()) {
                //**********Update CartSummary*********************
                cartSummaryData = cart.getCartSummary();
                updateCartSummary();
                executeCartAnalytics();                  //Call Analytics in ERUMS Scenario once cart summary has been update
            } else if (!runningCartNetworkCalls.contains(CART_SUMMARY)) {
                executeCartAnalytics();
            }
        }

        @Override
        public void onError(NetworkError e) {
            frag.endProgressDialog();
            // Removing the items marker even on failure lets a later summary success still run the
            // analytics.
            runningCartNetworkCalls.remove(CART_ITEMS);
            if (new CartPreferences(Settings.GetSingltone().getAppContext()).getIsErumsEnabled()
                    || !runningCartNetworkCalls.contains(CART_SUMMARY)) {
                //**********Call Analytics *************************
                executeCartAnalytics();                  //Call Analytics if Cart Items failed to update
            }
        }
    };

    /**
     * Asks for the user's delivery slot, scoped to the order being modified when in modify-order
     * mode. The answer goes to selectedDeliveryDelegate, which recomputes the minimum-basket and
     * free-delivery labels.
     */
    private void fetchUserSelectedSlots() {

        HandleGetUserSelectedSlots slots = new HandleGetUserSelectedSlots(selectedDeliveryDelegate);
        OrderPreferences orderPreferences = new OrderPreferences(Settings.GetSingltone().getAppContext());
        if (orderPreferences.isInModifyOrderMode()) {
            slots.setOrderNumber(orderPreferences.getModifyOrderNumber());
        }
        slots.startNwConnection();
    }

    private HandleGetUserSelectedSlots.UserSelectedDeliverySlotsNWHandler selectedDeliveryDelegate = new HandleGetUserSelectedSlots.UserSelectedDeliverySlotsNWHandler() {
        @Override
        public void onNetworkResultGetSelectedSlot(DeliveryTypePreferences iscartRestricted) {

            // The answer can arrive after the dialog is hidden or its views are destroyed.
            // Updating labels then would hit nulled fields, so it returns early.
            if (!isVisible()) {
                return;
            }
            setMinimumBasketValueLabel();
            if (iscartRestricted.getIsUnattendeSupported() && iscartRestricted.getIsDeliverySlotSelected() &&
                    iscartRestricted.getSelectedDeliveryPreferenceType() != 2) {
                iscartRestricted.getSelectedDeliveryPreferenceType();
            }
            if (!MainActivity.isInModifyOrderMode()) {
                frag.endProgressDialog();
            }
        }

        // The first listener given to displayServerErrors restarts the progress dialog and repeats
        // the slot request. The second only dismisses the error dialog.
        @Override
        public void onError(NetworkError error) {

            DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    frag.startProgressDialog(frag.getString(R.string.dialog_downloading_message), activity);
                    fetchUserSelectedSlots();
                }
            };
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            frag.displayServerErrors(error.getErrorCode(), error.getErrorString(), closeListener, cancelListener);
        }
    };

    /**
     * Called after every list rebuild and on item errors, so it must tolerate no refresh being in
     * progress, which the null and isRefreshing checks cover.
     */
    private void stopRefreshDialog() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);

        }
    }

    /**
     * set ContentDescription
     */
    private void setContentDesc() {
        // Moves accessibility focus to the quantity label so screen readers announce the item
        // count, and labels the close icon. The isAdded check guards getString, which throws when
        // the fragment has no context.
        if (isAdded()) {
            if (txtQuantity != null) {
                txtQuantity.requestFocus();
                txtQuantity.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

            }
            if (imgCross != null) {
                imgCross.setContentDescription(getString(R.string.contentDescCloseButton));

            }
        }
    }

    /**
     * External switch for the checkout button. With true, it enables the button, attaches the
     * checkout listener and hides the info layout only when the cart total reaches the minimum
     * basket value. With false, or below the minimum, it disables the button. Example: minimum
     * 30.00 and total 29.99 keep it disabled even with true.
     */
    public void setButtonEnbale(boolean flag) {
        if (flag) {
            CheckOutPreferences checkOut = new CheckOutPreferences(Settings.GetSingltone().getAppContext());
            if (Settings.getCartTotal() >= checkOut.getCartMinimumBasketValue()) {
                checkoutInfoLayout.setVisibility(View.GONE);
                btnCheckout.setEnabled(true);
                btnCheckout.setOnClickListener(listener);
            } else {
                btnCheckout.setEnabled(false);
                btnCheckout.setOnClickListener(null);
            }
        } else {
            btnCheckout.setEnabled(false);
            btnCheckout.setOnClickListener(null);
        }
    }

    /*
    *
    * If cart price is less than minimum value then we show the alert to customer
    * */
    private void showMinimumBasketAlert() {
        // Builds the alert from a centered TextView carrying the minimum basket value in its
        // message. The platform setTextAppearance(int) exists from API 23, and older versions use
        // the compat helper.
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        TextView mMessageText = new TextView(getContext());
        CheckOutPreferences checkOut = new CheckOutPreferences(Settings.GetSingltone().getAppContext());
        mMessageText.setText("\n" + frag.getString(R.string.minimum_grocery_order, checkOut.getCartMinimumBasketValue()));
        mMessageText.setGravity(Gravity.CENTER);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mMessageText.setTextAppearance(R.style.Dialog_TextView);
        } else {
            TextViewCompat.setTextAppearance(mMessageText, R.style.Dialog_TextView);
        }
        b.setView(mMessageText);
        b.setCancelable(true);
        b.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog mAlertDialog = b.create();
        mAlertDialog.show();
    }

    /**
     * Starts the progress dialog and fires the cart and summary requests one after the other
     * without waiting for either, adding the slot request only for signed-in users. It does not
     * add the pending markers itself; onCreateView does that once.
     */
    public void fetchData() {
        LoginPreferences loginPref = new LoginPreferences(Settings.GetSingltone().getAppContext());
        frag.startProgressDialog("Please wait...", activity);
        fetchCurrentCartData();
        fetchCartSummaryData(false);
        if (loginPref.getIsLoggedIn()) {
            fetchUserSelectedSlots();
        }
    }


    /*
     * Register Event Bus
     */
    private void registerEventBus() {
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception, when onCreateView runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /*
     * Unregister Event Bus
     */
    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    public interface OnItemChangeInCart {
        void onItemChangedIncart();
    }

    /**
     * Only the close icon is routed here, and it takes the same path as the back key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cross:
                handleBackClick();
                break;

        }
    }

    /**
     * Clears the host's reference to this dialog. When the host is an offer details screen, it
     * also posts a CartItemUpdateEvent built from two nulls and true, so subscribers see a cart
     * change.
     */
    @Override
    public void onStop() {
        super.onStop();
        frag.shoppingdialog = null;
        Log.e("DIALOG", "STOP");
        if (frag instanceof OfferDetailsFragment)
            EventBus.getDefault().post(new CartItemUpdateEvent(null, null, true));
    }

    /**
     * Publishes this instance as the host's shoppingdialog while it is in the foreground; onStop
     * clears it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        frag.shoppingdialog = this;
        Log.e("DIALOG", "RESUME");


    }

    /**
     * Picks the window animation before the dialog window is shown: the default for a normal open,
     * or the exit variant when a back tag is set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (backFragmentTag == null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        } else {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationExit;
        }

    }

    /**
     * Reads the cart rows from the local database, sorted by ORDER_BY and passing the
     * unavailable-products label, then clears the items marker. When withInflation is true it
     * always builds a new adapter on the fresh list. When false, it only notifies an existing
     * adapter, or builds one if none exists. The layout state is saved first and restored after a
     * rebuild, so the scroll position survives.
     */
    private void queryDatabaseForData(boolean withInflation) {
        BaseDBManager baseDBManager = new BaseDBManager();
        arrayProductObject = baseDBManager.getCustomProductArrayForCartView("cart", ORDER_BY, activity.getString(R.string.unavailable_products));
        runningCartNetworkCalls.remove(CART_ITEMS);
        // Runs before the adapter is built, so the footer row is already in the list the adapter
        // receives.
        setEmptyLayout();
        if (recyclerView != null) {
            recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
            if (adapter != null && !withInflation) {
                Log.v(TAG, "notifyDataSetChanged()");
                adapter.notifyDataSetChanged();
            } else {
                Log.v(TAG, "Null Adapter or re-Init, cart count: " + arrayProductObject.size());
                adapter = new NewMyCartAdapter(activity, arrayProductObject, frag, this);
                recyclerView.setAdapter(adapter);
                if (recyclerViewState != null) {
                    recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                }
            }
        }

        stopRefreshDialog();
        setMinimumBasketValueLabel();
    }

    /**
     * Below the minimum basket value it shows the missing amount and disables checkout. At or
     * above it, checkForFreeDelivery picks the message and enables checkout. Example: minimum
     * 30.00 and total 22.50 show 7.50 through the order_min string.
     */
    private void setMinimumBasketValueLabel() {

        CheckOutPreferences checkOut = new CheckOutPreferences(Settings.GetSingltone().getAppContext());
        FreeDeliveryTypePreferences freeTypePreferences = new FreeDeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        DeliveryTypePreferences deliverySlot = new DeliveryTypePreferences(Settings.GetSingltone().getAppContext());
        if (Settings.getCartTotal() >= checkOut.getCartMinimumBasketValue()) {
            checkForFreeDelivery(checkOut, freeTypePreferences, deliverySlot);

        } else {
            setCheckoutInfoLayout(checkOut.getCartMinimumBasketValue() - Settings.getCartTotal(), R.string.order_min);
            btnCheckout.setEnabled(false);
            btnCheckout.setOnClickListener(null);
        }
    }

    /**
     * With a selected slot inside the free-delivery window, it shows the amount still needed to
     * reach the threshold, or, once reached, the promo-code message with the info icon. With no
     * slot, inside the window and below the threshold, it shows a message whose reserve-a-slot
     * text links to the pickup and delivery chooser. Every branch then enables checkout, and
     * modify-order mode hides the info layout at the end.
     */
    private void checkForFreeDelivery(CheckOutPreferences checkOut, FreeDeliveryTypePreferences freeTypePreferences, DeliveryTypePreferences deliverySlot) {
        if (deliverySlot.getIsDeliverySlotSelected()) {
            if (checkTimeAvailability(freeTypePreferences, deliverySlot)) {
                if (Settings.getCartTotal() < freeTypePreferences.getThreshold()) {
                    setCheckoutInfoLayout(freeTypePreferences.getThreshold() - Settings.getCartTotal(), R.string.free_delivery_min);
                } else {
                    txtReamining.setText(fromHtml(String.format(getString(R.string.free_delivery_reservation), freeTypePreferences.getPromoCodeName())));
                    checkoutInfoLayout.setVisibility(View.VISIBLE);
                    moreInfo.setVisibility(View.VISIBLE);
                }
            } else {
                resetCheckoutInfoLayout();
            }
        } else if (checkTimeAvailability(freeTypePreferences, deliverySlot)) {
            if (Settings.getCartTotal() < freeTypePreferences.getThreshold()) {
                final SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder(getString(R.string.free_delivery_reservation_without_slot));
                ClickableSpan clickableSpan = new ClickableSpan() {
                    public void onClick(View view) {
                        HomeFragment homeFragment = new HomeFragment();
                        activity.fm.beginTransaction().replace(R.id.fragment_container, homeFragment, "pickupDelivery").commit();
                        homeFragment.getPickUpDelivery();
                    }
                };

                // indexOf returns -1 when the link text is not in the message, and setSpan would
                // then throw on the negative start.
                int startIndex = getString(R.string.free_delivery_reservation_without_slot).indexOf(getString(R.string.reserve_a_slot));
                spanStrBuilder.setSpan(clickableSpan, startIndex, startIndex + getString(R.string.reserve_a_slot).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStrBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_red)), startIndex, startIndex + getString(R.string.reserve_a_slot).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtReamining.setOnTouchListener(new NavDrawerListAdapter.TouchTextView(spanStrBuilder));
                txtReamining.setText(spanStrBuilder);
                checkoutInfoLayout.setVisibility(View.VISIBLE);
                moreInfo.setVisibility(View.GONE);

            }
        } else {
            resetCheckoutInfoLayout();
        }
        btnCheckout.setEnabled(true);
        btnCheckout.setOnClickListener(listener);
        if (isInModifyOrderMode) {
            resetCheckoutInfoLayout();
        }
    }

    /**
     * Formats the amount with two decimals and passes the link colour as a hex RGB string.
     * toHexString of an opaque colour gives eight digits starting with ff, and replaceFirst drops
     * that prefix, so ff1a73e8 becomes 1a73e8. Any exception, such as no context after detaching,
     * leaves the label as it was.
     */
    private void setCheckoutInfoLayout(double mainText, int stringID) {
        try {
            String min = String.format("%.2f", mainText);
            String rsCS = getString(stringID, Integer.toHexString(ContextCompat.getColor(getContext(), R.color.standard_link_color)).replaceFirst("ff", ""), min);

            txtReamining.setText(fromHtml(rsCS));
            checkoutInfoLayout.setVisibility(View.VISIBLE);
            moreInfo.setVisibility(View.GONE);
        } catch (Exception e) {
            //ignored
        }
    }

    private void resetCheckoutInfoLayout() {
        checkoutInfoLayout.setVisibility(View.GONE);
    }

    /**
     * An empty list shows the empty-cart view, clears the total, hides the info layout and
     * disables checkout. A null list takes the other branch, showing the list view and adding no
     * footer. A non-empty list gets its footer row.
     */
    private void setEmptyLayout() {
        if ((arrayProductObject != null) && (arrayProductObject.isEmpty())) {
            Log.v(TAG, "arrayProductObject is empty");
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            txtTotal.setText("");
            if (checkoutInfoLayout != null) {
                checkoutInfoLayout.setVisibility(View.GONE);
            }
            btnCheckout.setEnabled(false);
            btnCheckout.setOnClickListener(null);
            stopRefreshDialog();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);


            addFooterRow(arrayProductObject);
        }

    }


    /**
     * True only for a signed-in user whose slot lies strictly inside the free-delivery window, and
     * only when both window bounds are positive. A missing slot date counts as 0, so a missing
     * start fails the start check while a missing end passes the end check. Example: window 1000
     * to 5000 with slot 2000 to 4000 gives true, but slot 1000 to 4000 gives false, because equal
     * starts do not count.
     */
    private boolean checkTimeAvailability(FreeDeliveryTypePreferences freeTypePreferences, DeliveryTypePreferences deliverySlot) {
        if (new LoginPreferences(Settings.GetSingltone().getAppContext()).getIsLoggedIn()) {
            long selectedStartMilliseconds = deliverySlot.getStartDate() == null ? 0 : deliverySlot.getStartDate().getTime();
            long selectedEndMilliseconds = deliverySlot.getEndDate() == null ? 0 : deliverySlot.getEndDate().getTime();
            if ((freeTypePreferences.getStartTimeMilliseconds() > 0 && freeTypePreferences.getSEndTimeMilliseconds() > 0) && (selectedStartMilliseconds > freeTypePreferences.getStartTimeMilliseconds() && selectedEndMilliseconds < freeTypePreferences.getSEndTimeMilliseconds())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts every offer across the listed products as total coupons and those with status C as
     * applied. Example: products with 3 and 1 offers, two of them C, give total 4 and applied 2.
     * The potential revenue is the displayed total text, which is "--" while the summary loads and
     * empty for an empty cart.
     */
    private HashMap<DataKeys, Object> getTotalCoupons() {
            int totalCoupons = 0;
            int appliedCoupons = 0;
            if (arrayProductObject != null) {

                for (ProductObject product : arrayProductObject) {

                    if (product.getAvailableOffers() != null) {
                        totalCoupons += product.getAvailableOffers().size();
                        for (OfferObject offerObject : product.getAvailableOffers()) {
                            // "C" marks a clipped coupon
                            if (offerObject != null && offerObject.getStatus().equalsIgnoreCase("C")) {
                                appliedCoupons = appliedCoupons + 1;

                            }

                        }

                    }

                }
            }
            HashMap<DataKeys,Object> couponMap = AnalyticsReporter.mapWith(DataKeys.TOTAL_COUPONS, totalCoupons);
            couponMap.put(DataKeys.APPLIED_COUPONS,appliedCoupons);
            couponMap.put(DataKeys.POTENTIAL_REVENUE,txtTotal.getText().toString());
            return couponMap;
    }

    /**
     * Keeps at most one trailing footer. A last row with no product id and item type 4 is removed
     * before a fresh one is appended, so repeated calls on the same list do not stack footers.
     * Null or empty lists get none.
     */
    private void addFooterRow(List<ProductObject> arrayProductObjectuct) {
        ProductObject item = new ProductObject();
        // item type 4 is the footer row
        item.setItemType(4);
        if (arrayProductObjectuct != null && arrayProductObjectuct.size() > 0) {
            if (TextUtils.isEmpty(arrayProductObjectuct.get(arrayProductObjectuct.size() - 1).getProductId()) && arrayProductObjectuct.get(arrayProductObjectuct.size() - 1).getItemType() == 4) {
                arrayProductObjectuct.remove(arrayProductObjectuct.size() - 1);
            }
            arrayProductObjectuct.add(arrayProductObjectuct.size(), item);

        }

    }

    /**
     * The two-argument overload exists from API 24. FROM_HTML_MODE_LEGACY keeps the behaviour of
     * the single-argument call used below that level.
     */
    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Does nothing further when showNetworkNotAvailableError returns true. Signed-out users get
     * the sign-in screen after the cart closes. In modify-order mode only the session is checked
     * before checkout opens. Otherwise the host recalculates the total, the minimum basket value
     * is checked again, the tap is reported with coupon data, and an invalid session leads to
     * re-authentication.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!frag.showNetworkNotAvailableError()) {
                // Check if session is valid and then navigate

                LoginPreferences preferences = new LoginPreferences(Settings.GetSingltone().getAppContext());
                if (preferences.getIsLoggedIn()) {
                    if (MainActivity.isInModifyOrderMode()) {
                        if (Settings.GetSingltone().isSessionValid()) {
                            showCheckOutPage();
                        } else {
                            launchSignInAgainFragment();
                        }

                    } else {
                        frag.totalCalculation();

                        CheckOutPreferences checkOut = new CheckOutPreferences(Settings.GetSingltone().getAppContext());
                        if (Settings.getCartTotal() >= checkOut.getCartMinimumBasketValue()) {
                            if (Settings.GetSingltone().isSessionValid()) {
                               AnalyticsReporter.reportAction(AnalyticsAction.CHECKOUT_TAPPED,getTotalCoupons());
                                FragmentManager fm = getFragmentManager();
                                CheckoutFragment checkoutFragment = new CheckoutFragment();
                                checkoutFragment.setBaseFragment(frag);
                                checkoutFragment.show(fm, "CheckoutFragment");

                            } else {
                                launchSignInAgainFragment();
                            }

                        } else {
                            showMinimumBasketAlert();
                        }
                    }


                } else {
                    dismiss();
                    launchSignInFragment();
                }


            }
        }
    };

    /**
     * Adds the product page on top of the current fragment instead of replacing it, under the
     * searchflow back-stack entry, with currentFragTAG as the caller.
     */
    public void launchProductView(Bundle mBundle) {
        ProductPodFragmentMVVM productPodFragmentMVVM = new ProductPodFragmentMVVM();
        productPodFragmentMVVM.setCallingFragmentTAG(currentFragTAG);
        productPodFragmentMVVM.setArguments(mBundle);
        activity.fm.beginTransaction().add(R.id.fragment_container, productPodFragmentMVVM, "searchflow").addToBackStack("searchflow").commit();
    }

    /**
     * Database-backed reload; passing true makes queryDatabaseForData always build a new adapter.
     */
    public void refreshCartAdapter() {
        queryDatabaseForData(true);
    }

    /**
     * ERUMS path. It converts the cart's items with ProductUIUtil, clears the items marker and
     * always builds a new adapter. Unlike the database path, it does not save or restore the
     * scroll position.
     */
    public void refreshCartAdapter(List<ProductObject> arrayProductObject) {
        this.arrayProductObject = ProductUIUtil.getProductArrayForCart(arrayProductObject);
        runningCartNetworkCalls.remove(CART_ITEMS);
        setEmptyLayout();
        if (recyclerView != null) {
            adapter = new NewMyCartAdapter(activity, this.arrayProductObject, frag, this);
            recyclerView.setAdapter(adapter);
        }

        stopRefreshDialog();
        setMinimumBasketValueLabel();
    }

    /**
     * Sets the visible count and matching accessibility descriptions. The null checks cover calls
     * before the views are bound and, for the quantity label, after onDestroyView.
     */
    public void setCartQuantity(int count) {
        if (txtQuantity != null) {
            txtQuantity.setText(getString(R.string.shopping_cart_quantity, count));
            txtQuantity.setContentDescription(getString(R.string.contentDescCartItemsQuantity, count));
        }

        if (txtTitle != null) {
            txtTitle.setContentDescription(getString(R.string.contentDescCartItemsQuantity, count));
        }

    }


    /**
     * Takes a View visibility constant such as View.GONE and applies it to the subtotal row, if it
     * is bound.
     */
    public void showHideBottomBar(int i) {
        if (linearSubTotal != null) {
            linearSubTotal.setVisibility(i);
        }
    }

    public void updateAll() {


    }

    /**
     * Only starts the slot request; the answer goes through selectedDeliveryDelegate, which
     * returns early if the dialog is no longer visible.
     */
    public void onEvent(DeliverySlotUpdateNeededEvent event) {
        fetchUserSelectedSlots();
    }


    /**
     * Last summary from the summary endpoint, an item event or the ERUMS cart; null until one has
     * arrived.
     */
    public NewCartSummary getCartSummaryData() {
        return cartSummaryData;
    }


    public CartPromoCodeObject getPromoCodeData() {
        return promoCodeData;

    }

    /**
     * Detaches the adapter and drops the view references, so the fragment instance does not keep
     * the old view tree. Any callback that arrives later and touches these fields has to
     * null-check them.
     */
    @Override
    public void onDestroyView() {

        recyclerView.setAdapter(null);
        btnStartShopping = null;
        emptyLayout = null;
        llBottomCheckout = null;
        btnCheckout = null;
        txtTotal = null;
        txtReamining = null;
        moreInfo = null;
        checkoutInfoLayout = null;
        imgCross = null;
        txtQuantity = null;
        mEditOrderContainer = null;
        mOrderTimeMsgTextView = null;
        mExitTextView = null;
        mShopTextView = null;
        mChangeSavedTextView = null;
        linearSubTotal = null;
        super.onDestroyView();
    }

    /**
     * isStateTracked makes the cart state report at most once per dialog instance. This method is
     * reached from the summary success path, the summary error path and the cart paths. The
     * method is synchronized so that two callers cannot both pass the check.
     */
    private synchronized void executeCartAnalytics() {
        if (!isStateTracked) {
            isStateTracked = true;

            //report Cart
            HashMap<DataKeys, Object> dataMap = getTotalCoupons();
            List<String> productIdList = new ArrayList<>();
            if (adapter != null) {

                // Each product id is wrapped as ;id;;; and the results are joined with commas, so
                // ids 12 and 34 give ;12;;;,;34;;;.
                for (String prodId : adapter.getProductIDs()) {
                    prodId = ";".concat(prodId);
                    prodId = prodId.concat(";;;");

                    productIdList.add(prodId);
                }
            }
            String productIds = TextUtils.join(",", productIdList);

            dataMap.put(DataKeys.CART_PRODUCT_IDS, productIds);
            // With no summary yet, item count 0 and total 0.00 are reported.
            dataMap.put(DataKeys.CART_ITEM_COUNT,cartSummaryData!=null?cartSummaryData.getItemCount():0);
            dataMap.put(DataKeys.CART_TOTAL,String.format("%.2f",cartSummaryData!=null?cartSummaryData.getTotalBasePrice():0.00));
            AnalyticsReporter.trackState(AnalyticsScreen.CART, dataMap);

        }
    }
}

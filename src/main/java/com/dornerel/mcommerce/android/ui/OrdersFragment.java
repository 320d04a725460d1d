/*
 * Shows the signed-in user's orders as two lists: orders due for delivery and completed order
 * history. onCreateView inflates the layout and calls initViews, which wires both RecyclerViews to
 * empty adapters. When the session is valid it then calls fetchData, whose success callback calls
 * queryDatabaseForData; that method reads both order types from CompletedOrderDbManager and swaps
 * in new adapters or shows the empty views. Third-shift messages fill up to three instruction rows
 * keyed 1 to 3, loaded by refreshThirdShiftInfo. The overridden item-click handlers cancel an
 * order, open the cart to modify it or open the delivery-window picker, which calls
 * onDeliveryWindowChanged to reload.
 */
package com.dornerel.mcommerce.android.ui;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.OrderAdapter;
import com.dornerel.mcommerce.android.adapters.OrderDueForDeliveryAdapter;
import com.dornerel.mcommerce.android.db.CompletedOrderDbManager;
import com.dornerel.mcommerce.android.model.OrderObject;
import com.dornerel.mcommerce.android.model.ThirdShiftMessageObject;
import com.dornerel.mcommerce.android.nwhandler.HandleCancelOrder;
import com.dornerel.mcommerce.android.nwhandler.HandleGetThirdShiftInfo;
import com.dornerel.mcommerce.android.nwhandler.HandleOrder;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.preferences.OrderPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.AnalyticsAction;
import com.dornerel.mcommerce.android.util.AnalyticsReporter;
import com.dornerel.mcommerce.android.util.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for its own views and as the callback target of
 * PickUpDeliveryWindowFragment, so a changed delivery slot triggers a fresh order fetch here.
 */
public class OrdersFragment extends BaseFragment implements View.OnClickListener, PickUpDeliveryWindowFragment.DeliveryWindowChangeListener{

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewOrderDueForDelivery;
    private RecyclerView.LayoutManager layoutManagerDueForDelivery;
    private ArrayList<OrderObject> arrayOrderObject;
    private Button btnStartShopping;
    private Button btnVerify;
    private OrderAdapter adapter;
    private OrderDueForDeliveryAdapter adapterDueForDelivery;
    private MainActivity activity;
    private View noCompletedOrder;
    private View noOrderDue;
    private OrdersFragment thisFragment;
    /**
     * Selection string and arguments passed to CompletedOrderDbManager; the same "type = ?" clause
     * is used twice with a different type value to split history rows from due-for-delivery rows.
     */
    private final String SQL_SELECTION = "type = ? ";
    private String SQL_SELECTIONARG[] = {"OrderHistory"};
    private String SQL_SELECTIONARG_ORDER_DUE_FOR_DELIVERY[] = {"orderDueForDelivery"};
    private TextView mPendingOrderSelectTextView;
    /**
     * Keyed by third-shift number; initViews fills keys 1, 2 and 3, and setThirdShiftDisplay
     * writes message text only into entries whose key matches a message's shift number.
     */
    private HashMap<Integer, TextView> pendingOrderInstrs = new HashMap<>();
    private int passwordResetCounter = 0;
    /**
     * Same keys as pendingOrderInstrs; each container holds one instruction row and starts hidden
     * until a matching message arrives.
     */
    private HashMap<Integer, ViewGroup> poPointContainers = new HashMap<>();
    private TextView tvPendingOrders;
    private TextView tvPastOrders;
    /**
     * Switches between the layout's children; it is advanced once, and only for a valid session,
     * before the orders are loaded.
     */
    private ViewFlipper flipper;

    public OrdersFragment() {
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View groceryProductLandingLayout = inflater.inflate(R.layout.tab_orders_layout, container, false);
        initViews(groceryProductLandingLayout);
        // Without a valid session the flipper stays on its first child and no network request is
        // made, so both lists keep their empty adapters.
        if (Settings.GetSingltone().isSessionValid()) {
            flipper.showNext();
            fetchData();
        }

        // Shows the modify-order banner when an order edit is already in progress;
        // onPrepareOptionsMenu repeats this check each time the menu is prepared.
        if (isInModifyOrderMode()) {
            activity.showModiyOrderView(true);
        }

        return groceryProductLandingLayout;
    }

    @Override
    void initializePresenter() {

    }

    /**
     * initializes the views
     */
    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // The cast throws ClassCastException if the fragment is hosted by any other activity; many
        // later steps call MainActivity members through this field.
        activity = (MainActivity)getActivity();
        thisFragment = this;
        setHasOptionsMenu(true);
        flipper = (ViewFlipper) v.findViewById(R.id.flipper);
        // Keeps the bottom bar on the delivery tab whenever the views are rebuilt.
        activity.mBottomBar.selectTabAtPosition(BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION, true);
        recyclerViewOrderDueForDelivery = (RecyclerView)v.findViewById(R.id.recycler_view_due_for_delivery);
        mPendingOrderSelectTextView = (TextView)v.findViewById(R.id.pending_order_select_text_view);
        // Keys 1 to 3 must line up with the shift numbers returned by the third-shift service, or
        // setThirdShiftDisplay skips those messages.
        poPointContainers.put(1, (ViewGroup)v.findViewById(R.id.pending_order_porint_1_container));
        poPointContainers.put(2, (ViewGroup)v.findViewById(R.id.pending_order_porint_2_container));
        poPointContainers.put(3, (ViewGroup)v.findViewById(R.id.pending_order_porint_3_container));

        // All instruction rows start hidden; setThirdShiftDisplay reveals only those that receive
        // a message.
        for (ViewGroup pointContainer : poPointContainers.values()) {
            pointContainer.setVisibility(View.GONE);
        }

        recyclerView = (RecyclerView)v.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(activity);
        layoutManagerDueForDelivery = new LinearLayoutManager(activity);
        noCompletedOrder = v.findViewById(R.id.noCompletedOrders);
        noOrderDue = v.findViewById(R.id.noOrderDue);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // getDimension returns pixels as a float, and the cast truncates, so 56.7 becomes a
        // 56-pixel bottom offset.
        final float scale = getResources().getDimension(R.dimen.bottom_offset_dp);
        bottomOffsetDecoration = new BottomOffsetDecoration((int)scale);
        addBottomPadding(recyclerView);
        // Placeholder empty adapter so the list has an adapter before any data loads;
        // queryDatabaseForData replaces it with a new one.
        adapter = new OrderAdapter(new ArrayList<OrderObject>(), activity,thisFragment);
        recyclerView.setAdapter(adapter);

        // order due for delivery
        recyclerViewOrderDueForDelivery.setLayoutManager(layoutManagerDueForDelivery);
        recyclerViewOrderDueForDelivery.setHasFixedSize(true);
        adapterDueForDelivery = new OrderDueForDeliveryAdapter(new ArrayList<OrderObject>(), activity,thisFragment);
        recyclerViewOrderDueForDelivery.setAdapter(adapterDueForDelivery);

        pendingOrderInstrs.put(1, (TextView)v.findViewById(R.id.tv_pending_order_before_1));
        pendingOrderInstrs.put(2, (TextView)v.findViewById(R.id.tv_pending_order_before_2));
        pendingOrderInstrs.put(3, (TextView)v.findViewById(R.id.tv_pending_order_before_3));
        tvPendingOrders = v.findViewById(R.id.tvPendingOrders);
        tvPastOrders = v.findViewById(R.id.tvPastOrders);
    }

    private void fetchData() {

        // Both callbacks below end this progress dialog, so every request leaves it open only
        // until a reply or an error.
        startProgressDialog("Please wait...", activity);
        HandleOrder.GetOrderHistoryNWDelegate orderHistoryDelegate = new HandleOrder.GetOrderHistoryNWDelegate() {
            /**
             * received the order history
             */
            @Override
            public void onOrderHistoryReceived() {
                endProgressDialog();
                OrderPreferences orderPreferences = new OrderPreferences(Settings.GetSingltone().getAppContext());
                CompletedOrderDbManager completedOrderDbManager = new CompletedOrderDbManager();
                // If the order being edited is now complete in the local database, edit mode is
                // ended before the lists are rebuilt.
                if (isInModifyOrderMode() && completedOrderDbManager.isOrderComplete(orderPreferences.getModifyOrderNumber())) {
                    activity.endEditMode();
                }
                // The lists are built from the local database, not from the response object; the
                // callback carries no data.
                queryDatabaseForData();
            }

            /**
             * failed to get the order history
             * @param error
             */
            @Override
            public void onError(NetworkError error) {
                endProgressDialog();
                DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry re-runs the whole fetch, including a new progress dialog and
                        // possibly another third-shift request.
                        fetchData();
                    }
                };
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                displayServerErrors(error.getErrorCode(), error.getErrorString(), retryListener, cancelListener);
            }
        };
        new HandleOrder(orderHistoryDelegate).startNwConnection();

        // Third-shift info is requested unless cached messages exist and the last third-shift call
        // failed; e.g. cache present and failure flag true gives false || false, so no request. A
        // null store id leaves the handler's store unset.
        if ((Settings.GetSingltone().getThirdShiftMessageObject() == null) || (!Settings.GetSingltone().isThirdShiftCallFailure())) {
            refreshThirdShiftInfo(null);
        }
    }

    /**
     * query web data from local databases
     */
    private void queryDatabaseForData() {

        CompletedOrderDbManager dataBase = new CompletedOrderDbManager();
        // arrayOrderObject is reused for both queries, so after this method it holds the
        // due-for-delivery list, not the history.
        arrayOrderObject = dataBase.getAllCompletedOrders(SQL_SELECTION, SQL_SELECTIONARG);

        int size = arrayOrderObject.size();

        if(!arrayOrderObject.isEmpty()) {

            recyclerView.setVisibility(View.VISIBLE);
            noCompletedOrder.setVisibility(View.GONE);

            // A new adapter is built on each reload instead of updating the existing one.
            adapter = new OrderAdapter(arrayOrderObject,activity,thisFragment);
            recyclerView.setAdapter(adapter);
        }else{
            recyclerView.setVisibility(View.GONE);
            noCompletedOrder.setVisibility(View.VISIBLE);
        }

        // order due for delivery
        arrayOrderObject = dataBase.getAllCompletedOrders(SQL_SELECTION, SQL_SELECTIONARG_ORDER_DUE_FOR_DELIVERY);

        size = arrayOrderObject.size();

        // order due for delivery
        if(!arrayOrderObject.isEmpty()) {

            recyclerViewOrderDueForDelivery.setVisibility(View.VISIBLE);
            noOrderDue.setVisibility(View.GONE);
            adapterDueForDelivery = new OrderDueForDeliveryAdapter(arrayOrderObject, activity, thisFragment);
            recyclerViewOrderDueForDelivery.setAdapter(adapterDueForDelivery);

            ArrayList<ThirdShiftMessageObject> thirdShiftMessageObjects = Settings.GetSingltone().getThirdShiftMessageObject();
            // Only the first due order's store is checked; if it differs from the user's store,
            // messages are fetched for that store, otherwise the cached messages from Settings are
            // shown.
            if (shouldRetrieveThirdShift(arrayOrderObject.get(0))) {
                refreshThirdShiftInfo(arrayOrderObject.get(0).getStoreId());
            } else {
                setThirdShiftDisplay(thirdShiftMessageObjects);
            }
        }else{

            // hide the order due for delivery recyclerview
            recyclerViewOrderDueForDelivery.setVisibility(View.GONE);
            noOrderDue.setVisibility(View.VISIBLE);
            // With no due orders, the heading and all three instruction rows are hidden together.
            mPendingOrderSelectTextView.setVisibility(View.GONE);
            for (ViewGroup pointContainer : poPointContainers.values()) {
                pointContainer.setVisibility(View.GONE);
            }
        }

        // Moves focus to the pending-orders header after each reload.
        if (tvPendingOrders != null) {
            tvPendingOrders.requestFocus();
        }
    }

    /**
     * Determine if third shift information should be retrieved from the web service.
     * @param orderObject  Order data store object.
     * @return true if third shift should be retrieved from the web.
     */
    private boolean shouldRetrieveThirdShift(OrderObject orderObject) {
        // A null order never triggers a fetch.
        if (orderObject == null) return false;
        UserPreferences userPreferences = new UserPreferences(Settings.GetSingltone().getAppContext());
        String currentUserStoreId = userPreferences.getStoreId();
        String orderStoreId = orderObject.getStoreId();
        // True only when both ids are non-empty and differ after trimming and ignoring case: " 12"
        // against "12" gives false, "12" against "34" gives true, and an empty user store id gives
        // false.
        return !(TextUtils.isEmpty(currentUserStoreId) || TextUtils.isEmpty(orderStoreId)) && !currentUserStoreId.trim().equalsIgnoreCase(orderStoreId.trim());
    }

    /**
     * Set third shift information.
     */
    private void setThirdShiftDisplay(List<ThirdShiftMessageObject> thirdShiftMessageObjects) {

        if (thirdShiftMessageObjects != null && !thirdShiftMessageObjects.isEmpty()) {
            for (ThirdShiftMessageObject msgObj : thirdShiftMessageObjects) {
                // Messages whose shift number has no entry in both maps are ignored; a later
                // message with the same shift number overwrites the earlier text.
                if (pendingOrderInstrs.containsKey(msgObj.getShiftNum()) && poPointContainers.containsKey(msgObj.getShiftNum())) {
                    pendingOrderInstrs.get(msgObj.getShiftNum()).setText(msgObj.getMessage());
                    poPointContainers.get(msgObj.getShiftNum()).setVisibility(View.VISIBLE);
                }
            }
        }
        // The heading is shown even when the list is null or empty, leaving only the heading
        // visible.
        mPendingOrderSelectTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelItemClick(final OrderObject orderObject) {
        super.onCancelItemClick(orderObject);
        if(orderObject!= null) {
            AnalyticsReporter.reportAction(AnalyticsAction.PURCHASE_CANCELLATION);
            // The order number is sent to HandleCancelOrder as a string.
            final String orderID = String.valueOf(orderObject.getOrderNumber());
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext(),R.style.AlertDialogTheme);
            // A TextView serves as the dialog's whole body in place of a dialog title and message;
            // padding is applied only on the left and top.
            TextView et = new TextView(getContext());
            final float scale = getResources().getDimension(R.dimen.margin_24);
            et.setPadding((int)scale,(int)scale, 0, 0);
            alert.setTitle(null);

            String title = getString(R.string.cancel_pending_order);
            String message = getString(R.string.cancel_confirm);

            // The blank lines are appended after the title, and the spans cover only
            // title.length(); for a six-character title the spans run from 0 to 6 and the two
            // newlines stay unstyled.
            SpannableString titleSpannable = new SpannableString(title + "\n\n");
            titleSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_20)), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.product_title_color)), 0, title.length(), 0);

            SpannableString messageSpannable = new SpannableString(message + "\n");
            messageSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_16)),0,message.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            messageSpannable.setSpan(new StyleSpan(Typeface.NORMAL),0,message.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            messageSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_title_color)),0,message.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);


            // concat keeps the spans of both parts, giving one styled block for the TextView.
            CharSequence fullMessage = TextUtils.concat(titleSpannable, messageSpannable);

            et.setText(fullMessage);
            et.setGravity(Gravity.LEFT);

            TextViewCompat.setTextAppearance(et, R.style.Dialog_TextView);
            alert.setView(et);
            alert.setCancelable(true);
            // The positive button sends the cancellation; on success it applies the same edit-mode
            // check as fetchData and rebuilds the lists from the local database without refetching
            // history.
            alert.setPositiveButton(getString(R.string.cancel_order), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startProgressDialog("Please wait...",activity);
                    HandleCancelOrder.HandleCancelOrderNWDelegate handleCancelOrderNWDelegate = new HandleCancelOrder.HandleCancelOrderNWDelegate() {
                        @Override
                        public void onCancelOrder(String statusString) {
                            endProgressDialog();
                            CompletedOrderDbManager completedOrderDbManager = new CompletedOrderDbManager();
                            OrderPreferences orderPreferences = new OrderPreferences(Settings.GetSingltone().getAppContext());
                            if (isInModifyOrderMode() && completedOrderDbManager.isOrderComplete(orderPreferences.getModifyOrderNumber())) {
                                activity.endEditMode();
                            }
                            queryDatabaseForData();
                        }

                        @Override
                        public void onError(NetworkError error) {
                            endProgressDialog();
                            DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry here reloads the order history through fetchData
                                    // rather than resending the cancellation.
                                    fetchData();
                                }
                            };
                            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            displayServerErrors(error.getErrorCode(), error.getErrorString(), retryListener, cancelListener);
                        }
                    };
                    new HandleCancelOrder(handleCancelOrderNWDelegate, orderID).startNwConnection();

                }
            });

            alert.setNegativeButton(getString(R.string.back), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Back just closes the dialog; setCancelable(true) also lets the back key or
                    // an outside tap dismiss it.
                    dialog.cancel();
                }
            });

            AlertDialog myAlertDialog = alert.create();
            myAlertDialog.show();
        }
    }

    @Override
    public void onModifyItemClick(OrderObject orderObject) {
        super.onModifyItemClick(orderObject);

        if(orderObject != null) {
            AnalyticsReporter.reportAction(AnalyticsAction.EDIT_CART);
            OrderPreferences orderPreferences = new OrderPreferences(Settings.GetSingltone().getAppContext());
            // Any saved modify state is cleared before this order is stored with true, where the
            // change-time handler stores it with false.
            orderPreferences.clear();
            orderPreferences.setModifyOrder(orderObject,true);
            PLMyShoppingCartDialog cartDialog = new PLMyShoppingCartDialog();
            Bundle bundle = new Bundle();
            // The order goes to the cart dialog as a Serializable argument, so OrderObject must
            // implement Serializable.
            bundle.putSerializable("ARG_ORDER", orderObject);
            cartDialog.setArguments(bundle);
            cartDialog.setBaseFragment(this);

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Adding the transaction to the back stack lets the back key close the cart dialog.
            transaction.addToBackStack(null);
            cartDialog.show(transaction,"shopping");
        }
    }


    @Override
    public void onChangeTimeItemClick(OrderObject object) {
        super.onChangeTimeItemClick(object);

        if(object != null) {
            AnalyticsReporter.reportAction(AnalyticsAction.EDIT_DATETIME);
            OrderPreferences orderPreferences = new OrderPreferences(Settings.GetSingltone().getAppContext());
            orderPreferences.clear();
            orderPreferences.setModifyOrder(object,false);
            // This progress dialog is started here and is not ended in this method.
            startProgressDialog(getString(R.string.dialog_downloading_message),activity);
            Bundle args = new Bundle();
            // Passes the order number and its store id to the delivery-window fragment under its
            // own keys.
            args.putInt(PickUpDeliveryWindowFragment.ORDER_ID_KEY, object.getOrderNumber());
            args.putString(PickUpDeliveryWindowFragment.ORDER_STORE_ID_KEY, object.getStoreId());
            super.launchDeliverySlotFragment(getTag(), args);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * tap handler
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Handles only the start-shopping button; when its text is the non-empty message, modify
        // preferences are cleared before the home screen opens.
        if (v.getId() == btnStartShopping.getId()) {
            if(btnStartShopping.getText().equals(getText(R.string.non_empty_button_message))){
                clearModifyPreference();
            }

            homeScreenLaunch();
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if(menu != null) {

            // hide the cart icon and the search box on the My Orders page
            MenuItem cartMenuItem = menu.findItem(R.id.menu_cart);
            // Hides cart and search on this screen; the items are looked up by id and changed only
            // when the menu is non-null.
            cartMenuItem.setVisible(false);

            MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
            searchMenuItem.setVisible(false);

        }
        // Installs the custom action bar titled with the My Orders string every time the menu is
        // prepared.
        ActionBarProperties properties = new ActionBarProperties(0, View.GONE, View.GONE,getContext().getString(R.string.my_orders));
        showCustomActionBar(true, thisFragment, null, properties);
        if (activity != null) {
            // Shows or hides the modify banner to match the current mode each time the menu is
            // prepared.
            if (isInModifyOrderMode()) {
                activity.showModiyOrderView(true);
            } else {
                activity.showModiyOrderView(false);
            }
        }
    }


    /**
     * After delivery window has been changed, refresh the orders.
     */
    @Override
    public void onDeliveryWindowChanged() {

        // Any change of delivery window causes a full reload of history and due orders.
        fetchData();
    }

    /**
     * Make a web service call to get the latest third shift info.
     * @param storeId
     */
    private void refreshThirdShiftInfo(String storeId) {
        // On success the rows are refreshed from the new messages; on error only a warning is
        // logged and the rows keep their current state.
        HandleGetThirdShiftInfo.ThirdShiftNWDelegate delegate = new HandleGetThirdShiftInfo.ThirdShiftNWDelegate() {
            @Override
            public void onThirdShiftReceived(List<ThirdShiftMessageObject> messageObjs) {
                Log.v(TAG, "Third shift info refreshed");
                setThirdShiftDisplay(messageObjs);
            }

            @Override
            public void onError(NetworkError error) {
                Log.w(TAG,"Third shift info was not available");
            }
        };
        HandleGetThirdShiftInfo handler = new HandleGetThirdShiftInfo(delegate);
        // With a null store id the handler is started without a store id set.
        if (storeId != null) {
            handler.setStoreId(storeId);
        }
        handler.startNwConnection();
    }
}

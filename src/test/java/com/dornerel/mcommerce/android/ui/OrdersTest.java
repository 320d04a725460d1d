/*
 * Exercises the Delivery tab's order lists and the Edit sheet of a pending order against the
 * server held by StoreServerRule. CartCheckoutTest supplies the signed-in start, clicks, text
 * reads and web page helpers. Order tests first place an order for JANE directly on the server's
 * Store, then start the app and wait for one pending row. The field order keeps that basket so
 * later asserts can read the status, slot and lines the server changes. Expected row text is built
 * from the server's slot and total. Error tests stop the server and look for an alert dialog with
 * a title.
 */
package com.dornerel.mcommerce.android.ui;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static com.dornerel.mcommerce.android.ui.CartCheckoutTest.COFFEE;
import static com.dornerel.mcommerce.android.ui.CartCheckoutTest.JANE;
import static com.dornerel.mcommerce.android.ui.CartCheckoutTest.awaitAnswers;
import static com.dornerel.mcommerce.android.ui.CartCheckoutTest.click;
import static com.dornerel.mcommerce.android.ui.CartCheckoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import storeserver.Store;

/**
 * The orders under the Delivery tab from the app's start against the store server stand-in,
 * signed in as the seed's customer: pending and past orders, and a pending order changed from its
 * Edit sheet (its cart in modify-order mode, its window, its cancellation), also once it is too
 * late to change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrdersTest {

    /**
     * Both formats use Locale.US so day names, month names and AM/PM match the English rows. A
     * window from 9:00 to 11:00 ends in "9:00 AM - 11:00 AM".
     */
    private static final DateTimeFormatter DAY_AND_TIME = DateTimeFormatter.ofPattern("EEE, MMM d, h:mm a", Locale.US);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.US);

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    private MainActivity activity;
    /**
     * Set by openOrdersWithAPendingOrder. The tests read its status, slot and lines after the app
     * acts, and one test moves its slot directly.
     */
    private Store.Basket order;

    /**
     * Places the seed customer's cart of five coffees as an order for the first open window, then
     * starts the app signed in and opens the Delivery tab.
     */
    private void openOrdersWithAPendingOrder() {
        // Five coffees go into JANE's server cart. placeOrder then turns that cart into an order
        // for the first slot listed for its store and delivery type.
        Store.Basket cart = rule.server.putInCart(JANE, COFFEE, 5);
        Store store = rule.server.getStore();
        order = store.placeOrder(JANE, store.slots(cart.storeId, cart.deliveryType).get(0).id);
        // The app starts only after the order exists, so the tab's first load already includes it.
        activity = CartCheckoutTest.startSignedIn();
        click(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION));
        // Waits for exactly one pending row before anything reads the list.
        awaitAnswers(() -> pendingOrders().getChildCount() == 1);
    }

    private RecyclerView pendingOrders() {
        return activity.getCurrentFragment().getView().findViewById(R.id.recycler_view_due_for_delivery);
    }

    /**
     * @return the order numbers, windows and totals a list shows, one line per order
     */
    private static List<String> ordersIn(RecyclerView list) {
        // Reads only rows the RecyclerView has laid out as children. The class's h1600dp qualifier
        // gives the lists a tall screen to lay them out on.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.add(text(row, R.id.order_number_text_view) + " " + text(row, R.id.order_date_text_view)
                    + " " + text(row, R.id.est_total_text_view));
        }
        return shown;
    }

    /**
     * @return an order as its row shows it, from what the stand-in holds
     */
    private String rowOf(Store.Basket basket) {
        Store.Slot slot = rule.server.getStore().slot(basket.slotId);
        // Joins "Order #" and the number, the slot start as day and time, " - " and the end time,
        // then the server's total after "$ " with two decimals, so 12.5 becomes "$ 12.50".
        return "Order #" + basket.number + " " + slot.start.format(DAY_AND_TIME) + " - " + slot.end.format(TIME)
                + " " + String.format("$ %.2f", rule.server.getStore().orderTotal(basket));
    }

    @Test
    public void theDeliveryTabListsPendingAndPastOrders() {
        openOrdersWithAPendingOrder();
        List<String> past = new ArrayList<>();
        for (Store.Basket basket : rule.server.getOrdersOf(JANE)) {
            if ("DELIVERED".equals(basket.status)) {
                // Delivered orders are inserted at the front, so the expected past list runs in
                // the reverse of the server's order.
                past.add(0, rowOf(basket));
            }
        }
        // The seed is expected to hold exactly two delivered orders for JANE.
        assertEquals(2, past.size());
        assertEquals(List.of(rowOf(order)), ordersIn(pendingOrders()));
        assertEquals(past, ordersIn(activity.getCurrentFragment().getView().findViewById(R.id.recycler_view)));
        assertEquals("Pending", text(pendingOrders().getChildAt(0), R.id.status_text_view));
    }

    /**
     * @return the server error dialog shown now (progress dialogs are alert dialogs too), or null
     */
    private static ShadowAlertDialog serverErrorShown() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog counts only while it shows and has a non-empty title. Anything else gives null,
        // so await keeps polling.
        return dialog != null && dialog.isShowing() && shadowOf(dialog).getTitle().length() > 0 ? shadowOf(dialog) : null;
    }

    @Test
    public void ordersThatCannotLoadSayWhatWentWrong() {
        activity = CartCheckoutTest.startSignedIn();
        // The server is stopped before the tab opens, so loading the orders fails.
        rule.server.stop();
        click(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION));
        await(() -> serverErrorShown() != null);
        assertEquals(activity.getString(R.string.server_error_title), serverErrorShown().getTitle().toString());
    }

    @Test
    public void cancellingTheLoadErrorLeavesNoProgressDialogOverTheOrders() {
        activity = CartCheckoutTest.startSignedIn();
        rule.server.stop();
        click(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION));
        await(() -> serverErrorShown() != null);
        // After the negative button dismisses the error, no dialog ever shown may still be
        // showing, the progress dialog included.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * @return the Edit sheet of the pending order
     */
    private EditOrderCustomDialog editSheet() {
        // Taps Edit on the first pending row, then finds the sheet by class among the fragment
        // manager's fragments.
        click(pendingOrders().getChildAt(0).findViewById(R.id.edit_text_view));
        // The condition already holds, so the call is used only for the work awaitAnswers does
        // before it checks.
        awaitAnswers(() -> true);
        for (Fragment fragment : activity.fm.getFragments()) {
            if (fragment instanceof EditOrderCustomDialog) {
                return (EditOrderCustomDialog) fragment;
            }
        }
        throw new AssertionError("no Edit sheet");
    }

    @Test
    public void editCartChangesThePendingOrderInModifyMode() {
        openOrdersWithAPendingOrder();
        // The window text is read before editing so the modify-order messages can be compared with
        // it.
        String window = text(pendingOrders().getChildAt(0), R.id.order_date_text_view);
        click(editSheet().getView().findViewById(R.id.txt_edit_cart));
        // Idles the looper one second ahead so delayed work runs before the cart is looked up by
        // its "shopping" tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PLMyShoppingCartDialog cart = (PLMyShoppingCartDialog) activity.fm.findFragmentByTag("shopping");
        RecyclerView list = cart.getView().findViewById(R.id.recycler_view);
        // Waits until the cart list has an adapter before its rows are read.
        awaitAnswers(() -> list.getAdapter() != null);
        // In modify-order mode the cart names the order's window, labels its button "Confirm
        // Changes", and shows the five coffees placed.
        assertTrue(MainActivity.isInModifyOrderMode());
        assertEquals("You are changing your order for " + window, text(cart.getView(), R.id.orderTimeMsgTextView));
        assertEquals("Confirm Changes", text(cart.getView(), R.id.btn_checkout));
        assertEquals("5 in cart", text(CartCheckoutTest.rowOf(list, rule.server.getStore().product(COFFEE).name), R.id.tvQuantity));

        // Plus changes the order on the stand-in, not the customer's new cart.
        click(CartCheckoutTest.rowOf(list, rule.server.getStore().product(COFFEE).name).findViewById(R.id.btnPlus));
        // The server's order goes from 5 to 6 coffees, while JANE's own cart stays empty.
        awaitAnswers(() -> order.lines.get(COFFEE).quantity == 6.0);
        assertTrue(rule.server.getCartOf(JANE).isEmpty());
        // The shown total is the server's estimated total for the changed order, with "$" and two
        // decimals.
        assertEquals(String.format("$%.2f", rule.server.getStore().totals(order).estimatedTotal),
                text(cart.getView(), R.id.txt_total_amount));

        // Closed, the cart leaves the modify-order bar over the orders.
        click(cart.getView().findViewById(R.id.img_cross));
        assertNull(activity.fm.findFragmentByTag("shopping"));
        View bar = activity.findViewById(R.id.message_bar);
        // After the cart closes, the message bar stays visible with the same modify-order text.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("You are changing your order for " + window, text(activity.getWindow().getDecorView(), R.id.message_bar));
    }

    @Test
    public void editDateMovesThePendingOrderThenCancelOrderDropsIt() throws Exception {
        openOrdersWithAPendingOrder();
        // Edit Date opens the "deliveryWindow" fragment titled "Edit Date". Its WebView loads the
        // order's edit-checkout page with the order number as OrderId.
        click(editSheet().getView().findViewById(R.id.txt_edit_date));
        awaitAnswers(() -> true);
        PickUpDeliveryWindowFragment window = (PickUpDeliveryWindowFragment) activity.fm.findFragmentByTag("deliveryWindow");
        assertEquals("Edit Date", text(window.getView(), R.id.tvTitle));
        WebView web = window.getView().findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The url is the assertion message, so a mismatch prints it.
        assertTrue(url, url.startsWith(rule.server.getBaseUrl() + "/banner/ecom/order/modern1/mobileeditclientcheckout?OrderId=" + order.number));

        // The edit page (a checkout page, which the screen lets load) offers the order's windows.
        String editPage = CartCheckoutTest.fetch(url, null);
        // The WebView client must not take over the edit page's own url, so the page loads inside
        // the screen.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, editPage));
        CartCheckoutTest.pageLoaded(web, editPage);
        assertTrue(window.isAdded());
        // The sixth slot listed is the later window the order moves to.
        String later = rule.server.getStore().slots(order.storeId, order.deliveryType).get(5).id;
        // The test fetches the page itself rather than driving the WebView. It takes the slot
        // form's action path from group 1 and posts the order number and new slot id there, which
        // moves the order on the server.
        Matcher form = CartCheckoutTest.slotForm(CartCheckoutTest.fetch(editPage, null));
        String updated = rule.server.getBaseUrl() + form.group(1);
        CartCheckoutTest.fetch(updated, "OrderId=" + order.number + "&slotId=" + later);
        assertEquals(later, order.slotId);

        // The confirmation closes the screen; the orders show the new window.
        CartCheckoutTest.pageLoaded(web, updated);
        // Reporting the update page as loaded closes the screen, and the pending row then shows
        // the moved window.
        awaitAnswers(() -> !window.isAdded());
        assertEquals(rowOf(order), ordersIn(pendingOrders()).get(0));

        // Cancel asks for confirmation. After the positive button, the order is CANCELLED, the
        // pending list is hidden and the no-orders view shows.
        click(editSheet().getView().findViewById(R.id.txt_cancel_order));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        awaitAnswers(() -> "CANCELLED".equals(order.status));
        assertEquals(View.VISIBLE, activity.getCurrentFragment().getView().findViewById(R.id.noOrderDue).getVisibility());
        assertEquals(View.GONE, pendingOrders().getVisibility());
    }

    @Test
    public void anOrderTooLateToCancelShowsTheServersAnswer() {
        openOrdersWithAPendingOrder();
        // Its window began while the list was open.
        order.slotId = rule.server.getOrdersOf(JANE).get(1).slotId;
        click(editSheet().getView().findViewById(R.id.txt_cancel_order));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        // The server refuses, and its message shows in the error dialog. The order stays PLACED
        // and still listed.
        await(() -> serverErrorShown() != null);
        assertEquals("Order " + order.number + " can no longer be cancelled.", serverErrorShown().getMessage().toString());
        assertEquals("PLACED", order.status);
        assertEquals(1, pendingOrders().getChildCount());
    }
}

/*
 * Robolectric tests that boot MainActivity against the store server run by StoreServerRule, drive
 * the UI with clicks, search actions and raw touch events, and compare what the lists show with
 * the server's own data. Every helper reads the activity field that start() sets, so each test
 * calls start() first. screen(), listOf() and rowOf() look inside whatever fragment is showing at
 * that moment, so they must be called again after each navigation. click() drains the main looper
 * for work posted on the UI thread, while server round trips are waited on with await and a
 * condition. Expected lists are mostly built from the server's store and sorted on both sides, so
 * only the contents are compared, unless a sort order is chosen on screen.
 */
package com.dornerel.mcommerce.android.ui;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.adapters.BaseAdapter;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.dornerel.mcommerce.android.db.OffersDBManager;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.preferences.UserPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Deals, personal offers, the home carousels and shop by history from the app's start, against
 * the store server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DealsTest {

    /**
     * The account the server knows; signIn, lastOrderOfJane and the cart and history checks all
     * use this email.
     */
    private static final String JANE = "jane.doe@example.com";

    /**
     * Runs the store server for each test; its server field gives the expected data and shows what
     * the app's requests changed.
     */
    @Rule
    public StoreServerRule rule = new StoreServerRule();

    /**
     * Set by start(); every helper that reads screens or clicks depends on it.
     */
    private MainActivity activity;

    /**
     * Takes the activity through create, start and resume, then drains the main looper so posted
     * work, such as the first fragment transaction, is done before anything is asserted.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the click runs the handlers' posted work, such as fragment transactions and
     * adapter updates; it does not wait for network answers, which await covers.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment the activity shows now; the value changes with each navigation, so it is read
     * again each time.
     */
    private Fragment screen() {
        return activity.getCurrentFragment();
    }

    private void openDrawerRow(NavDrawerListAdapter.Row row) {
        Drawer.open(activity, row);
    }

    /**
     * Goes through the sign-in screen and waits for HomeFragment, which the tests take as the
     * signed-in state.
     */
    private void signIn() {
        openDrawerRow(NavDrawerListAdapter.Row.SIGN_IN);
        View view = screen().getView();
        ((EditText) view.findViewById(R.id.editTextEmail)).setText(JANE);
        ((EditText) view.findViewById(R.id.editTextPassword)).setText("Password1");
        click(view.findViewById(R.id.buttonLogin));
        await(() -> screen() instanceof HomeFragment);
    }

    /**
     * Looks only in the current screen's view, so call it once the screen that owns the list is
     * showing.
     */
    private RecyclerView listOf(int id) {
        return screen().getView().findViewById(id);
    }

    /**
     * @return the names of the products the list shows, in its order
     */
    private static List<String> productsIn(RecyclerView list) {
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        // No adapter or no data yet gives an empty list instead of an error, so await conditions
        // can poll this before loading ends.
        if (adapter == null || adapter.getProductObj() == null) {
            return new ArrayList<>();
        }
        // Only TYPE_ITEM rows count; for example, a header plus three product rows gives three
        // names.
        return adapter.getProductObj().stream()
                .filter(p -> p.getItemType() == BaseAdapter.TYPE_ITEM)
                .map(ProductObject::getName).collect(Collectors.toList());
    }

    /**
     * @return the list's row whose text view (by id) shows the text, null when none does
     */
    private static View rowOf(RecyclerView list, int textId, String text) {
        // Only the children the RecyclerView has laid out are searched, so a row scrolled off
        // screen is not found; callers scroll first when the row may be far from view.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            // contentEquals compares the CharSequence the view holds, so spanned text still
            // matches.
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private List<String> sortedNames(java.util.Collection<String> productIds) {
        // Maps product ids to names in the server's store and sorts them; a repeated id stays
        // repeated, so the count matches the number of lines.
        return productIds.stream().map(id -> rule.server.getStore().product(id).name).sorted()
                .collect(Collectors.toList());
    }

    private static List<String> sorted(List<String> names) {
        return names.stream().sorted().collect(Collectors.toList());
    }

    /**
     * @return the names of jane's products in her latest order on the stand-in
     */
    private List<String> lastOrderOfJane() {
        List<storeserver.Store.Basket> orders = rule.server.getOrdersOf(JANE);
        // The last entry of getOrdersOf is taken as the latest order; its line keys are product
        // ids. With no orders this throws.
        return sortedNames(orders.get(orders.size() - 1).lines.keySet());
    }

    private static int storedOffers() {
        // Counts all rows of the local "offers" table through a query with no selection, then
        // closes the cursor.
        Cursor offers = new OffersDBManager().fetchData("offers", null, null, null, null, null, null);
        int count = offers.getCount();
        offers.close();
        return count;
    }

    private boolean tabSelected(int position) {
        // True when the bottom bar's child at that position is in its selected state.
        return activity.mBottomBar.getChildAt(position).isSelected();
    }

    @Test
    public void homeCarouselsForAGuestThenSignedIn() {
        // A temporary zip is set before start so the guest home screen has a zip to load its
        // carousels for.
        new UserPreferences(RuntimeEnvironment.getApplication()).setTemporaryZip("94501");
        start();
        View home = screen().getView();
        RecyclerView items = home.findViewById(R.id.last_order_recycler_view);
        RecyclerView deals = home.findViewById(R.id.deal_recycler_view);
        // Expected number of deals: promo codes with endsInDays of zero or more. For example,
        // codes ending in 3, 0 and -1 days give 2.
        long running = rule.server.getStore().promoCodes.stream().filter(p -> p.endsInDays >= 0).count();
        // Waits for both carousels; the deals carousel must match the running count exactly.
        await(() -> items.getAdapter().getItemCount() > 0 && deals.getAdapter().getItemCount() == running);
        // As a guest, the first carousel is titled with the popular items label.
        assertEquals(activity.getString(R.string.label_popular_items),
                ((TextView) home.findViewById(R.id.tvLastOrder)).getText().toString());

        click(home.findViewById(R.id.tvViewAll));
        assertTrue(screen() instanceof MyLastOrderFragment);
        // Pops back to home so the second View all can be tapped in the same home view.
        activity.fm.popBackStackImmediate();
        click(home.findViewById(R.id.tvViewAllDeals));
        assertTrue(screen() instanceof PromoCodeFragment);

        // Signed in, the first carousel is the last order, and its View all lists it.
        signIn();
        View signedIn = screen().getView();
        RecyclerView lastOrder = signedIn.findViewById(R.id.last_order_recycler_view);
        // The title changing to the last-order label shows that signed-in data has replaced the
        // guest data.
        await(() -> activity.getString(R.string.label_my_last_order)
                .contentEquals(((TextView) signedIn.findViewById(R.id.tvLastOrder)).getText()));
        // Both sides are sorted because this checks which products show, not their order.
        assertEquals(lastOrderOfJane(), sorted(productsIn(lastOrder)));
        click(signedIn.findViewById(R.id.tvViewAll));
        assertTrue(screen() instanceof MyLastOrderFragment);
        RecyclerView all = listOf(R.id.last_order_recycler_view);
        await(() -> !productsIn(all).isEmpty());
        assertEquals(lastOrderOfJane(), sorted(productsIn(all)));
    }

    @Test
    public void promoCodeDealsListTheirEligibleItems() {
        start();
        // The savings tab, then the online row, opens the list of promo codes.
        click(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION));
        assertTrue(tabSelected(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION));
        click(screen().getView().findViewById(R.id.layoutOnline));
        RecyclerView codes = listOf(R.id.recycler_view);
        await(() -> codes.getAdapter() != null && codes.getAdapter().getItemCount() > 0);
        // Scrolls to the last code so its row is laid out before rowOf searches for it.
        codes.scrollToPosition(codes.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(rowOf(codes, R.id.promo_title, "20% off fresh fruit"));
        await(() -> screen() instanceof PromoCodeDetailFragment);
        // Expected eligible items: the store's products in aisle "1_1_1", sorted by name.
        List<String> fruit = rule.server.getStore().productsIn("1_1_1").stream().map(p -> p.name).sorted()
                .collect(Collectors.toList());
        RecyclerView eligible = listOf(R.id.eligible_item_recycler_view);
        // Waits on the size first so the comparison runs after the list has filled.
        await(() -> productsIn(eligible).size() == fruit.size());
        assertEquals(fruit, sorted(productsIn(eligible)));

        // View all lists every eligible item.
        click(eligible.findViewById(R.id.view_all_eligible_text_view));
        assertTrue(screen() instanceof PromoListFragment);
        assertEquals(fruit, sorted(productsIn(listOf(R.id.recyclerView))));

        // A deal that shares the fruit with the first lists each of its products once.
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView deals = listOf(R.id.recycler_view);
        // The list was left scrolled to its end, so it goes back to the top to lay out this deal's
        // row.
        deals.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        click(rowOf(deals, R.id.promo_title, "$10 off your order"));
        await(() -> screen() instanceof PromoCodeDetailFragment);
        // Expected products of the SAVE10 promo, taken from the store's own promoProducts.
        List<String> wholeOrder = rule.server.getStore().promoProducts(rule.server.getStore().promo("SAVE10"))
                .stream().map(p -> p.name).sorted().collect(Collectors.toList());
        RecyclerView all = listOf(R.id.eligible_item_recycler_view);
        // The wait ends once there are at least as many rows as expected; the exact assertion that
        // follows fails if any product appears twice.
        await(() -> productsIn(all).size() >= wholeOrder.size());
        assertEquals(wholeOrder, sorted(productsIn(all)));
        click(all.findViewById(R.id.view_all_eligible_text_view));
        assertEquals(wholeOrder, sorted(productsIn(listOf(R.id.recyclerView))));
    }

    @Test
    public void clubCardSpecialsAndBogoOfADepartment() {
        start();
        // Products whose aisle id starts with "1_4_", which the test expects under the Beverages
        // department row.
        List<storeserver.Store.Product> beverages = rule.server.getStore().products.stream()
                .filter(p -> p.aisleId.startsWith("1_4_")).collect(Collectors.toList());
        // Neither list is sorted, so the screen must show these products in the store's order.
        // Club items need clubActive; bogo items need the bogo flag and a promotion that has not
        // ended.
        List<String> club = beverages.stream().filter(storeserver.Store.Product::clubActive).map(p -> p.name)
                .collect(Collectors.toList());
        List<String> bogo = beverages.stream().filter(p -> p.bogo && p.promoEndsInDays >= 0).map(p -> p.name)
                .collect(Collectors.toList());

        for (int row : new int[]{R.id.layoutClubCard, R.id.layoutBogo}) {
            // Tapping the savings tab each time returns to the savings screen before the row is
            // chosen.
            click(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION));
            click(screen().getView().findViewById(row));
            assertTrue(tabSelected(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION));
            RecyclerView departments = listOf(R.id.recycler_view);
            await(() -> rowOf(departments, R.id.deptName, "Beverages") != null);
            click(rowOf(departments, R.id.deptName, "Beverages").findViewById(R.id.card_view));
            // The same id is looked up again because the product list has replaced the department
            // screen.
            RecyclerView products = listOf(R.id.recycler_view);
            await(() -> !productsIn(products).isEmpty());
            assertEquals(row == R.id.layoutBogo ? bogo : club, productsIn(products));
        }
    }

    /**
     * Opens a product's details from the search of the home screen.
     */
    private Fragment openProduct(String words, String name) {
        // Switches to the home tab first so the search bar is there; opening the search replaces
        // the screen.
        click(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_HOME_ITEM_POSITION));
        click(activity.findViewById(R.id.search_bar));
        EditText field = screen().getView().findViewById(R.id.et_search);
        field.setText(words);
        // Fires the search as the keyboard's search key would; results arrive asynchronously,
        // hence the await.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = listOf(R.id.search_results);
        await(() -> rowOf(results, R.id.tvProductName, name) != null);
        click(rowOf(results, R.id.tvProductName, name));
        assertTrue(screen() instanceof PLProductDetailFragment);
        return screen();
    }

    @Test
    public void personalOffersLoadAfterADeliveryChoiceAndClip() {
        start();
        signIn();
        // Nothing is stored locally before a delivery type is chosen.
        assertEquals(0, storedOffers());
        // The delivery type is asked first: a Drive Up & Go store.
        openDrawerRow(NavDrawerListAdapter.Row.MY_PURCHASES);
        click(screen().getView().findViewById(R.id.dug_card_view_new));
        click(screen().getView().findViewById(R.id.selectbtn));
        assertTrue(screen() instanceof DriveUpAndGoFragmentNew);
        RecyclerView stores = listOf(R.id.recycler_view_dug);
        await(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() > 0);
        // Choosing the first store starts the offer load; the wait ends when the local table holds
        // as many rows as the server has offers.
        click(stores.getChildAt(0).findViewById(R.id.ll_dug_obj));
        await(() -> storedOffers() == rule.server.getStore().offers.size());

        // A product's offer, its details, clipped on the stand-in.
        Fragment coffee = openProduct("coffee", "Medium Roast Ground Coffee 12 oz");
        RecyclerView offers = coffee.getView().findViewById(R.id.offer_carousel_recycler_view);
        assertEquals(1, offers.getAdapter().getItemCount());
        click(offers.getChildAt(0));
        assertTrue(screen() instanceof OfferDetailsFragment);
        View header = listOf(R.id.recycler_view).getChildAt(0);
        assertEquals("$2.00 off Ground Coffee", ((TextView) header.findViewById(R.id.brand_text_view)).getText().toString());
        click(header.findViewById(R.id.button_clip));
        // The clip is confirmed on the server by the offer id in the account's clippedOffers.
        await(() -> rule.server.getStore().account(JANE).clippedOffers.contains("J4U-502"));
        // The first row is read again, since the list may have rebound after the clip.
        assertEquals(View.VISIBLE, listOf(R.id.recycler_view).getChildAt(0).findViewById(R.id.clipped_coupon_layout)
                .getVisibility());

        // Thirty offers and more end the carousel with a footer that lists them all.
        Fragment juice = openProduct("apple juice", "Apple Juice 64 fl oz");
        RecyclerView juiceOffers = juice.getView().findViewById(R.id.offer_carousel_recycler_view);
        // 31 items are the 30 offers plus the footer that the comment above describes; position 30
        // is that footer, so it is scrolled to and the last laid-out child is tapped.
        assertEquals(31, juiceOffers.getAdapter().getItemCount());
        juiceOffers.scrollToPosition(30);
        shadowOf(Looper.getMainLooper()).idle();
        click(juiceOffers.getChildAt(juiceOffers.getChildCount() - 1));
        assertTrue(screen() instanceof OffersFragment);
        // Expected count of the full list: every offer whose productIds include the juice's id,
        // which can be more than the carousel shows.
        long forJuice = rule.server.getStore().offers.stream().filter(o -> o.productIds.contains("960400003")).count();
        assertEquals(forJuice, listOf(R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void aClipThatFailsIsUndone() {
        start();
        signIn();
        openDrawerRow(NavDrawerListAdapter.Row.MY_PURCHASES);
        // The home delivery path also loads the offers, which are awaited before the product is
        // opened.
        click(screen().getView().findViewById(R.id.llHomeDelivery));
        click(screen().getView().findViewById(R.id.selectbtn));
        await(() -> storedOffers() == rule.server.getStore().offers.size());
        Fragment coffee = openProduct("coffee", "Medium Roast Ground Coffee 12 oz");
        RecyclerView offers = coffee.getView().findViewById(R.id.offer_carousel_recycler_view);
        // Stopping the server before the tap makes the clip request fail.
        rule.server.stop();
        click(offers.getChildAt(0).findViewById(R.id.button_clip));
        await(() -> activity.getString(R.string.clip_error).equals(ShadowToast.getTextOfLatestToast()));
        // The clip button is visible again, so the row went back to its unclipped state.
        assertEquals(View.VISIBLE, offers.getChildAt(0).findViewById(R.id.button_clip).getVisibility());
    }

    /**
     * Swipes the row to the left, as a finger would, drawing the list as it moves, then taps the
     * delete button the swipe uncovered.
     */
    private void swipeAndDelete(View row) {
        View decor = activity.getWindow().getDecorView();
        // An off-screen canvas the size of the decor view, so the list's drawing code runs during
        // the swipe just as it would on screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The touch starts 20 px inside the row's right edge, at its vertical middle, in window
        // coordinates, because events go through the decor view.
        float y = at[1] + row.getHeight() / 2f;
        float right = at[0] + row.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        // Ten moves, 10 ms apart, each a tenth of the row's width further left. For example, a
        // 1000 px row moves 100 px a step and ends 1000 px left of the start.
        for (int k = 1; k <= 10; k++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE,
                    right - k * row.getWidth() / 10f, y, 0));
            decor.draw(canvas);
        }
        // The finger lifts at 120 ms, one full row width to the left.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, right - row.getWidth(), y, 0));
        // Twenty 50 ms steps, one second in all, let the settle animation run, with a frame drawn
        // for each step.
        for (int k = 0; k < 20; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
        // A new tap at the starting point lands on the delete button that the swiped row
        // uncovered.
        t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, right, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void shopByHistoryFromTheDrawer() {
        start();
        signIn();
        // The delivery type is asked first: home delivery, then the purchases open.
        openDrawerRow(NavDrawerListAdapter.Row.MY_PURCHASES);
        // Purchases open on the delivery-type picker first.
        assertTrue(screen() instanceof DriveUpAndGoFragment);
        click(screen().getView().findViewById(R.id.llHomeDelivery));
        click(screen().getView().findViewById(R.id.selectbtn));
        await(() -> screen() instanceof ShopByHistoryLanding);
        View history = screen().getView();
        assertEquals(View.GONE, history.findViewById(R.id.modifyOrderText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.message_bar).getVisibility());

        // All past purchases, from the stand-in's orders.
        List<String> bought = new ArrayList<>();
        // Product ids from every order; a product bought in two orders counts twice, so the wait
        // below expects that many rows.
        rule.server.getOrdersOf(JANE).forEach(o -> bought.addAll(o.lines.keySet()));
        RecyclerView list = history.findViewById(R.id.recyclerView);
        await(() -> productsIn(list).size() == bought.size());
        assertEquals(sortedNames(bought), sorted(productsIn(list)));
        // After home delivery the offers of the account's store load too.
        await(() -> storedOffers() == rule.server.getStore().offers.size());

        // Swipe one away: gone from the list and from the stand-in's history.
        swipeAndDelete(rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz"));
        assertFalse(productsIn(list).contains("Whole Wheat Sandwich Bread 24 oz"));
        // The server records the hidden product's id in the account's hiddenHistory.
        await(() -> rule.server.getStore().account(JANE).hiddenHistory.contains("960300001"));

        // My last order.
        click(history.findViewById(R.id.button_myLastOrder));
        // This button refills the same list view, so list is reused.
        await(() -> productsIn(list).size() == lastOrderOfJane().size());
        assertEquals(lastOrderOfJane(), sorted(productsIn(list)));

        // Back on all purchases: the dairy products only, by name from Z to A.
        click(history.findViewById(R.id.button_allPastPurchases));
        click(history.findViewById(R.id.filter_container));
        // The sort and filter dialog is found by its fragment tag.
        DialogFragment dialog = (DialogFragment) activity.fm.findFragmentByTag("shopbyhistory");
        View sortAndFilter = dialog.getDialog().findViewById(R.id.sort_radio_group);
        android.widget.RadioGroup sorts = (android.widget.RadioGroup) sortAndFilter;
        // Clicks whichever radio button carries the Z-to-A label, without relying on its position.
        for (int i = 0; i < sorts.getChildCount(); i++) {
            TextView sort = (TextView) sorts.getChildAt(i);
            if (activity.getString(R.string.sort_name_z_to_a).contentEquals(sort.getText())) {
                click(sort);
            }
        }
        RecyclerView filters = dialog.getDialog().findViewById(R.id.filter_recycler_view);
        click(rowOf(filters, R.id.filter_name, "Dairy & Eggs"));
        click(dialog.getDialog().findViewById(R.id.tvSave));
        // Not sorted here: the chosen sort fixes the order, and the filter leaves only the dairy
        // products.
        assertEquals(Arrays.asList("Sharp Cheddar Cheese 8 oz", "Alderwood Farms 2% Reduced Fat Milk 1 gal"),
                productsIn(list));
        // The cart is empty: a row offers ADD, which puts one in the cart.
        View cheddar = rowOf(list, R.id.tvProductName, "Sharp Cheddar Cheese 8 oz");
        assertEquals(View.VISIBLE, cheddar.findViewById(R.id.btnAdd).getVisibility());
        click(cheddar.findViewById(R.id.btnAdd));
        // findCart may be null until the add reaches the server, so both the cart and the
        // product's line are waited for.
        await(() -> rule.server.getStore().findCart(JANE) != null
                && rule.server.getStore().findCart(JANE).lines.get("960200002") != null);
        // The quantity must be exactly one, with a delta of 0.
        assertEquals(1.0, rule.server.getStore().findCart(JANE).lines.get("960200002").quantity, 0);
    }
}

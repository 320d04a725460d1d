/*
 * Robolectric tests that drive MainActivity through the catalogue screens while StoreServerRule's
 * server answers the app's network calls. Each test calls start() or builds the activity itself,
 * then clicks views and idles the main looper so that work posted by a click runs before the next
 * check. Answers arrive off the main thread, so the tests poll with await until the list, badge or
 * dialog shows them. The activity field and the rule's server are shared by the helpers: tests
 * read the server's store and carts for expected values, and stop it to make the app's calls fail.
 * signIn must run before any cart check, because carts are read by that account's email.
 */
package com.dornerel.mcommerce.android.ui;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.adapters.BaseAdapter;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.dornerel.mcommerce.android.model.FilterObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.widget.FilterType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The catalogue from the app's start against the store server stand-in: the aisles under the
 * search, an aisle's products sorted, search, the BOGO deals of a department, and adding to the
 * cart from a list and from a product's details.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * JUnit applies the rule around each test. Its server holds the store data and carts that the
     * assertions compare against, and stopping it makes the app's next call fail.
     */
    @Rule
    public StoreServerRule rule = new StoreServerRule();

    /**
     * Set by start(), or directly by a test that keeps its own controller. It stays null until
     * then, so every helper that uses it needs one of those to run first.
     */
    private MainActivity activity;

    private void start() {
        // setup() takes the activity through create, start and resume. The idle then runs whatever
        // was posted during startup, so the first screen is in place before a test clicks
        // anything.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // Idling after the click runs the work it posted to the main looper, such as fragment
        // transactions, so the caller's next lookup sees the new screen.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView listOf(Fragment screen) {
        // This needs the fragment's view to exist and to hold a list with that id. A fragment
        // without a view throws a NullPointerException here.
        return screen.getView().findViewById(R.id.recycler_view);
    }

    /**
     * @return the list's row whose text view (by id) shows the text, null when none does
     */
    private static View rowOf(RecyclerView list, int textId, String text) {
        // Only the rows the list has laid out as children are searched, so a product scrolled out
        // of that range is not found and null comes back.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            // contentEquals compares characters, so styled text still matches a plain String. Rows
            // that lack the text view are skipped.
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * @return the names of the products the list shows, in its order
     */
    private static List<String> productsIn(RecyclerView list) {
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        // If nothing has loaded yet, the result is empty instead of an exception, so await
        // conditions such as size() == 2 keep polling.
        if (adapter == null || adapter.getProductObj() == null) {
            return new ArrayList<>();
        }
        // Entries of any other item type in the adapter's data are dropped. Sizes and orders in
        // the tests therefore count products alone.
        return adapter.getProductObj().stream()
                .filter(p -> p.getItemType() == BaseAdapter.TYPE_ITEM)
                .map(ProductObject::getName).collect(Collectors.toList());
    }

    private SearchFragment openSearch() {
        click(activity.findViewById(R.id.search_bar));
        // The cast below relies on this check, which confirms the search bar put the fragment
        // tagged "searchflow" on top.
        assertEquals("searchflow", activity.getCurrentFragment().getTag());
        return (SearchFragment) activity.getCurrentFragment();
    }

    private void search(SearchFragment screen, String words) {
        EditText field = screen.getView().findViewById(R.id.et_search);
        field.setText(words);
        // Firing the search action on the field reaches its editor-action listener in the same way
        // as the keyboard's search key. The idle then runs what the listener posted.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean serverErrorShown(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the most recent dialog is checked. It counts only while it is still showing and its
        // title matches exactly, so a dismissed error, or one with another title, gives false.
        return dialog != null && dialog.isShowing() && title.contentEquals(shadowOf(dialog).getTitle());
    }

    @Test
    public void browseByAisleThenSortAndViewSimilar() {
        start();
        SearchFragment search = openSearch();
        // The aisles live in a child fragment of the search screen under the "shopByAisle" tag,
        // not in the activity's own manager.
        Fragment aisles = search.getChildFragmentManager().findFragmentByTag("shopByAisle");
        assertTrue(aisles instanceof PlShopByAisleFragmentRedesign);
        RecyclerView departments = listOf(aisles);
        // Departments load from the server after the screen opens, so the test polls until the
        // Bakery row has been laid out before clicking it.
        await(() -> rowOf(departments, R.id.deptName, "Bakery") != null);
        click(rowOf(departments, R.id.deptName, "Bakery").findViewById(R.id.child1));
        // The Bread row is looked up only after the Bakery row's click, because that is when it
        // appears in the list's children.
        click(rowOf(departments, R.id.childDeptName, "Bread"));

        // The aisle's products open over the search, which comes back when they close.
        assertTrue(activity.getCurrentFragment() instanceof ProductPodFragmentMVVM);
        assertTrue(search.isHidden());
        RecyclerView products = listOf(activity.getCurrentFragment());
        await(() -> productsIn(products).size() == 2);
        List<String> stocked = rule.server.getStore().productsIn("1_3_1").stream()
                .map(p -> p.name).sorted().collect(Collectors.toList());
        assertEquals(stocked, productsIn(products));
        assertEquals("2 items found", ((TextView) products.findViewById(R.id.tvResults)).getText().toString());

        // Sort: name Z to A reverses the list.
        click(products.findViewById(R.id.filter_container));
        SortOptionsFragment sort = (SortOptionsFragment) activity.getCurrentFragment();
        RecyclerView options = sort.getView().findViewById(R.id.rvOptions);
        click(rowOf(options, R.id.radio_button, activity.getString(R.string.sort_name_z_to_a)));
        click(sort.getView().findViewById(R.id.tvSave));
        // With two products, Z to A is just the sorted list reversed. If stocked is [Sourdough…,
        // Whole Wheat…], the list becomes [Whole Wheat…, Sourdough…], which is why the wait checks
        // for the Whole Wheat name.
        await(() -> productsIn(products).get(0).startsWith("Whole Wheat"));
        assertEquals(Arrays.asList(stocked.get(1), stocked.get(0)), productsIn(products));

        // The sourdough is no longer sold: its row offers similar items, the aisle's products.
        View sourdough = rowOf(products, R.id.tvProductName, "Sourdough Round 16 oz");
        // A row for an unavailable product shows the unavailable label and hides Add, so it cannot
        // be put in the cart from here.
        assertEquals(View.VISIBLE, sourdough.findViewById(R.id.item_unavailable).getVisibility());
        assertEquals(View.GONE, sourdough.findViewById(R.id.btnAdd).getVisibility());
        // Kept so the last assertion can show that this fragment was removed, not just hidden,
        // once the back stack is popped past it.
        Fragment aisle = activity.getCurrentFragment();
        click(sourdough.findViewById(R.id.tvViewSimilar));
        assertTrue(activity.getCurrentFragment() instanceof ProductPodFragmentMVVM);
        RecyclerView similar = listOf(activity.getCurrentFragment());
        await(() -> productsIn(similar).size() == 2);
        click(similar.findViewById(R.id.filter_container));
        assertTrue(activity.getCurrentFragment() instanceof SortOptionsFragment);

        // The three pops remove the sort options, the similar-items list and the aisle list, in
        // that order, which leaves the search screen on top.
        activity.fm.popBackStackImmediate();
        activity.fm.popBackStackImmediate();
        activity.fm.popBackStackImmediate();
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
        assertFalse(aisle.isAdded());
    }

    @Test
    public void aFilterTappedJustBeforeTheAppGoesToTheBackgroundStillClosesItsDialog() {
        // The controller is kept so the test can pause, stop, restart and recreate this same
        // activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // A single visible aisle filter, so the dialog's list has exactly one row to tap.
        FilterObject dairy = new FilterObject.FilterObjectBuilder("Dairy", FilterType.FILTER_AISLE_NAME, false).build();
        dairy.setVisible(true);
        Bundle arguments = new Bundle();
        arguments.putSerializable(PLFilterDialogFragment.ARG_FILTER, new ArrayList<>(Arrays.asList(dairy)));
        arguments.putInt(PLFilterDialogFragment.ARG_HEIGHT, 400);
        PLFilterDialogFragment filters = new PLFilterDialogFragment();
        filters.setArguments(arguments);
        filters.show(activity.getSupportFragmentManager(), "filters");
        shadowOf(Looper.getMainLooper()).idle();

        click(rowOf(filters.getDialog().findViewById(R.id.filter_recycler_view), R.id.filter_name, "Dairy"));
        // After saveInstanceState, a plain fragment commit throws. This stops the activity right
        // after the tap to check that the dialog still closes in that state.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Moves the looper's clock forward 300 ms, so that work posted with a delay up to that
        // long runs while the activity is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(filters.isAdded());

        // or just before the screen turns, which ends the fragment that was tapped
        controller.start().resume();
        PLFilterDialogFragment turned = new PLFilterDialogFragment();
        turned.setArguments(arguments);
        turned.show(controller.get().getSupportFragmentManager(), "filters");
        shadowOf(Looper.getMainLooper()).idle();
        click(rowOf(turned.getDialog().findViewById(R.id.filter_recycler_view), R.id.filter_name, "Dairy"));
        // recreate() destroys the activity and its fragments and builds new ones. The dialog
        // tapped just before belongs to the old instance and must not stay added.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(turned.isAdded());
    }

    @Test
    public void aislesThatCannotLoadSayWhatWentWrong() {
        start();
        // The server stops after startup but before the search opens, so the failing call is the
        // aisle load that opening the search starts.
        rule.server.stop();
        openSearch();
        await(() -> serverErrorShown(activity.getString(R.string.server_error_title)));
    }

    @Test
    public void searchListsTheMatchesAndOpensOne() {
        start();
        SearchFragment screen = openSearch();
        View aisles = screen.getView().findViewById(R.id.aisles_container);
        RecyclerView results = screen.getView().findViewById(R.id.search_results);

        // No words: no call, the aisles stay.
        search(screen, "  ");
        assertEquals(View.VISIBLE, aisles.getVisibility());

        search(screen, "juice");
        await(() -> productsIn(results).size() == 2);
        assertEquals(View.GONE, aisles.getVisibility());
        // The expected names are the store's products that contain "Juice", case-sensitively and
        // in store order. The results must match both the names and that order.
        assertEquals(rule.server.getStore().products.stream().map(p -> p.name).filter(n -> n.contains("Juice"))
                .collect(Collectors.toList()), productsIn(results));
        assertEquals("2 items found", ((TextView) results.findViewById(R.id.tvResults)).getText().toString());

        click(rowOf(results, R.id.tvProductName, "Orange Juice No Pulp 52 fl oz"));
        assertTrue(activity.getCurrentFragment() instanceof PLProductDetailFragment);
        // The detail screen receives the tapped product's id in its arguments under "id".
        assertEquals("960400002", activity.getCurrentFragment().getArguments().getString("id"));

        // Back on the search, words that match nothing.
        activity.fm.popBackStackImmediate();
        search(screen, "caviar");
        await(() -> "0 items found".equals(((TextView) results.findViewById(R.id.tvResults)).getText().toString()));
        assertTrue(productsIn(results).isEmpty());

        // The search item of the tool bar opens the search too.
        activity.launchHomeFragment();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
    }

    @Test
    public void aSearchThatCannotReachTheServerSaysWhatWentWrong() {
        start();
        SearchFragment screen = openSearch();
        RecyclerView departments = listOf(screen.getChildFragmentManager().findFragmentByTag("shopByAisle"));
        // Waiting for the aisle list's adapter makes the error that follows come from the search
        // call, not from loading the aisles.
        await(() -> departments.getAdapter() != null);
        rule.server.stop();
        search(screen, "juice");
        await(() -> serverErrorShown(activity.getString(R.string.server_error_title)));
    }

    /**
     * Needs start() first. It opens the Savings tab, then the given deals row, then the named
     * department's card, and returns whatever fragment is on top after that.
     */
    private Fragment savingsDepartment(int dealsRow, String department) {
        // The bottom bar's child at the Savings position is clicked, just as a user would tap the
        // tab.
        click(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION));
        click(activity.getCurrentFragment().getView().findViewById(dealsRow));
        RecyclerView departments = listOf(activity.getCurrentFragment());
        await(() -> rowOf(departments, R.id.deptName, department) != null);
        click(rowOf(departments, R.id.deptName, department).findViewById(R.id.card_view));
        return activity.getCurrentFragment();
    }

    @Test
    public void bogoDealsOfADepartment() {
        start();
        Fragment deals = savingsDepartment(R.id.layoutBogo, "Beverages");
        assertTrue(deals instanceof BogoDetailFragment);
        await(() -> !productsIn(listOf(deals)).isEmpty());
        assertEquals(Arrays.asList("Orange Juice No Pulp 52 fl oz"), productsIn(listOf(deals)));
    }

    @Test
    public void bogoDealsThatCannotLoadSayWhatWentWrong() {
        start();
        click(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION));
        click(activity.getCurrentFragment().getView().findViewById(R.id.layoutBogo));
        RecyclerView departments = listOf(activity.getCurrentFragment());
        await(() -> rowOf(departments, R.id.deptName, "Beverages") != null);
        // The server stops only once the departments are listed, so the call that fails is the one
        // for that department's deals.
        rule.server.stop();
        click(rowOf(departments, R.id.deptName, "Beverages").findViewById(R.id.card_view));
        await(() -> serverErrorShown(activity.getString(R.string.server_error_title)));
    }

    private void signIn() {
        Drawer.open(activity, NavDrawerListAdapter.Row.SIGN_IN);
        View screen = activity.getCurrentFragment().getView();
        ((EditText) screen.findViewById(R.id.editTextEmail)).setText("jane.doe@example.com");
        ((EditText) screen.findViewById(R.id.editTextPassword)).setText("Password1");
        click(screen.findViewById(R.id.buttonLogin));
        // Reaching the home screen is taken as the sign-in having succeeded.
        await(() -> activity.getCurrentFragment() instanceof HomeFragment);
    }

    private TextView cartBadge() {
        return activity.findViewById(R.id.cart_badge);
    }

    private Double inCart(String productId) {
        // The cart maps product ids to quantities. A product that is not in the cart gives null,
        // not zero.
        return rule.server.getCartOf("jane.doe@example.com").get(productId);
    }

    /**
     * Waits until the app has taken the answers of its calls (each runs on a thread named after
     * its handler).
     */
    private static void awaitAnswers() {
        // Polls until no live thread has a name with the handler prefix. This relies on each call
        // running on a thread named that way.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("com.dornerel.mcommerce.android.nwhandler.")));
    }

    /**
     * Waits until the stand-in holds the quantity and the app has taken its answer.
     */
    private void awaitInCart(String productId, Double quantity) {
        // The server can hold the new quantity before the app has handled its reply, so this also
        // waits for the app's threads to end.
        await(() -> Objects.equals(quantity, inCart(productId)));
        awaitAnswers();
    }

    @Test
    public void addToTheCartFromAListAndFromTheDetails() {
        start();
        signIn();
        Fragment specials = savingsDepartment(R.id.layoutClubCard, "Bakery");
        RecyclerView list = listOf(specials);
        await(() -> rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz") != null);
        // The badge stays hidden while the signed-in cart is empty.
        assertEquals(View.GONE, cartBadge().getVisibility());

        // Add from the list: the stand-in's cart, the row and the badge follow.
        click(rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz").findViewById(R.id.btnAdd));
        awaitInCart("960300001", 1.0);
        await(() -> "1".contentEquals(cartBadge().getText()));
        assertEquals(View.VISIBLE, cartBadge().getVisibility());
        View row = rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz");
        assertEquals(View.VISIBLE, row.findViewById(R.id.quantity_layout).getVisibility());
        assertEquals("1 in cart", ((TextView) row.findViewById(R.id.tvQuantity)).getText().toString());

        // Plus and minus on the details.
        click(row);
        PLProductDetailFragment details = (PLProductDetailFragment) activity.getCurrentFragment();
        click(details.getView().findViewById(R.id.btnPlus));
        click(details.getView().findViewById(R.id.btnPlus));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitInCart("960300001", 3.0);
        click(details.getView().findViewById(R.id.btnMinus));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One minus from 3 leaves 2.
        awaitInCart("960300001", 2.0);
        activity.fm.popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        // After the details close, the list row must show the quantity changed there.
        await(() -> "2 in cart".equals(((TextView) rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz")
                .findViewById(R.id.tvQuantity)).getText().toString()));

        // Minus on the list down to none: out of the cart, the row offers Add again, no badge.
        click(rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz").findViewById(R.id.btnMinus));
        awaitInCart("960300001", 1.0);
        click(rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz").findViewById(R.id.btnMinus));
        // Going from 1 to none takes the product out of the cart entirely, so inCart gives null
        // rather than 0.
        awaitInCart("960300001", null);
        await(() -> cartBadge().getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz")
                .findViewById(R.id.btnAdd).getVisibility());
    }

    @Test
    public void aWeightTypedOnTheDetailsOfAProductSoldByWeightGoesToTheCart() {
        start();
        signIn();
        SearchFragment screen = openSearch();
        RecyclerView results = screen.getView().findViewById(R.id.search_results);
        search(screen, "tomatoes");
        await(() -> rowOf(results, R.id.tvProductName, "Roma Tomatoes") != null);
        click(rowOf(results, R.id.tvProductName, "Roma Tomatoes"));
        PLProductDetailFragment details = (PLProductDetailFragment) activity.getCurrentFragment();
        // Add on the details puts one unit in the cart before a weight is typed.
        click(details.getView().findViewById(R.id.btnAdd));
        awaitInCart("960100004", 1.0);

        EditText quantity = details.getView().findViewById(R.id.etQuantityNotEditable);
        // A fractional amount is typed into this field and confirmed with the done action. It must
        // reach the cart as 1.5, not be rounded to a whole unit.
        quantity.setText("1.5");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        awaitInCart("960100004", 1.5);
    }

    @Test
    public void aProductNoLongerSoldIsRefusedAndItsRowGoesBack() {
        start();
        signIn();
        Fragment specials = savingsDepartment(R.id.layoutClubCard, "Bakery");
        RecyclerView list = listOf(specials);
        await(() -> rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz") != null);
        // The product is marked unavailable only after its row has loaded showing Add. This way
        // the app offers Add and the server is the one that refuses it.
        rule.server.getStore().product("960300001").available = false;

        click(rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz").findViewById(R.id.btnAdd));
        // The row hides Add while the change is sent; the refusal brings it back.
        await(() -> rowOf(list, R.id.tvProductName, "Whole Wheat Sandwich Bread 24 oz")
                .findViewById(R.id.btnAdd).getVisibility() == View.VISIBLE);
        // Waits for the app to finish handling the refusal, so the cart and badge checks below see
        // its outcome.
        awaitAnswers();
        assertNull(inCart("960300001"));
        assertEquals(View.GONE, cartBadge().getVisibility());
    }
}

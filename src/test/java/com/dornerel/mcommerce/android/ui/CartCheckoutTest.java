package com.dornerel.mcommerce.android.ui;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.adapters.BaseAdapter;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.ExternalNwHandlerTaskScheduler;
import com.dornerel.mcommerce.android.preferences.CartPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import storeserver.Store;

/**
 * The cart and checkout from the app's start against the store server stand-in, signed in as the
 * seed's customer (an eRums store): the cart's rows, count and totals through plus, minus and
 * Remove, its applied promo codes; checkout through the web checkout to the thank-you and the
 * new order in the orders; Checkout refused under the minimum basket. (A guest's Checkout opens
 * the sign-in: SignInTest.signingInFromTheCartGoesOnToTheDriveUpChoice.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CartCheckoutTest {

    static final String JANE = "jane.doe@example.com";
    static final String BREAD = "960300001";
    static final String APPLE = "960100002";
    static final String COFFEE = "960400001";

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    private MainActivity activity;

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app and signs the seed's customer in from the drawer; returns once sign-in's calls
     * are answered.
     */
    static MainActivity startSignedIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Drawer.open(activity, NavDrawerListAdapter.Row.SIGN_IN);
        View screen = activity.getCurrentFragment().getView();
        ((EditText) screen.findViewById(R.id.editTextEmail)).setText(JANE);
        ((EditText) screen.findViewById(R.id.editTextPassword)).setText("Password1");
        click(screen.findViewById(R.id.buttonLogin));
        await(() -> activity.getCurrentFragment() instanceof HomeFragment);
        // The customer's store keeps its carts in the cart service (eRums), as sign-in learns.
        awaitAnswers(() -> new CartPreferences(activity).getIsErumsEnabled());
        return activity;
    }

    /**
     * @return true while a call of the app is queued or running (each runs on a thread named after
     * its handler)
     */
    private static boolean callsRunning() {
        return !ExternalNwHandlerTaskScheduler.getInstance().isEmpty() || Thread.getAllStackTraces().keySet()
                .stream().anyMatch(t -> t.getName().startsWith("com.dornerel.mcommerce.android.nwhandler."));
    }

    /**
     * Waits until the stand-in holds what the app sent, then until the app has taken every answer,
     * and those its answers started (a cart read again), and laid its screens out again.
     */
    static void awaitAnswers(BooleanSupplier stored) {
        await(stored);
        for (int quiet = 0; quiet < 3; quiet = callsRunning() ? 0 : quiet + 1) {
            await(() -> !callsRunning());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            LockSupport.parkNanos(20_000_000L);
        }
    }

    private PLMyShoppingCartDialog openCart() {
        shadowOf(activity).clickMenuItem(R.id.menu_cart);
        // The cart loads its data half a second after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PLMyShoppingCartDialog cart = (PLMyShoppingCartDialog) activity.fm.findFragmentByTag("shopping");
        awaitAnswers(() -> ((RecyclerView) cart.getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        return cart;
    }

    /**
     * @return the names of the products the cart lists, in its order
     */
    static List<String> productsIn(RecyclerView list) {
        return ((BaseAdapter) list.getAdapter()).getProductObj().stream()
                .filter(p -> p.getItemType() == BaseAdapter.TYPE_ITEM)
                .map(ProductObject::getName).collect(Collectors.toList());
    }

    /**
     * @return the row of the list that shows the product
     */
    static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.tvProductName);
            if (view != null && name.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String name(String productId) {
        return rule.server.getStore().product(productId).name;
    }

    private static String dollars(double amount) {
        return String.format("$%.2f", amount);
    }

    /**
     * Checks that the cart shows what the stand-in holds: its products, their count and quantities,
     * and its estimated total (at the foot of the list and beside Checkout) and items.
     */
    private void assertCartShows(View cart, Store.Basket basket) {
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        List<String> names = basket.lines.keySet().stream().map(this::name).sorted().collect(Collectors.toList());
        assertEquals(names, productsIn(list).stream().sorted().collect(Collectors.toList()));
        assertEquals(names.size() + " items", text(cart, R.id.tv_quant));
        basket.lines.forEach((id, line) -> assertEquals(Math.round(line.quantity) + " in cart",
                text(rowOf(list, name(id)), R.id.tvQuantity)));
        Store.Totals totals = rule.server.getStore().totals(basket);
        assertEquals(dollars(totals.estimatedTotal), text(cart, R.id.txt_total_amount));
        assertEquals(dollars(totals.estimatedTotal), text(list, R.id.tvSummarySubTotal));
        assertEquals(String.valueOf(totals.itemsCount), text(list, R.id.tvSummaryItemCount));
    }

    /**
     * @return the applied promo codes the foot of the cart lists, as their descriptions
     */
    private static List<String> promoCodesIn(View cart) {
        RecyclerView codes = cart.findViewById(R.id.rvAppliedCoupons);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < codes.getChildCount(); i++) {
            shown.add(text(codes.getChildAt(i), R.id.tvCouponApplied));
        }
        return shown;
    }

    @Test
    public void theCartFollowsPlusMinusRemoveAndADeletedPromoCode() {
        rule.server.putInCart(JANE, BREAD, 1);
        Store.Basket basket = rule.server.putInCart(JANE, APPLE, 2);
        // Applied promo codes show once a delivery window is chosen for the cart.
        basket.slotId = rule.server.getStore().slots(basket.storeId, basket.deliveryType).get(0).id;
        basket.promoCodes.addAll(Arrays.asList("FRUIT20", "FREEDEL"));
        activity = startSignedIn();
        View cart = openCart().getView();
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        assertCartShows(cart, basket);

        click(rowOf(list, name(BREAD)).findViewById(R.id.btnPlus));
        awaitAnswers(() -> Objects.equals(2.0, rule.server.getCartOf(JANE).get(BREAD)));
        assertCartShows(cart, basket);

        click(rowOf(list, name(APPLE)).findViewById(R.id.btnMinus));
        awaitAnswers(() -> Objects.equals(1.0, rule.server.getCartOf(JANE).get(APPLE)));
        assertCartShows(cart, basket);

        click(rowOf(list, name(BREAD)).findViewById(R.id.txtRemove));
        awaitAnswers(() -> rule.server.getCartOf(JANE).get(BREAD) == null);
        assertEquals(Arrays.asList(name(APPLE)), productsIn(list));
        assertCartShows(cart, basket);

        // The applied codes, and one deleted: gone on the stand-in, the list and totals follow.
        Store store = rule.server.getStore();
        String fruit = store.promo("FRUIT20").description;
        assertEquals(Arrays.asList(store.promo("FREEDEL").description, fruit),
                promoCodesIn(cart).stream().sorted().collect(Collectors.toList()));
        RecyclerView codes = cart.findViewById(R.id.rvAppliedCoupons);
        click(codes.getChildAt(promoCodesIn(cart).indexOf(fruit)).findViewById(R.id.ic_cancel));
        awaitAnswers(() -> basket.promoCodes.size() == 1);
        assertEquals(Arrays.asList("FREEDEL"), basket.promoCodes);
        assertEquals(Arrays.asList(store.promo("FREEDEL").description), promoCodesIn(cart));
        assertCartShows(cart, basket);
    }

    /**
     * @return what the stand-in answers a request of the web view (signed in by the cookies the app
     * set for the URL), following no redirect
     */
    static String fetch(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                    ? connection.getHeaderField("Location") : body;
        }
    }

    /**
     * @return the form action of a page and the window its first radio button offers
     */
    static Matcher slotForm(String page) {
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*?name=\"slotId\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(page, form.find());
        return form;
    }

    /**
     * Tells the web view's client that a page loaded, as the web view would.
     */
    static void pageLoaded(WebView web, String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkoutPlacesTheCartAsAnOrderThatTheOrdersList() throws Exception {
        Store.Basket basket = rule.server.putInCart(JANE, COFFEE, 5);
        activity = startSignedIn();
        View cart = openCart().getView();
        assertTrue(cart.findViewById(R.id.btn_checkout).isEnabled());
        click(cart.findViewById(R.id.btn_checkout));

        // The checkout page loads once the checkout cookies are set.
        CheckoutFragment checkout = (CheckoutFragment) activity.fm.findFragmentByTag("CheckoutFragment");
        WebView web = checkout.getView().findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(rule.server.getBaseUrl() + "/banner/ecom/checkout/modern1/clientcheckout?cartId=" + basket.number));
        assertEquals("Checkout", text(checkout.getView(), R.id.tvTitle));

        // The page lists the cart; placing it takes the first window.
        String page = fetch(url, null);
        assertTrue(page, page.contains("5 &times; " + name(COFFEE)));
        Matcher form = slotForm(page);
        String confirmation = rule.server.getBaseUrl() + form.group(1);
        fetch(confirmation, "slotId=" + form.group(2));
        Store.Basket order = rule.server.getOrdersOf(JANE).get(2);
        assertEquals(basket.number, order.number);
        assertEquals("PLACED", order.status);
        assertEquals(form.group(2), order.slotId);
        assertTrue(rule.server.getCartOf(JANE).isEmpty());

        pageLoaded(web, confirmation);
        assertEquals("Thank You", text(checkout.getView(), R.id.tvTitle));
        click(checkout.getView().findViewById(R.id.tv_shop));
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        assertNull(activity.fm.findFragmentByTag("shopping"));

        click(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_DELIVERY_ITEM_POSITION));
        RecyclerView pending = activity.getCurrentFragment().getView().findViewById(R.id.recycler_view_due_for_delivery);
        awaitAnswers(() -> pending.getChildCount() == 1);
        assertEquals("Order #" + order.number, text(pending.getChildAt(0), R.id.order_number_text_view));
    }

    @Test
    public void checkoutStaysOffUnderTheMinimumBasket() {
        Store.Basket basket = rule.server.putInCart(JANE, APPLE, 2);
        activity = startSignedIn();
        View cart = openCart().getView();
        assertFalse(cart.findViewById(R.id.btn_checkout).isEnabled());
        assertFalse(cart.findViewById(R.id.btn_checkout).hasOnClickListeners());
        double missing = rule.server.getStore().minimumBasketSize - rule.server.getStore().totals(basket).estimatedTotal;
        assertEquals("Add " + dollars(missing) + " more to reach the minimum order.", text(cart, R.id.txt_remaining_amount));
    }
}

/*
 * Runs the app's real network handlers against the store server started by StoreServerRule, then
 * reads the local database through the DB managers the screens use and compares it with the
 * server's data. Each call follows one pattern: its delegate writes a result or a NetworkError
 * into an AtomicReference, and await spins the main looper until one is set. The cart and order
 * tests sign in first because those calls need the session token. The aisle test needs no sign-in
 * and also checks the time stamp that gates the next aisle sync.
 */
package com.dornerel.mcommerce.android.db;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.model.CustomAisleObject;
import com.dornerel.mcommerce.android.model.Cart;
import com.dornerel.mcommerce.android.model.OrderObject;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.nwhandler.AuthHandlerBase;
import com.dornerel.mcommerce.android.nwhandler.ExternalNWCartDelegate;
import com.dornerel.mcommerce.android.nwhandler.ExternalNWUpdateCartDelegate;
import com.dornerel.mcommerce.android.nwhandler.HandleAisle;
import com.dornerel.mcommerce.android.nwhandler.HandleCurrentCart;
import com.dornerel.mcommerce.android.nwhandler.HandleModifyCart;
import com.dornerel.mcommerce.android.nwhandler.HandleOrder;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.nwhandler.SfwyAuthToken;
import com.dornerel.mcommerce.android.preferences.TimeStampPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * What the real handlers store in the local database is what the screens' reads return, and the
 * time stamps they leave decide the next refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private static final String EMAIL = "jane.doe@example.com";

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    /**
     * Shared by every delegate of a test, including signIn's. JUnit builds a new test object per
     * method, so it starts null in each test.
     */
    private final AtomicReference<NetworkError> error = new AtomicReference<>();

    private void signIn() {
        final AtomicReference<SfwyAuthToken> token = new AtomicReference<>();
        new AccountManager().signInAsync(rule.hold(new AuthHandlerBase.UserAuthenticationNWDelegate() {
            @Override
            public void onLoginSuccess(SfwyAuthToken authToken) {
                token.set(authToken);
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        }), EMAIL, "Password1");
        // Waits on either outcome, so a failed sign-in ends the wait early and is reported by the
        // assert below rather than by a timeout.
        await(() -> token.get() != null || error.get() != null);
        assertNull(error.get());
    }

    @Test
    public void aislesStoredInDeptAreTheShopByAisleRowsAndHoldOffTheNextSync() {
        // The assert expects a sync to be due before this test's first aisle download.
        assertTrue(HandleAisle.shouldSyncAisles());
        final AtomicReference<Integer> size = new AtomicReference<>();
        new HandleAisle(rule.hold(new HandleAisle.HandleAisleNWDelegate() {
            @Override
            public void onAislesReceived(int count) {
                size.set(count);
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        })).startNwConnection();
        // The wait ends on either the aisle count or an error.
        await(() -> size.get() != null || error.get() != null);

        // The shop-by-aisle screen's read: the root departments.
        ArrayList<Object> rows = new AisleDBManager().getAllPlDepartments("dept.parentaisleid = ? ", new String[]{"0"}, 1);
        // The expected names take aisles with no parent or parent "0" as roots and are sorted, so
        // the assert also checks that the read returns them in name order.
        List<String> roots = rule.server.getStore().aisles.stream()
                .filter(a -> a.parentAisleId == null || "0".equals(a.parentAisleId))
                .map(a -> a.name).sorted().collect(Collectors.toList());
        List<String> shown = new ArrayList<>();
        for (Object row : rows) {
            shown.add(((CustomAisleObject) row).getColumnOneAO().getName());
        }
        assertEquals(roots, shown);

        // Right after a download no sync is due. Moving the stamp back 31 minutes (31 × 60 × 1000
        // = 1,860,000 ms) makes one due again, so the refresh interval is at most 31 minutes and
        // longer than this test takes.
        assertFalse(HandleAisle.shouldSyncAisles());
        new TimeStampPreferences(RuntimeEnvironment.getApplication())
                .setAisleDownloadts(System.currentTimeMillis() - 31 * 60 * 1000);
        assertTrue(HandleAisle.shouldSyncAisles());
    }

    @Test
    public void currentCartIsStoredInCartAndReadBackByProduct() {
        // Cart calls need a signed-in session.
        signIn();
        ProductObject product = new ProductObject();
        // The modify call puts three of this product on the server. The current-cart fetch
        // follows, and only then is the local cart table read.
        product.setProductId("960100002");
        product.setQuantity(3f);
        final AtomicReference<Boolean> modified = new AtomicReference<>();
        new HandleModifyCart(rule.hold(new ExternalNWUpdateCartDelegate() {
            @Override
            public void onModifyCart() {
                modified.set(true);
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        }), null, product, false).startNwConnection();
        await(() -> modified.get() != null || error.get() != null);

        final AtomicReference<Cart> cart = new AtomicReference<>();
        new HandleCurrentCart(rule.hold(new ExternalNWCartDelegate() {
            @Override
            public void onCartRetrieved(Cart retrieved) {
                cart.set(retrieved);
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        }), null, true).startNwConnection();
        await(() -> cart.get() != null || error.get() != null);
        assertNull(error.get());

        // Reads the local cart table by product id. The added product comes back with quantity 3,
        // and a product never added comes back as null.
        ProductObject inCart = new CartDBManager().getProductInCart("960100002");
        assertNotNull(inCart);
        assertEquals(3f, inCart.getQuantity(), 0.001);
        assertNull(new CartDBManager().getProductInCart("960100001"));
    }

    @Test
    public void ordersAreStoredInCompletedOrderAsTheOrdersScreenReadsThem() {
        signIn();
        final AtomicReference<Boolean> received = new AtomicReference<>();
        new HandleOrder(rule.hold(new HandleOrder.GetOrderHistoryNWDelegate() {
            @Override
            public void onOrderHistoryReceived() {
                received.set(true);
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        })).startNwConnection();
        await(() -> received.get() != null || error.get() != null);
        assertNull(error.get());

        CompletedOrderDbManager orders = new CompletedOrderDbManager();
        // Selects the completed-order rows whose type is "OrderHistory"; their count must match
        // the server's orders for the user.
        ArrayList<OrderObject> past = orders.getAllCompletedOrders("type = ? ", new String[]{"OrderHistory"});
        assertEquals(rule.server.getOrdersOf(EMAIL).size(), past.size());
        // The first stored order's number, as a string, must be seen as complete by the same
        // manager.
        assertTrue(orders.isOrderComplete(String.valueOf(past.get(0).getOrderNumber())));
    }
}

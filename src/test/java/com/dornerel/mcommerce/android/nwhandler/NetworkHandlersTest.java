/*
 * Exercises the app's network handlers end to end against the store server started by
 * StoreServerRule; each call runs on the handlers' network thread and reports to a delegate on the
 * main looper. Each test's delegate writes its result into an AtomicReference, or a NetworkError
 * into the shared error field, and await spins the looper until one is set. signIn goes through
 * AccountManager, so the token, user preferences and refresh token are stored as the app stores
 * them, and the authenticated calls then use them. The later tests change the server's token
 * lifetime, the stored tokens or the connectivity to reach the renewal, re-sign-in and no-network
 * paths.
 */
package com.dornerel.mcommerce.android.nwhandler;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.db.PopularItemsDBManager;
import com.dornerel.mcommerce.android.model.Cart;
import com.dornerel.mcommerce.android.model.ProductObject;
import com.dornerel.mcommerce.android.model.ThirdShiftMessageObject;
import com.dornerel.mcommerce.android.model.account.UserProfile;
import com.dornerel.mcommerce.android.preferences.OktaPreferences;
import com.dornerel.mcommerce.android.preferences.UserPreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Real handlers through NWHandlerBase's network thread against the store server stand-in: one call
 * of each family (catalogue, cart, orders, account, sign-in), then the error paths the base class
 * handles.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkHandlersTest {

    private static final String EMAIL = "jane.doe@example.com";
    private static final String PASSWORD = "Password1";

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    /**
     * Shared by all delegates of one test, so any failed call, sign-in included, is visible to the
     * asserts. It starts null in each test because JUnit builds a new test object per method.
     */
    private final AtomicReference<NetworkError> error = new AtomicReference<>();

    /**
     * Signs in as the app does (AccountManager) and returns the token it got.
     */
    private SfwyAuthToken signIn(String email, String password) {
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
        }), email, password);
        await(() -> token.get() != null || error.get() != null);
        // Null when sign-in failed, with the cause left in error. Callers that ignore the result
        // rely on their later asserts on error.
        return token.get();
    }

    @Test
    public void signInStoresTheTokensAndTheUsersClaims() {
        SfwyAuthToken token = signIn(EMAIL, PASSWORD);
        assertNotNull(token);
        // The session must hold the same token the delegate got, compared by raw value.
        assertEquals(token.getRawValue(), UserSession.getInstance().getCurrentToken().getRawValue());
        UserPreferences user = new UserPreferences(RuntimeEnvironment.getApplication());
        assertEquals(EMAIL, user.getEmail());
        assertEquals("Jane", user.getFirstName());
        // A refresh token must be stored too; the renewal tests below depend on it.
        assertNotNull(new OktaPreferences(RuntimeEnvironment.getApplication()).getRefreshToken());
    }

    @Test
    public void wrongPasswordIsRefusedWithHttp401() {
        assertNull(signIn(EMAIL, "wrong-password"));
        // A refused sign-in reaches onError rather than onLoginSuccess, and the HTTP status is
        // kept on the NetworkError.
        assertEquals(401, error.get().getHttpStatus());
    }

    @Test
    public void aislesOfTheCatalogueReachTheDelegate() {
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
        await(() -> size.get() != null || error.get() != null);
        assertNull(error.get());
        // The count reported equals every aisle the server's store holds, roots and children
        // alike.
        assertEquals(rule.server.getStore().aisles.size(), (int) size.get());
    }

    @Test
    public void addingToTheCartIsKeptByTheServerAndReadBack() {
        signIn(EMAIL, PASSWORD);
        ProductObject product = new ProductObject();
        product.setProductId("960100001");
        product.setQuantity(2f);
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
        assertNull(error.get());
        // The server keeps the user's cart as product id to quantity; the 2f sent reads back as
        // 2.0.
        assertEquals(2.0, rule.server.getCartOf(EMAIL).get("960100001"), 0.001);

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
        // The read-back only has to succeed; its content is checked in LocalDatabaseTest.
        await(() -> cart.get() != null || error.get() != null);
        assertNull(error.get());
    }

    @Test
    public void orderHistoryReachesTheDelegate() {
        signIn(EMAIL, PASSWORD);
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
    }

    @Test
    public void profileOfTheSignedInUserReachesTheDelegate() {
        signIn(EMAIL, PASSWORD);
        final AtomicReference<UserProfile> profile = new AtomicReference<>();
        // The profile call is keyed by the customer GUID that sign-in saved in the user
        // preferences, so it must be read after signIn.
        String guid = new UserPreferences(RuntimeEnvironment.getApplication()).getSafeCustGuID();
        new HandleUcaGetProfile(rule.hold(new HandleUcaGetProfile.GetProfileNWDelegate() {
            @Override
            public void onProfileReceived(UserProfile userProfile) {
                profile.set(userProfile);
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        }), guid).startNwConnection();
        await(() -> profile.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals(EMAIL, profile.get().getEmail());
    }

    @Test
    public void applicationErrorInErrorsArrayReachesTheDelegate() {
        signIn(EMAIL, PASSWORD);
        // Cancelling an order number the server does not hold makes it answer with an application
        // error in an errors array; its code and message must reach onError.
        new HandleCancelOrder(rule.hold(new HandleCancelOrder.HandleCancelOrderNWDelegate() {
            @Override
            public void onCancelOrder(String id) {
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        }), "999999").startNwConnection();
        // Only an error can end this wait, since onCancelOrder records nothing.
        await(() -> error.get() != null);
        assertEquals("ORDER001", error.get().getErrorCode());
        assertEquals("Order 999999 was not found.", error.get().getErrorString());
    }

    /** Looks up the shifts of the user's store, or of the given one, and waits for them. */
    private List<ThirdShiftMessageObject> lookUpShifts(String storeId) {
        final AtomicReference<List<ThirdShiftMessageObject>> shifts = new AtomicReference<>();
        HandleGetThirdShiftInfo handler = new HandleGetThirdShiftInfo(rule.hold(new HandleGetThirdShiftInfo.ThirdShiftNWDelegate() {
            @Override
            public void onThirdShiftReceived(List<ThirdShiftMessageObject> messages) {
                shifts.set(messages);
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        }));
        if (storeId != null) {
            handler.setStoreId(storeId);
        }
        // The store id, if any, must be set before the call starts, because the handler reads it
        // when building the request.
        handler.startNwConnection();
        await(() -> shifts.get() != null || error.get() != null);
        assertNull(error.get());
        return shifts.get();
    }

    @Test
    public void shiftsOfAnotherStoreLeaveTheUsersStoredShifts() {
        // Store 1001 becomes the user's store, and its shifts fill the Settings singleton. The
        // asserts then expect a lookup of store 1003 to return as many shifts and to leave the
        // singleton's count unchanged.
        new UserPreferences(RuntimeEnvironment.getApplication()).setStoreId("1001");
        int stored = lookUpShifts(null).size();
        assertTrue(stored > 0);
        assertEquals(stored, Settings.GetSingltone().getThirdShiftMessageObject().size());
        assertEquals(stored, lookUpShifts("1003").size());
        assertEquals(stored, Settings.GetSingltone().getThirdShiftMessageObject().size());
    }

    @Test
    public void aPhoneNumberWrittenWithSlashesIsChecked() {
        final AtomicReference<Boolean> valid = new AtomicReference<>();
        // The sync-named call still answers through the delegate, so the test waits the same way;
        // the number with slashes as separators must come back valid.
        new AccountManager().validatePhoneSync(rule.hold(new HandlePhoneNoCcValidation.PhoneNoCCValidationNWDelegate() {
            @Override
            public void onValidation(boolean isValid) {
                valid.set(isValid);
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        }), "510/555/0199");
        await(() -> valid.get() != null || error.get() != null);
        assertNull(error.get());
        assertTrue(valid.get());
    }

    @Test
    public void aShortPopularListDoesNotHurryTheFirstBatchOfTheNext() {
        // A one-id fetch is first noticed with one row stored. The five-id fetch after it must not
        // notify before all five rows are stored, so nothing left by the first fetch cuts the
        // second one's first batch short.
        assertEquals(1, popularItemsStoredAtTheFirstNotice("960100001"));
        assertEquals(5, popularItemsStoredAtTheFirstNotice(
                "960100002", "960100003", "960100004", "960100005", "960200001"));
    }

    /** Fetches the details of the given popular products; @return the rows stored when first told */
    private int popularItemsStoredAtTheFirstNotice(String... ids) {
        final AtomicReference<Integer> stored = new AtomicReference<>();
        new HandlePopularItemDetail(rule.hold(new HandlePopularItemDetail.PopItemsDetailNWHandler() {
            @Override
            public void onNetworkResultPopItems() {
                // Only the first notice is measured; later notices leave the recorded count alone.
                if (stored.get() == null) {
                    // Counts the popular-item rows stored at the moment of the first notice.
                    stored.set(new PopularItemsDBManager().getAllPopularItem(null, null, 10).size());
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        }), new ArrayList<>(Arrays.asList(ids))).retrieveProductDetails();
        await(() -> stored.get() != null || error.get() != null);
        assertNull(error.get());
        return stored.get();
    }

    /** Asks for the order history, an authenticated call, and waits for its answer. */
    private void askForTheOrders() {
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
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRetried() {
        // The 4-second lifetime applies only to this sign-in. Later tokens get 3600 seconds, so
        // the renewed token cannot expire during the retried call.
        rule.server.setTokenLifetimeSeconds(4);
        SfwyAuthToken first = signIn(EMAIL, PASSWORD);
        rule.server.setTokenLifetimeSeconds(3600);
        try {
            // 4200 ms outlasts the 4-second lifetime by 200 ms, so the stored token has expired
            // when the orders call starts.
            Thread.sleep(4200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        askForTheOrders();
        // askForTheOrders already asserted no error, and the session now holds a different raw
        // token, so the token was renewed and the call retried.
        assertTrue(!first.getRawValue().equals(UserSession.getInstance().getCurrentToken().getRawValue()));
    }

    @Test
    public void aFailedRenewalAfterAnUnexpiredTokenIsReportedAsAnError() {
        signIn(EMAIL, PASSWORD);
        // With a valid refresh token the renewal succeeds. The session token is then cleared and
        // the refresh token replaced by one the server does not know, so the second renewal must
        // return an error and no token.
        assertNull(renewTheToken().getError());
        UserSession.getInstance().clearToken();
        new OktaPreferences(RuntimeEnvironment.getApplication()).setRefreshToken("no-such-token");
        TokenResponse renewed = renewTheToken();
        assertNull(renewed.getAuthToken());
        assertNotNull(renewed.getError());
    }

    /** Renews the token off the main thread, as the network thread does, and waits for it. */
    private TokenResponse renewTheToken() {
        final AtomicReference<TokenResponse> response = new AtomicReference<>();
        // The worker thread sets the response into an AtomicReference, which makes it visible to
        // the main thread waiting in await.
        new Thread(() -> response.set(HandleRenewToken.getInstance().renewToken())).start();
        await(() -> response.get() != null);
        return response.get();
    }

    @Test
    public void withoutStoredTokensTheStoredCredentialsSignInAgain() {
        signIn(EMAIL, PASSWORD);
        OktaPreferences okta = new OktaPreferences(RuntimeEnvironment.getApplication());
        // An empty refresh token leaves nothing to renew with, so the authenticated call must sign
        // in again with the stored credentials; a non-empty refresh token afterwards shows that it
        // did.
        okta.setRefreshToken("");
        askForTheOrders();
        assertTrue(okta.getRefreshToken().length() > 0);
    }

    @Test
    public void withoutNetworkTheCallIsNotMadeAndTheDelegateIsTold() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device looks offline to the handler's connectivity
        // check.
        shadowOf(manager).setActiveNetworkInfo(null);
        new HandleAisle(rule.hold(new HandleAisle.HandleAisleNWDelegate() {
            @Override
            public void onAislesReceived(int count) {
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }
        })).startNwConnection();
        await(() -> error.get() != null);
        // The offline case reports the network-problem title string as its error code, without
        // calling the server.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_problem_title),
                error.get().getErrorCode());
    }
}

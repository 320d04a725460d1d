package com.dornerel.mcommerce.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornerel.mcommerce.android.preferences.OneTimePreferences;
import com.dornerel.mcommerce.android.util.Settings;
import com.dornerel.mcommerce.android.util.UserSession;
import com.facebook.FacebookSdk;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import storeserver.StoreServer;

/**
 * Starts the store server stand-in on a free loopback port for a test, points the app at it through
 * the {@code dornerel.server} setting, and stops it afterwards.
 */
public class StoreServerRule extends ExternalResource {

    public StoreServer server;

    /**
     * The handlers keep their delegates only weakly (as the app's screens hold theirs); the test's
     * delegates are held here until the test ends.
     */
    private final List<Object> held = new ArrayList<>();

    public <T> T hold(T delegate) {
        held.add(delegate);
        return delegate;
    }

    @Override
    protected void before() {
        server = StoreServer.start(0);
        System.setProperty("dornerel.server", server.getBaseUrl());
        Settings.GetSingltone().setUiContext(RuntimeEnvironment.getApplication());
        // The session, and the Facebook SDK's application (through which the app reads the Okta
        // tokens), live in statics that outlive the previous test's app.
        UserSession.getInstance().clearToken();
        // Tests sign in as a user who has seen the first-run tips (HelpTest starts a fresh install).
        new OneTimePreferences(RuntimeEnvironment.getApplication()).setIsInitialLogIn(false);
        try {
            Field context = FacebookSdk.class.getDeclaredField("applicationContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        // Calls still running (each on a thread named after its handler) get their callbacks
        // delivered before the next test, so none is left waiting on this test's main looper.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("com.dornerel.mcommerce.android.nwhandler.")));
        server.stop();
        System.clearProperty("dornerel.server");
    }

    /**
     * Runs the main looper, where the handlers' delegates are called, until the condition holds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the network thread");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Drives two generated data bindings inside a started MainActivity. The login binding is inflated
 * directly and wired to a LoginPresenter whose view is a dynamic proxy. The account fragment is
 * added only after a real sign-in against the store server that StoreServerRule starts. Results of
 * clicks and network calls arrive on the main looper, so the tests idle it after each UI step and
 * use await to spin it until server answers land.
 */
package com.dornerel.mcommerce.android.databinding;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.datamanager.AccountManager;
import com.dornerel.mcommerce.android.nwhandler.AuthHandlerBase;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.nwhandler.SfwyAuthToken;
import com.dornerel.mcommerce.android.presenter.LoginPresenter;
import com.dornerel.mcommerce.android.ui.AccountEmailEditFragment;
import com.dornerel.mcommerce.android.ui.MainActivity;
import com.dornerel.mcommerce.android.ui.MyAccountFragmentMVVM;
import com.dornerel.mcommerce.android.views.LoginVew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The generated bindings inflate through DataBindingUtil from their layouts, show their bound
 * variables and hand clicks to their presenter or fragment: the login screen and the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    /**
     * Runs the activity through its whole start-up lifecycle and then drains the main looper, so
     * tasks posted during start-up have run before any view is touched.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void loginScreenClicksReachThePresenterWithTheTypedCredentials() {
        MainActivity activity = start();
        final PlLoginScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.pl_login_screen, null, false);
        // Checks that inflation went through the generated implementation class of the binding.
        assertTrue(binding instanceof PlLoginScreenBindingImpl);
        final List<String> calls = new ArrayList<>();
        // The screen's side of the presenter: reads the binding's fields and records the calls.
        LoginVew view = (LoginVew) Proxy.newProxyInstance(LoginVew.class.getClassLoader(),
                new Class<?>[]{LoginVew.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUserName":
                            return binding.editTextEmail.getText().toString();
                        case "getPassword":
                            return binding.editTextPassword.getText().toString();
                        default:
                            calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
                            return null;
                    }
                });
        binding.setLogInPresenter(new LoginPresenter(view, new AccountManager()));
        // Applies the presenter variable to the views now rather than on the next frame, so the
        // click listeners bound to it exist before the clicks below.
        binding.executePendingBindings();

        binding.editTextEmail.setText("jane.doe@example.com");
        binding.editTextPassword.setText("Password1");
        // The asserts read calls by index, so they expect each click to add exactly one entry in
        // this order; forgot-password is passed only the typed email.
        binding.buttonLogin.performClick();
        binding.buttonForgotPassword.performClick();
        binding.signupButton.performClick();
        assertEquals("onSignIn[jane.doe@example.com, Password1]", calls.get(0));
        assertEquals("onForgotPassword[jane.doe@example.com]", calls.get(1));
        assertEquals("onSignUp", calls.get(2));
    }

    @Test
    public void accountScreenShowsTheProfileAndOpensTheEmailEditor() {
        final AtomicReference<Object> signedIn = new AtomicReference<>();
        // Signs in first so the account screen has a session and a profile to load; hold keeps the
        // delegate reachable until the test ends.
        new AccountManager().signInAsync(rule.hold(new AuthHandlerBase.UserAuthenticationNWDelegate() {
            @Override
            public void onLoginSuccess(SfwyAuthToken authToken) {
                signedIn.set(authToken);
            }

            @Override
            public void onError(NetworkError networkError) {
                // Both outcomes land in one reference, so the wait ends on either and the
                // instanceof check below tells them apart.
                signedIn.set(networkError);
            }
        }), "jane.doe@example.com", "Password1");
        await(() -> signedIn.get() != null);
        assertTrue(signedIn.get() instanceof SfwyAuthToken);

        MainActivity activity = start();
        MyAccountFragmentMVVM account = new MyAccountFragmentMVVM();
        // The two tags are passed as given; idling afterwards runs the transaction so the
        // fragment's view exists before it is searched.
        activity.addFragment(account, "account", "home");
        shadowOf(Looper.getMainLooper()).idle();
        final TextView email = account.getView().findViewById(R.id.email_content);
        // The email is filled by a network answer after the view exists, so the test waits for the
        // text; the first name is asserted only after the email has appeared.
        await(() -> "jane.doe@example.com".contentEquals(email.getText()));
        TextView firstName = account.getView().findViewById(R.id.account_firstname);
        assertEquals("Jane", firstName.getText().toString());

        // Tapping the email row must make the email editor the current fragment; idling runs that
        // fragment transaction.
        account.getView().findViewById(R.id.email_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof AccountEmailEditFragment);
    }
}

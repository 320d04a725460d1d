/*
 * Walks MainActivity through sign in, forgot password, the security question, a new password and
 * the emailed temporary password. Screens are checked against the accounts held by the server from
 * StoreServerRule. Small helpers act on the current fragment's view, and click idles the main
 * looper after each tap so the next screen or error is in place. Server replies arrive later and
 * are waited for with await. Each test also checks the server's account afterwards: its password,
 * its wrong-answer count and the reset mails it recorded.
 */
package com.dornerel.mcommerce.android.ui;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.dornerel.mcommerce.android.preferences.LoginPreferences;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import storeserver.Store;

/**
 * Password recovery from the sign-in screen's "forgot password" against the store server
 * stand-in: the security question and a new password, the reset by email with a temporary
 * password, and the mistakes the screens check.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    private MainActivity activity;

    private View screen() {
        // Always the current fragment's view, so helpers act on whichever screen is shown at the
        // time of the call.
        return activity.getCurrentFragment().getView();
    }

    private void click(int id) {
        screen().findViewById(id).performClick();
        // Idling after the tap lets a screen change started by the click land before the caller
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text, without idling; callers tap a button afterwards.
     */
    private void type(int id, String text) {
        ((EditText) screen().findViewById(id)).setText(text);
    }

    /** Opens sign-in from the drawer, then its forgot-password link with the email typed in. */
    private void forgotPassword(String email) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Drawer.open(activity, NavDrawerListAdapter.Row.SIGN_IN);
        type(R.id.editTextEmail, email);
        // Nothing is typed on the forgot-password screen, so the email has to carry over from sign
        // in for the account to be found.
        click(R.id.buttonForgotPassword);
        assertTrue(activity.getCurrentFragment() instanceof ForgotPasswordFragment);
    }

    /** Forgot password, then the account's security question. */
    private void securityQuestion(String email) {
        forgotPassword(email);
        click(R.id.buttonSendResetEmail);
        await(() -> activity.getCurrentFragment() instanceof SecurityQuestionFragment);
    }

    private void answer(String answer) {
        type(R.id.editTextSecA, answer);
        click(R.id.buttonSubmit);
    }

    private CharSequence answerError() {
        // Null while no error is set.
        return ((TextInputLayout) screen().findViewById(R.id.input_layout_answer)).getError();
    }

    /** The sign-in screen is the only one shown, and nothing covers it. */
    private void assertSignInAlone() {
        int shown = 0;
        for (Fragment f : activity.fm.getFragments()) {
            // Counts the visible fragments in the main container. Exactly one means the recovery
            // screens before it are gone or hidden.
            shown += f.getId() == R.id.fragment_container && !f.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
        assertTrue(activity.getCurrentFragment() instanceof SignInFragment);
        // The search bar must also be hidden over sign in.
        assertEquals(View.GONE, activity.findViewById(R.id.search_bar).getVisibility());
    }

    /** Signs in on the shown sign-in screen; a refused password shows the server's error. */
    private void signIn(String email, String password) {
        type(R.id.editTextEmail, email);
        type(R.id.editTextPassword, password);
        click(R.id.buttonLogin);
    }

    private void signInIsRefused(String email, String password) {
        signIn(email, password);
        final TextView serverError = screen().findViewById(R.id.textViewServerError);
        // Waits for the server's error text.
        await(() -> serverError.getVisibility() == View.VISIBLE && serverError.getText().length() > 0);
        // Clearing the text means a later wait for a server error needs a fresh message.
        serverError.setText("");
        // A refused sign in leaves the login flag false.
        assertFalse(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }

    @Test
    public void theSecurityAnswerLeadsToANewPassword() {
        securityQuestion("jane.doe@example.com");
        assertEquals("What was the name of your first pet?",
                ((TextView) screen().findViewById(R.id.editTextSecQ)).getText().toString());
        answer("Rex");
        // The right answer leads on to the password reset screen.
        await(() -> activity.getCurrentFragment() instanceof PasswordResetFragment);

        type(R.id.editTextNewPassword, "Fresh2Start");
        type(R.id.editTextConfirmPassword, "Fresh2Start");
        click(R.id.buttonSavePassword);
        await(() -> activity.getCurrentFragment() instanceof PasswordResetConfimationFragment);
        // The server's account now holds the new password.
        assertEquals("Fresh2Start", rule.server.getStore().account("jane.doe@example.com").password);

        click(R.id.button_sing_in);
        assertSignInAlone();
        // The old password is refused and the new one signs in to home.
        signInIsRefused("jane.doe@example.com", "Password1");
        signIn("jane.doe@example.com", "Fresh2Start");
        await(() -> activity.getCurrentFragment() instanceof HomeFragment);
        assertTrue(new LoginPreferences(RuntimeEnvironment.getApplication()).getIsLoggedIn());
    }

    @Test
    public void anUnknownEmailHasNoQuestion() {
        forgotPassword("nobody@example.com");
        click(R.id.buttonSendResetEmail);
        // The progress dialog shows first.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We could not find an account for that email.", shadowOf(dialog).getMessage().toString());
        // The app stays on forgot password.
        assertTrue(activity.getCurrentFragment() instanceof ForgotPasswordFragment);
    }

    @Test
    public void wrongAnswersLockTheQuestionAndAnEmptyOneIsNotSent() {
        securityQuestion("jane.doe@example.com");
        type(R.id.editTextSecA, "");
        // An empty answer disables Submit, so nothing is sent.
        assertFalse(screen().findViewById(R.id.buttonSubmit).isEnabled());

        // Each wrong answer brings its own error: the first-time text, then the second-time text,
        // then locked at the third.
        answer("Spot");
        await(() -> answerError() != null);
        assertEquals(activity.getString(R.string.security_answer_error_firsttime), answerError().toString());
        answer("Fido");
        await(() -> activity.getString(R.string.security_answer_error_secondtime).equals(String.valueOf(answerError())));
        answer("Buddy");
        await(() -> activity.getString(R.string.account_locked).equals(String.valueOf(answerError())));

        // Locked: even the right answer is refused now.
        ((TextInputLayout) screen().findViewById(R.id.input_layout_answer)).setError(null);
        answer("Rex");
        await(() -> answerError() != null);
        assertEquals(activity.getString(R.string.account_locked), answerError().toString());
        assertTrue(activity.getCurrentFragment() instanceof SecurityQuestionFragment);
        // The server counted three wrong answers and left the password unchanged.
        assertEquals(3, rule.server.getStore().account("jane.doe@example.com").wrongAnswers);
        assertEquals("Password1", rule.server.getStore().account("jane.doe@example.com").password);
    }

    @Test
    public void theResetByEmailSendsATemporaryPassword() {
        securityQuestion("sam.lee@example.com");
        // Asking for a reset by email records one mail on the server at once, and the screen names
        // the address.
        click(R.id.buttonForgot);
        await(() -> activity.getCurrentFragment() instanceof EmailPwdResetFragment);
        assertTrue(((TextView) screen().findViewById(R.id.textViewFindEmailFirstPart)).getText().toString()
                .contains("sam.lee@example.com"));
        List<Store.ResetMail> mails = rule.server.getStore().passwordResetMails;
        assertEquals(1, mails.size());
        assertEquals("sam.lee@example.com", mails.get(0).email);

        click(R.id.textViewSendEmailAgain);
        await(() -> mails.size() == 2);
        // The second mail's temporary password has become the account's password.
        String temporary = mails.get(1).temporaryPassword;
        assertEquals(temporary, rule.server.getStore().account("sam.lee@example.com").password);

        click(R.id.buttonLogin);
        assertSignInAlone();
        // The old password no longer works.
        signInIsRefused("sam.lee@example.com", "Secret123");
        // The temporary password signs in to the choice of a new one.
        signIn("sam.lee@example.com", temporary);
        await(() -> activity.getCurrentFragment() instanceof PasswordResetFragment);
        // The temporary password leads to the reset screen, with its temporary-password note
        // shown.
        assertEquals(View.VISIBLE, screen().findViewById(R.id.textViewTempPasswordMessage).getVisibility());
    }
}

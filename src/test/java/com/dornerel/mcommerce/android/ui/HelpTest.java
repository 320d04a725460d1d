/*
 * Drives Help and FAQs, Tips and tricks and the first-run tips through MainActivity under
 * Robolectric, with StoreServerRule serving the sign in. Each test builds its own activity and
 * reaches screens through Drawer.open. After each click the main looper is idled so fragment
 * transactions and adapter rebinds land before the asserts. swipeThrough gathers page titles into
 * one string that is compared with the expected order. The first-run test sets the one-time
 * preference before building the activity and checks that signing in clears it.
 */
package com.dornerel.mcommerce.android.ui;

import static com.dornerel.mcommerce.android.StoreServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.StoreServerRule;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;
import com.dornerel.mcommerce.android.preferences.OneTimePreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Help and FAQs and Tips and tricks from the drawer, and the first-run tips after the first sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Rule
    public StoreServerRule rule = new StoreServerRule();

    /**
     * Each test sets this when it builds the activity, and the helpers read it, so they must run
     * after that.
     */
    private MainActivity activity;

    private void openDrawerRow(NavDrawerListAdapter.Row row) {
        Drawer.open(activity, row);
    }

    /**
     * Signs in from the drawer's sign-in screen with the seed account. It then waits until the
     * current fragment is no longer SignInFragment, so the caller sees whichever screen the app
     * picks after sign in, either the first-run tips or home.
     */
    private void signInFromTheDrawer() {
        openDrawerRow(NavDrawerListAdapter.Row.SIGN_IN);
        View view = activity.getCurrentFragment().getView();
        ((EditText) view.findViewById(R.id.editTextEmail)).setText("jane.doe@example.com");
        ((EditText) view.findViewById(R.id.editTextPassword)).setText("Password1");
        view.findViewById(R.id.buttonLogin).performClick();
        // Idling runs the click's posted work, but the sign in finishes later, hence the await.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !(activity.getCurrentFragment() instanceof SignInFragment));
    }

    /**
     * Casts the found view to TextView, so the id must name one on that row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** @return the titles of the pages the pager shows, swiped through one by one */
    private static String swipeThrough(ViewPager pager, LinearLayout dots) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Without smooth scrolling the pager jumps straight to page i, and idling lets it lay
            // that page out.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The pager keeps neighbouring pages as children too. The shown page is the child
            // whose left edge equals the pager's scroll offset: on page 2 of width w the scroll is
            // 2w, and only the child laid out at 2w matches.
            for (int c = 0; c < pager.getChildCount(); c++) {
                ViewGroup page = (ViewGroup) pager.getChildAt(c);
                if (page.getLeft() == pager.getScrollX()) {
                    // The second child of each page is read as its title. A '|' after each title
                    // builds a string like "A|B|", which the tests compare whole or by its end.
                    titles.append(((TextView) page.getChildAt(1)).getText()).append('|');
                }
            }
        }
        // The dots row must hold one dot per page.
        assertEquals(pager.getAdapter().getCount(), dots.getChildCount());
        return titles.toString();
    }

    @Test
    public void helpAndFAQsShowsAnAnswerUnderItsQuestion() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openDrawerRow(NavDrawerListAdapter.Row.HELP_AND_FAQS);
        assertTrue(activity.getCurrentFragment() instanceof HelpAndFAQsFragment);
        RecyclerView list = activity.getCurrentFragment().getView().findViewById(R.id.rv_faqs);
        String[] questions = activity.getResources().getStringArray(R.array.faq_questions);
        assertTrue(questions.length >= 4);
        assertEquals(questions.length, list.getAdapter().getItemCount());
        assertEquals("How do I place an order?", text(list.getChildAt(0), R.id.tv_question));
        // Answers start collapsed.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_answer).getVisibility());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is fetched again after the idle, because the rebind may have replaced the row
        // views.
        View second = list.getChildAt(1);
        assertEquals("How do I reserve a delivery time?", text(second, R.id.tv_question));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_answer).getVisibility());
        assertEquals("Choose a delivery or pickup time during checkout, or from the home screen.",
                text(second, R.id.tv_answer));

        // Opening another question closes the first; tapping it again closes it too.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only one answer is open at a time: row 0 opens and row 1 closes.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_answer).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_answer).getVisibility());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_answer).getVisibility());
    }

    @Test
    public void tipsAndTricksSwipeThroughTheirPages() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openDrawerRow(NavDrawerListAdapter.Row.TIPS_AND_TRICKS);
        assertTrue(activity.getCurrentFragment() instanceof TipsAndTricksFragment);
        View screen = activity.getCurrentFragment().getView();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // A guest's store has no Drive Up & Go: the seven pages without it.
        assertEquals("Scan to add|Pickup or delivery|Shop by history|Swipe to delete|Promo codes|Item info|Personal shopper|",
                swipeThrough(pager, screen.findViewById(R.id.viewPagerCountDots)));
    }

    @Test
    public void theFirstSignInShowsTheTipsThenHomeAndLaterSignInsGoHome() {
        // A fresh install: the rule starts the other tests past the first-run tips.
        new OneTimePreferences(RuntimeEnvironment.getApplication()).setIsInitialLogIn(true);
        // The flag is set before the activity is built, so MainActivity reads it at start.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        signInFromTheDrawer();
        assertTrue(activity.getCurrentFragment() instanceof InitialTipFragment);
        // Once the tips are shown the flag is cleared, which is why the second sign in at the end
        // skips them.
        assertFalse(new OneTimePreferences(RuntimeEnvironment.getApplication()).getIsInitialLogIn());
        View screen = activity.getCurrentFragment().getView();
        // The bottom bar stays hidden while the tips cover the screen.
        assertEquals(View.GONE, activity.mBottomBar.getVisibility());
        // The account's store offers Drive Up & Go: its page comes last.
        assertTrue(swipeThrough(screen.findViewById(R.id.viewpager), screen.findViewById(R.id.viewPagerCountDots))
                .endsWith("|Personal shopper|Drive Up & Go|"));

        // Start shopping leaves the tips for the fragment tagged "home" and brings back the bottom
        // bar and the action bar.
        screen.findViewById(R.id.btnStartShopping).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
        assertEquals("home", activity.getCurrentFragment().getTag());
        assertEquals(View.VISIBLE, activity.mBottomBar.getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());

        // Signs out through the drawer's sign-out screen and its button, so that the next sign in
        // is a later one.
        openDrawerRow(NavDrawerListAdapter.Row.SIGN_OUT);
        activity.getCurrentFragment().getView().findViewById(R.id.buttonSignOut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        signInFromTheDrawer();
        // With the flag already cleared, a later sign in lands directly on home.
        assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
    }
}

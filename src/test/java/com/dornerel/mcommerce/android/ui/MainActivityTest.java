/*
 * Builds MainActivity with Robolectric for each test and checks the current fragment, by class and
 * tag, after start and after taps on the bottom bar and the drawer. Each tap is followed by idling
 * the main looper so the fragment transaction has run before the asserts. A return home is
 * expected to empty the fragment back stack rather than push a new entry.
 */
package com.dornerel.mcommerce.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornerel.mcommerce.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: MainActivity lands on the home screen with its bars, and the bottom bar and the
 * drawer take the user back home from another screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // setup() takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs anything posted to the main looper during start-up before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void landsOnHomeWithItsBars() {
        MainActivity activity = start();
        Fragment current = activity.getCurrentFragment();
        assertTrue(current instanceof HomeFragment);
        assertEquals("home", current.getTag());
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.tvTitle);
        assertEquals("Home", title.getText().toString());
        assertEquals(View.VISIBLE, activity.mBottomBar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_bar).getVisibility());
        // The home item's selection is read from the bottom bar child at the home position
        // constant.
        assertTrue(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_HOME_ITEM_POSITION).isSelected());
        // At start the message bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.message_bar).getVisibility());
    }

    @Test
    public void tabsSwitchScreensAndTheDrawerBringsHomeBack() {
        MainActivity activity = start();
        activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof SpecialsFragment);
        assertEquals("savings", activity.getCurrentFragment().getTag());

        activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_HOME_ITEM_POSITION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going home from savings pops the back stack to empty instead of adding home on top of
        // savings.
        assertEquals(0, activity.fm.getBackStackEntryCount());
        assertEquals("home", activity.getCurrentFragment().getTag());
        assertTrue(activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_HOME_ITEM_POSITION).isSelected());

        activity.mBottomBar.getChildAt(BottomNavigationBar.BNB_SAVINGS_ITEM_POSITION).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView drawer = activity.findViewById(R.id.nav_drawer_list);
        // The drawer's first row is built through its adapter and must read "Home". Clicking
        // position 0 must then go home the same way the tab does, leaving an empty back stack.
        assertEquals("Home", ((TextView) drawer.getAdapter().getView(0, null, drawer)).getText().toString());
        drawer.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.fm.getBackStackEntryCount());
        assertEquals("home", activity.getCurrentFragment().getTag());
    }
}

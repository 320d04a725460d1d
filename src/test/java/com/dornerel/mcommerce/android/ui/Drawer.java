/*
 * Finds the drawer row whose adapter item is the given row, clicks it, and idles the main looper
 * so the chosen screen is in place before the caller goes on. A row the adapter lacks fails the
 * test.
 */
package com.dornerel.mcommerce.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.dornerel.mcommerce.android.R;
import com.dornerel.mcommerce.android.adapters.NavDrawerListAdapter;

/**
 * Taps a row of the app's navigation drawer, as the tests reach most screens.
 */
final class Drawer {

    private Drawer() {
    }

    static void open(MainActivity activity, NavDrawerListAdapter.Row row) {
        ListView drawer = activity.findViewById(R.id.nav_drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Items are compared with ==, by identity.
            if (drawer.getAdapter().getItem(i) == row) {
                drawer.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + row);
    }
}

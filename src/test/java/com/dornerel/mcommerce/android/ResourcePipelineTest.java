/*
 * Inflates the main activity's layout under Robolectric and reads strings through two R classes,
 * the app's and the com.dornerel.pharmacy one, so a broken resource build fails here before any
 * screen test.
 */
package com.dornerel.mcommerce.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks the resource pipeline: R made by aapt2, the app's layouts and strings read from resources.ap_.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void inflatesALayoutAndReadsAString() {
        Context context = RuntimeEnvironment.getApplication();
        // A null parent inflates the tree without layout params, which is all the id lookup needs.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
        assertNotNull(root.findViewById(R.id.fragment_container));
        assertEquals("Dornerel", context.getString(R.string.app_name));
        // The app's context resolves an id from the second package's R, so that package's strings
        // must be in the app's resources.
        assertEquals("Close", context.getString(com.dornerel.pharmacy.R.string.pharmacy_close));
    }
}

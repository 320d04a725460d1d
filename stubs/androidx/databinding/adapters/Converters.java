// Stand-in for the AndroidX data-binding adapters (androidx.databinding:databinding-adapters), which
// are not served. Written from the app's calls: convertColorToDrawable.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/**
 * Binding conversions between expression values and attribute types.
 */
public class Converters {

    /**
     * Turns a colour int into a drawable of that colour.
     */
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}

// Stand-in for the AndroidX data-binding adapters (androidx.databinding:databinding-adapters), which
// are not served. Written from the app's calls: setBackground.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Binding adapters for View attributes.
 */
public class ViewBindingAdapter {

    /**
     * android:background: sets the drawable as the view's background.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}

// Stand-in for the AndroidX data-binding adapters (androidx.databinding:databinding-adapters), which
// are not served. Written from the app's calls: setListeners.
package androidx.databinding.adapters;

import android.widget.RadioGroup;

import androidx.databinding.InverseBindingListener;

/**
 * Binding adapters for RadioGroup attributes.
 */
public class RadioGroupBindingAdapter {

    /**
     * android:onCheckedChanged and android:checkedButtonAttrChanged: one listener calling the given
     * listener, then attrChange.
     */
    public static void setListeners(RadioGroup view, final RadioGroup.OnCheckedChangeListener listener,
            final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (listener != null) {
                        listener.onCheckedChanged(group, checkedId);
                    }
                    attrChange.onChange();
                }
            });
        }
    }
}

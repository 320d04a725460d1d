// Stand-in for the AndroidX data-binding adapters (androidx.databinding:databinding-adapters), which
// are not served. Written from the app's calls: setChecked and setListeners.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

/**
 * Binding adapters for CompoundButton (check box, radio button) attributes.
 */
public class CompoundButtonBindingAdapter {

    /**
     * android:checked: changes the state only when it differs, so no change event is sent for nothing.
     */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    /**
     * android:onCheckedChanged and android:checkedAttrChanged: one listener calling the given
     * listener, then attrChange.
     */
    public static void setListeners(CompoundButton view, final CompoundButton.OnCheckedChangeListener listener,
            final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onCheckedChanged(buttonView, isChecked);
                    }
                    attrChange.onChange();
                }
            });
        }
    }
}

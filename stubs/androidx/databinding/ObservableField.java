// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which is
// not served. Written from the app's calls: new ObservableField<>(), get() and set().
package androidx.databinding;

/**
 * An observable holder of one value: set notifies the listeners when the value changes.
 */
public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField() {
    }

    /**
     * Returns the value.
     */
    public T get() {
        return mValue;
    }

    /**
     * Sets the value and notifies the listeners if it is a different object.
     */
    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}

// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which is
// not served. Written from the app's calls: the component type the generated bindings pass around.
package androidx.databinding;

/**
 * Supplies the instance binding adapters of a binding; the app's layouts use only static adapters,
 * so it declares nothing.
 */
public interface DataBindingComponent {
}

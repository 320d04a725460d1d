// Stand-in for the AndroidX data-binding adapters (androidx.databinding:databinding-adapters), which
// are not served. Written from the app's calls: the library's BR ids.
package androidx.databinding.library.baseAdapters;

/**
 * The binding-property ids of the adapters library: only _all, the id of a change of every property.
 */
public class BR {
    public static final int _all = 0;
}

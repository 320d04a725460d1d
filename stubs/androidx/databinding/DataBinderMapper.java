// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which is
// not served. Written from the app's calls: the members its generated DataBinderMapperImpl classes override.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a module's data-bound layouts to their bindings and its BR ids to property names.
 */
public abstract class DataBinderMapper {

    /**
     * Returns the binding of the layout for its root view, or null if the layout is not this module's.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * Returns the binding of a layout whose root is several views (a merge), or null.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * Returns the layout id for a root tag "layout/name_0", or 0 if unknown.
     */
    public abstract int getLayoutId(String tag);

    /**
     * Returns the property name of a BR id, or null if unknown.
     */
    public abstract String convertBrIdToString(int id);

    /**
     * Returns the mappers of the modules this one depends on; none by default.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

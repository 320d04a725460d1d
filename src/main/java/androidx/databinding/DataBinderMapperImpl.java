package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil uses: it asks the app module's mapper (and the
 * mappers that one depends on) for each layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dornerel.mcommerce.android.DataBinderMapperImpl());
    }
}

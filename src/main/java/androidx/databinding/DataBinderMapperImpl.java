package androidx.databinding;

import android.view.View;

import com.dornerel.pharmacy.R;
import com.dornerel.pharmacy.databinding.PharmacyPrescriptionTransferFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.ShopperInfoFragmentBindingImpl;
import com.dornerel.pharmacy.databinding.ShopperInfoPrimaryCareProviderBindingImpl;

/**
 * The app's merged mapper, which DataBindingUtil uses: it asks the app module's mapper (and the
 * mappers that one depends on) for each layout, then the pharmacy's bound layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dornerel.mcommerce.android.DataBinderMapperImpl());
        addMapper(new PharmacyLayouts());
    }

    /**
     * The pharmacy module's bound layouts that are in the build. The module's own mapper
     * (com.dornerel.pharmacy.DataBinderMapperImpl) names 24 more, of screens the first commit
     * lacks, and stays out of the build (README).
     */
    static class PharmacyLayouts extends DataBinderMapper {

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            Object tag = view.getTag();
            if (layoutId == R.layout.pharmacy_prescription_transfer_fragment
                    && "layout/pharmacy_prescription_transfer_fragment_0".equals(tag)) {
                return new PharmacyPrescriptionTransferFragmentBindingImpl(component, view);
            }
            if (layoutId == R.layout.shopper_info_fragment && "layout/shopper_info_fragment_0".equals(tag)) {
                return new ShopperInfoFragmentBindingImpl(component, view);
            }
            if (layoutId == R.layout.shopper_info_primary_care_provider
                    && "layout/shopper_info_primary_care_provider_0".equals(tag)) {
                return new ShopperInfoPrimaryCareProviderBindingImpl(component, view);
            }
            return null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            return 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}

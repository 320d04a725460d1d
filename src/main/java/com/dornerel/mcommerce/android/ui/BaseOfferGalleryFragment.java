package com.dornerel.mcommerce.android.ui;

import com.dornerel.mcommerce.android.adapters.BaseAdapter;
import com.dornerel.mcommerce.android.model.ProductObject;

import java.util.List;

/**
 * Base of the product lists of a digital offer: the offer's header row over the items it applies
 * to, which can be filtered and sorted.
 */
public abstract class BaseOfferGalleryFragment extends BaseFilterGalleryFragment {

    /**
     * Puts the offer's header row first in the list, where it has none.
     */
    public void addHeaderRowOfferDetail(List<ProductObject> list) {
        addRowFirst(list, BaseAdapter.TYPE_J4U_OFFER_DETAIL_HEADER);
    }

    public void removeHeaderRowOfferDetail(List<ProductObject> list) {
        removeRows(list, BaseAdapter.TYPE_J4U_OFFER_DETAIL_HEADER);
    }
}

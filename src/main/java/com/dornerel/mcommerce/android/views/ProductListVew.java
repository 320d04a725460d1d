package com.dornerel.mcommerce.android.views;

import com.dornerel.mcommerce.android.interfaces.LoadDataView;

/**
 * Generic view for all product screens
 */
public interface ProductListVew extends LoadDataView {}

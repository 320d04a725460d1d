package com.dornerel.mcommerce.android.widget;

/*
 * FILTER Type...
 * FILTER_AISLE_NAME-->> to filter both brand and aisle
 * FILTER_BRAND_NAME-->> to filter both brand and aisle
 * FILTER_TITLE_AISLE-->> to display the Aisle names
 * FILTER_TITLE_BRAND-->> to display the Aisle names
 * */
public enum FilterType {
    /**
     * @see FilterType
     * FILTER_AISLE_NAME - to filter both brand and aisle
     * FILTER_BRAND_NAME - to filter both brand and aisle
     * FILTER_TITLE_AISLE - to display the Aisle names
     * FILTER_TITLE_BRAND - to display the Aisle names
     */
    FILTER_AISLE_NAME, FILTER_BRAND_NAME, FILTER_TITLE_AISLE, FILTER_TITLE_BRAND, FILTER_SEE_MORE_AILSE, FILTER_SEE_MORE_BRANDS
}

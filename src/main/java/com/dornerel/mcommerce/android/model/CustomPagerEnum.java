/*
 * Fixed set of tip pages, each pairing a string resource for its title with a layout resource for
 * its content; values() returns them in declaration order.
 */
package com.dornerel.mcommerce.android.model;

import com.dornerel.mcommerce.android.R;

public enum CustomPagerEnum {

    SCAN(R.string.scan_tip, R.layout.scantip_layout),
    PICKUPDELIVERY(R.string.pickup_delivery_tip, R.layout.pickuptip_layout),
    SHOPBYHISTORY(R.string.shop_by_history_tip, R.layout.shopbyhistorytip_layout),
    SWIPETODELETE(R.string.swipe_to_delete_tip, R.layout.swipetodelete_layout),
    PROMOCODE(R.string.promo_code_tip, R.layout.promotip_layout),
    ITEMINFO(R.string.item_info_tip, R.layout.iteminfotip_layout),
    PERSONALSHOPPER(R.string.personal_shopper_tip, R.layout.personalshoppertip_layout);

    /**
     * Both fields hold Android resource IDs from R, set once by the constructor and never changed
     * afterwards.
     */
    private int mTitleResId;
    private int mLayoutResId;

    CustomPagerEnum(int titleResId, int layoutResId) {
        mTitleResId = titleResId;
        mLayoutResId = layoutResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

}

/*
 * The same seven tip titles as CustomPagerEnum, each paired with its _dug layout, plus one further
 * tip; every entry holds a title string ID and a layout ID.
 */
package com.dornerel.mcommerce.android.model;

import com.dornerel.mcommerce.android.R;

public enum CustomPagerWithDugEnum {

    SCAN(R.string.scan_tip, R.layout.scantip_dug_layout),
    PICKUPDELIVERY(R.string.pickup_delivery_tip, R.layout.pickuptip_dug_layout),
    SHOPBYHISTORY(R.string.shop_by_history_tip, R.layout.shopbyhistorytip_dug_layout),
    SWIPETODELETE(R.string.swipe_to_delete_tip, R.layout.swipetodelete_dug_layout),
    PROMOCODE(R.string.promo_code_tip, R.layout.promotip_dug_layout),
    ITEMINFO(R.string.item_info_tip, R.layout.iteminfotip_dug_layout),
    PERSONALSHOPPER(R.string.personal_shopper_tip, R.layout.personalshoppertip_dug_layout),
    /**
     * This is the only entry without a counterpart in CustomPagerEnum, and it is declared last, so
     * the seven shared tips keep the same ordinals in both enums.
     */
    DRIVEUPANDGO(R.string.drive_up_and_go_tip, R.layout.driveupandgo_layout);

    private int mTitleResId;
    private int mLayoutResId;

    CustomPagerWithDugEnum(int titleResId, int layoutResId) {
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

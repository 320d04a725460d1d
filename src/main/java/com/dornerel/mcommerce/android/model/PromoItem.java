package com.dornerel.mcommerce.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * A promo code applied to the cart, as the cart summary lists it ("PromoItems" entries:
 * {"Code":"SAVE10","ItemDes":"$10 off your order"}).
 */
public class PromoItem {

    @SerializedName("Code")
    private String code;
    @SerializedName("ItemDes")
    private String itemDes;

    /**
     * @return the applied code, the one to send to remove it
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the description shown for the applied code
     */
    public String getItemDes() {
        return itemDes;
    }

    public void setItemDes(String itemDes) {
        this.itemDes = itemDes;
    }
}

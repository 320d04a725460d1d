package com.dornerel.mcommerce.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart promotions currently offered, free delivery first. Built by FreeDeliveryParser and
 * kept in the preferences as Gson JSON.
 */
public class FreeDelivery {

    private List<PromoCodesItem> promoCodes = new ArrayList<>();

    public List<PromoCodesItem> getPromoCodes() {
        return promoCodes;
    }

    public void setPromoCodes(List<PromoCodesItem> promoCodes) {
        this.promoCodes = promoCodes;
    }
}

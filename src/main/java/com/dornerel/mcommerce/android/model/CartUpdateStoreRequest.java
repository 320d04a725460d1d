package com.dornerel.mcommerce.android.model;

/**
 * Body of the request that moves the cart to another store, written by Gson:
 * {"deliveryType":"ATTENDED","serviceType":"DELIVERY"}.
 */
public class CartUpdateStoreRequest {

    private String deliveryType;
    private String serviceType;

    /**
     * @param deliveryType "ATTENDED", "UNATTENDED" or "DRIVEUP"
     */
    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * @param serviceType "DELIVERY" or "PICKUP"
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}

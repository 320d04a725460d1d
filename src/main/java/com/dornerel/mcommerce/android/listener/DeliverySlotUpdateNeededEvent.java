/*
 * Event object carrying a single flag, whether a delivery slot is selected, fixed at construction.
 */
package com.dornerel.mcommerce.android.listener;

public class DeliverySlotUpdateNeededEvent {
    private boolean isDeliverySlotSelected;

    public DeliverySlotUpdateNeededEvent(boolean isDeliverySlotSelected) {
        this.isDeliverySlotSelected = isDeliverySlotSelected;
    }
}

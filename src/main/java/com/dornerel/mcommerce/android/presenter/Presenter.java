package com.dornerel.mcommerce.android.presenter;

import com.dornerel.mcommerce.android.nwhandler.HandleNextAvailableDeliverySlots;
import com.dornerel.mcommerce.android.nwhandler.NetworkError;
import com.dornerel.mcommerce.android.util.LogAdapter;

/**
 * Base class of the MVP presenters. It holds the delegate that the presenters pass to the
 * next-available delivery slot sync once a customer has signed in; the handler itself stores the
 * slots and tells the screens, so the delegate only logs the outcome.
 */
public abstract class Presenter {

    private static final String TAG = "Presenter";

    /**
     * Delegate for AccountManager.deliverySlotSync. The handler keeps only a weak reference to it,
     * so this field keeps it alive for as long as the presenter lives.
     */
    protected HandleNextAvailableDeliverySlots.NextAvailableDeliverySlotsNWHandler nextSlotsDelegate =
            new HandleNextAvailableDeliverySlots.NextAvailableDeliverySlotsNWHandler() {
                @Override
                public void onNetworkResultNextAvailableSlots(String nextAvailableTimeSlot, String slotTwoTime) {
                    LogAdapter.verbose(TAG, "Next available slots: " + nextAvailableTimeSlot + ", " + slotTwoTime);
                }

                @Override
                public void onError(NetworkError networkError) {
                    LogAdapter.verbose(TAG, "Next available slots failed: " + networkError.getErrorString());
                }
            };
}

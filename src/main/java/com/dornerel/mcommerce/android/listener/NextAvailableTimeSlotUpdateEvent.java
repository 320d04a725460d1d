package com.dornerel.mcommerce.android.listener;

/**
 * Event telling the screens that show the next available delivery time slot to refresh it.
 */
public class NextAvailableTimeSlotUpdateEvent {
}

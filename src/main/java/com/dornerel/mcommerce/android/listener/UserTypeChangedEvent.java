package com.dornerel.mcommerce.android.listener;

/**
 * Event posted when the user signs in or the kind of user otherwise changes.
 */
public class UserTypeChangedEvent {
}

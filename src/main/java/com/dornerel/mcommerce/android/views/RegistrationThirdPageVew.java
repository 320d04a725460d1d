/*
 * Declares the third registration screen's view, adding nothing beyond the shared registration
 * contract.
 */
package com.dornerel.mcommerce.android.views;

public interface RegistrationThirdPageVew extends RegistrationVew {
}

package com.dornerel.mcommerce.android.listener;

/**
 * Told when the checkout countdown that MainActivity runs comes to its end.
 */
public interface CountDownListener {

    /**
     * The countdown ran out.
     */
    void onFinish();
}

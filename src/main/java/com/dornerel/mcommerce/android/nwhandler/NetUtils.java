/*
 * Holds only a private log tag and declares no methods.
 */
package com.dornerel.mcommerce.android.nwhandler;

public class NetUtils {

    private static final String TAG = "NetUtils";

}

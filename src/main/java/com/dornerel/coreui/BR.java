package com.dornerel.coreui;

/**
 * Binding-property ids of the coreui models, numbered as the pharmacy's BR numbers them; 0 stands
 * for every property at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int showError = 1;
    public static final int errorMessage = 2;
    public static final int label = 3;
}

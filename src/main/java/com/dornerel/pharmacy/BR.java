package com.dornerel.pharmacy;

/**
 * Binding-property ids of the pharmacy layouts that its code reads, numbered as the pharmacy's
 * DataBinderMapperImpl names them (its InnerBrLookup); 0 stands for every property at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int errorMessage = 2;
    public static final int ethnicity = 54;
    public static final int gender = 53;
    public static final int label = 3;
    public static final int listOfEthnicity = 18;
    public static final int listOfRace = 29;
    public static final int mappedStateList = 69;
    public static final int mobileUpdatesCheckbox = 80;
    public static final int mobileUpdatesCheckboxText = 92;
    public static final int phoneType = 74;
    public static final int preferredArm = 78;
    public static final int race = 75;
    public static final int showError = 1;
    public static final int state = 28;
    public static final int viewModel = 44;
}

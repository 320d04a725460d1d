package com.dornerel.mcommerce.android.model.account;

/**
 * The customer's savings shown on the account screen, mapped by Gson from
 * {"currentYearSavings":12.5,"lifetimeSavings":120.75} (amounts in dollars).
 */
public class Savings {

    private double currentYearSavings;
    private double lifetimeSavings;

    public double getCurrentYearSavings() {
        return currentYearSavings;
    }

    public double getLifetimeSavings() {
        return lifetimeSavings;
    }
}

package com.dornerel.mcommerce.android.model.account;

/**
 * The customer's profile from the account (UCA) API, mapped by Gson from
 * {"firstName":"Ann","email":"ann@example.com"}; other keys of the reply are ignored.
 */
public class UserProfile {

    private String firstName;
    private String email;

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }
}

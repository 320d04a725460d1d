package com.dornerel.mcommerce.android.model.account;

import java.util.List;

/**
 * The customer's profile from the account (UCA) API, mapped by Gson from
 * <pre>
 * {"firstName":"Ann","email":"ann@example.com",
 *  "phones":[{"type":"Primary","number":"4155550123"},{"type":"Delivery","number":"4155550124"}],
 *  "savings":{"currentYearSavings":12.5,"lifetimeSavings":120.75}}
 * </pre>
 * Other keys of the reply are ignored.
 */
public class UserProfile {

    private String firstName;
    private String email;
    private List<Phone> phones;
    private Savings savings;

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * @return the customer's phone entries, or null when the reply has none
     */
    public List<Phone> getPhones() {
        return phones;
    }

    /**
     * @return the customer's savings, or null when the reply has none
     */
    public Savings getSavings() {
        return savings;
    }

    /**
     * One phone entry of the profile: {"type":"Primary"|"Delivery","number":"4155550123"}.
     */
    public static class Phone {

        private String type;
        private String number;

        /**
         * @return "Primary" (the number the store has on file) or "Delivery" (the contact number
         * for deliveries)
         */
        public String getType() {
            return type;
        }

        /**
         * @return the digits of the number
         */
        public String getNumber() {
            return number;
        }
    }
}

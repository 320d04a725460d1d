package com.dornerel.mcommerce.android.model;

import java.util.HashMap;

/**
 * The promo codes applied to the cart at checkout, and the server's message about the last
 * change (e.g. a code that was not accepted). Built by CartPromoCodeParser.
 */
public class CartPromoCodeObject {

    private String message;
    private HashMap<String, String> promoCodes;

    /**
     * @return the server's message, or "" when there is none
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return each applied code with its description
     */
    public HashMap<String, String> getPromoCodes() {
        return promoCodes;
    }

    public void setPromoCodes(HashMap<String, String> promoCodes) {
        this.promoCodes = promoCodes;
    }
}

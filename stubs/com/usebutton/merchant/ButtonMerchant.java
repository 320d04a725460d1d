// Stand-in for the UseButton merchant library (com.usebutton.merchant.ButtonMerchant), an ads
// attribution library that is not served. Only the member the app calls.
package com.usebutton.merchant;

import android.content.Context;

/**
 * Plain stand-in for the attribution library. No attribution link is ever handled here, so there is
 * never a token.
 */
public class ButtonMerchant {

    /**
     * Returns the attribution token of the current session, always null here.
     */
    public static String getAttributionToken(Context context) {
        return null;
    }
}

package com.dornerel.mcommerce.android.util;

/**
 * Constants shared across the app: web page paths and links, request keys and codes.
 */
public class Constants {

    private Constants() {
    }

    /**
     * Offer counts of a product. Callers compare a list size with the ordinals, so NONE must stay
     * first (0) and SINGLE second (1).
     */
    public enum OFFERS_STATUS {
        NONE,
        SINGLE,
        MULTIPLE
    }

    /**
     * Pre-checkout confirmation that unavailable items may be removed (sent as state=1)
     */
    public static final int ITEMS_NOT_AVAILABLE = 1;

    /**
     * Pre-checkout confirmation that expired offers may be removed (sent as state=3)
     */
    public static final int REMOVE_EXPIRED_OFFERS = 3;

    /**
     * Key that tells the web side a page or request comes from the mobile app
     */
    public static final String MOBILEAPP_WEB_FLAG = "mobileAppWeb";

    /**
     * Account page of the web site, opened in the browser
     */
    public static final String FULL_URL_MY_ACCOUNT = "https://www.mcom.example/account/my-account.html";

    /**
     * Privacy policy of the web site, opened in the browser
     */
    public static final String URL_PRIVACY_POLICY = "https://www.mcom.example/privacy-policy.html";

    /**
     * Path of the promo code help page, after the static web host
     */
    public static final String URL_ABOUT_PROMO_CODES = "/mobile/about-promo-codes.html";

    /**
     * Path of the substitution help page, after the static web host
     */
    public static final String URL_ABOUT_SUBSTITUTIONS = "/mobile/about-substitutions.html";

    /**
     * Path of the estimated total help page, after the banner host
     */
    public static final String URL_ESTIMATED_TOTAL = "/mobile/estimated-total.html";

    /**
     * Path of the card verification code help page, after the banner host
     */
    public static final String URL_CARD_VERIFICATION_CODE = "/mobile/card-verification-code.html";

    /**
     * Adds the parameters every web page opened in the app gets, e.g. "http://h/p" gives
     * "http://h/p?mobileAppWeb=true" and "http://h/p?a=1" gives "http://h/p?a=1&mobileAppWeb=true".
     *
     * @param url the page URL
     * @return the URL with the default parameters
     */
    public static String addDefaultUrlParams(String url) {
        return url + (url.contains("?") ? "&" : "?") + MOBILEAPP_WEB_FLAG + "=true";
    }
}

package com.dornerel.mcommerce.android.util;

import android.util.Patterns;

import java.util.Locale;

/**
 * Checks and conversions of text typed by the user: email, length, phone number.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * @param email text to check
     * @return true when the text has the form of an email address, e.g. "a@b.com"
     */
    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * @param text text to check
     * @param minLength the least length allowed
     * @return true when the text has at least minLength characters
     */
    public static boolean isValidLength(String text, int minLength) {
        return text.length() >= minLength;
    }

    /**
     * @param text text to check
     * @param minLength the least length allowed
     * @param maxLength the greatest length allowed
     * @return true when the text has from minLength to maxLength characters
     */
    public static boolean isValidLength(String text, int minLength, int maxLength) {
        return text.length() >= minLength && text.length() <= maxLength;
    }

    /**
     * A US number has 10 digits, and neither the area code nor the exchange starts with 0 or 1,
     * e.g. "4155550123" passes and "1155550123" does not.
     *
     * @param number digits only
     * @return true when the digits form a US phone number
     */
    public static boolean isValidUSANumber(String number) {
        return number.matches("[2-9]\\d{2}[2-9]\\d{6}");
    }

    /**
     * @param text text to convert, e.g. "$0.25/OZ"
     * @return the text in lower case, e.g. "$0.25/oz"; empty for null
     */
    public static String lowerCaseWords(String text) {
        if (text == null) {
            return "";
        }
        return text.toLowerCase(Locale.US);
    }

    /**
     * @param phoneNumber a formatted phone number, e.g. "(415) 555-0123"
     * @return its digits only, e.g. "4155550123"; empty for null
     */
    public static String getNumbersOnlyFromPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        return phoneNumber.replaceAll("\\D", "");
    }
}

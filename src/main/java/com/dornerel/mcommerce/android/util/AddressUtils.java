package com.dornerel.mcommerce.android.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Address helpers for screen readers.
 */
public class AddressUtils {

    /**
     * Street abbreviations and the words read for them
     */
    private static final Map<String, String> ABBREVIATIONS = new HashMap<>();

    static {
        ABBREVIATIONS.put("st", "Street");
        ABBREVIATIONS.put("ave", "Avenue");
        ABBREVIATIONS.put("blvd", "Boulevard");
        ABBREVIATIONS.put("rd", "Road");
        ABBREVIATIONS.put("dr", "Drive");
        ABBREVIATIONS.put("ln", "Lane");
        ABBREVIATIONS.put("ct", "Court");
        ABBREVIATIONS.put("hwy", "Highway");
        ABBREVIATIONS.put("pkwy", "Parkway");
    }

    /**
     * A word of letters, with an optional period after it
     */
    private static final Pattern WORD = Pattern.compile("\\b([A-Za-z]+)\\b\\.?");

    /**
     * A ZIP code: five digits, optionally followed by four more
     */
    private static final Pattern ZIP = Pattern.compile("\\b\\d{5}(-\\d{4})?\\b");

    private AddressUtils() {
    }

    /**
     * Spells out street abbreviations and has ZIP codes read digit by digit, e.g.
     * "12 Main St, Springfield, 94000" gives "12 Main Street, Springfield, 9 4 0 0 0".
     *
     * @param address the address as shown
     * @return the text to read aloud; empty for null
     */
    public static String getContentDescriptionForAddress(String address) {
        if (address == null) {
            return "";
        }
        StringBuffer expanded = new StringBuffer();
        Matcher words = WORD.matcher(address);
        while (words.find()) {
            String word = ABBREVIATIONS.get(words.group(1).toLowerCase(Locale.US));
            words.appendReplacement(expanded, Matcher.quoteReplacement(word != null ? word : words.group()));
        }
        words.appendTail(expanded);

        StringBuffer spoken = new StringBuffer();
        Matcher zips = ZIP.matcher(expanded);
        while (zips.find()) {
            String digits = zips.group().replace("-", "");
            StringBuilder spaced = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                if (i > 0) {
                    spaced.append(' ');
                }
                spaced.append(digits.charAt(i));
            }
            zips.appendReplacement(spoken, spaced.toString());
        }
        zips.appendTail(spoken);
        return spoken.toString();
    }
}

package com.dornerel.mcommerce.android.model;

import java.util.Locale;

/**
 * A store brand (banner) named in a server message, with the forms a sentence about it needs.
 */
public class Banner {

    private final String name;

    /**
     * @param name the brand name as the server wrote it, e.g. "northfield" or "ALDERWOOD"
     */
    public Banner(String name) {
        this.name = name == null ? "" : name.trim();
    }

    /**
     * @return the name with each word capitalized, e.g. "northfield" gives "Northfield"
     */
    public String getDisplayName() {
        StringBuilder builder = new StringBuilder();
        for (String word : name.split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(word.substring(0, 1).toUpperCase(Locale.US));
            builder.append(word.substring(1).toLowerCase(Locale.US));
        }
        return builder.toString();
    }

    /**
     * @return "An" before a name starting with a vowel ("An Alderwood"), otherwise "A"
     */
    public String getIndefiniteArticle() {
        String display = getDisplayName();
        if (!display.isEmpty() && "AEIOU".indexOf(display.charAt(0)) >= 0) {
            return "An";
        }
        return "A";
    }
}

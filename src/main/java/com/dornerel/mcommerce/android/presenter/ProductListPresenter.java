/*
 * Rewrites short product price-per-unit and name labels into spelled-out wording, expanding
 * slashes, "approx." and the unit abbreviation in the last word. Both methods split the text on
 * single spaces, may replace the last word, and rejoin the words with a space after each one. The
 * view reference is only stored; the no-argument constructor leaves it null, and neither method
 * reads it.
 */
package com.dornerel.mcommerce.android.presenter;

import com.dornerel.mcommerce.android.views.ProductListVew;

public class ProductListPresenter extends Presenter {
    private final ProductListVew productListVew;


    public ProductListPresenter(ProductListVew productListVew) {
        this.productListVew = productListVew;
    }

    public ProductListPresenter() {
        this.productListVew = null;
    }

    public String productPricePerOunceDescription(String pricePerText) {

        // A slash becomes " per ", except when the text ends in "each", where it becomes a single
        // space: "$2.50/lb" gives "$2.50 per lb", and "2/each" gives "2 each".
        String ouncePerText = pricePerText.replaceAll("/", pricePerText.endsWith("each") ? " " : " per ");
        // Drops the first zero after a leading dollar sign, so "$0.25 per oz" becomes "$.25 per
        // oz". Text that starts with "$" must be at least two characters long for charAt(1).
        if (ouncePerText.startsWith("$") && ouncePerText.charAt(1) == '0') {
            ouncePerText = ouncePerText.replaceFirst("0", "");
        }
        // if contains approx. replace with approximately.
        if (ouncePerText.contains("approx.")) {
            ouncePerText = ouncePerText.replaceAll("approx.", "approximately");
        }
        // Spell out the unit abbreviation in the last word.
        String str[] = ouncePerText.split(" ");
        if (str[str.length - 1].equalsIgnoreCase("lb") || str[str.length - 1].equalsIgnoreCase("lb.")) {
            str[str.length - 1] = "pound";
        } else if (str[str.length - 1].equalsIgnoreCase("lbs") || str[str.length - 1].equalsIgnoreCase("lbs.")) {
            str[str.length - 1] = "pounds";
        } else if (str[str.length - 1].equalsIgnoreCase("fl.oz") || str[str.length - 1].equalsIgnoreCase("fl.oz.") || str[str.length -
                1].equalsIgnoreCase("fl. oz") || str[str.length - 1].equalsIgnoreCase("fl. oz.")) {
            str[str.length - 1] = "fluid ounce";
        }
        // This check sits outside the chain above, so it runs even after a match there. None of
        // the earlier replacements equals "oz", so at most one replacement applies.
        if (str[str.length - 1].equalsIgnoreCase("oz") || str[str.length - 1].equalsIgnoreCase("oz.")) {
            str[str.length - 1] = "ounce";
        }

        // Every word, including the last one, is followed by a space, so the result carries a
        // trailing space: "$.25 per ounce ".
        StringBuilder ouceeText = new StringBuilder();
        for (String aStr : str) {
            ouceeText.append(aStr + " ");
        }
        return ouceeText.toString();
    }

    public String productNameDescription(String pricePerText) {

        // Unlike the price method, hyphens are removed and the text is trimmed, every slash
        // becomes " per ", and there is no dollar handling. For example, "Rice - 2/lb" becomes
        // "Rice  2 per lb" and then "Rice  2 per pound ".
        String ouncePerText = pricePerText.replaceAll("-", "").trim();
        ouncePerText = ouncePerText.replaceAll("/", " per ");

        // if contains approx. replace with approximately.
        if (ouncePerText.contains("approx.")) {
            ouncePerText = ouncePerText.replaceAll("approx.", "approximately");
        }
        // Spell out the unit abbreviation in the last word.
        String str[] = ouncePerText.split(" ");
        if (str[str.length - 1].equalsIgnoreCase("lb") || str[str.length - 1].equalsIgnoreCase("lb.")) {
            str[str.length - 1] = "pound";
        } else if (str[str.length - 1].equalsIgnoreCase("lbs") || str[str.length - 1].equalsIgnoreCase("lbs.")) {
            str[str.length - 1] = "pounds";
        } else if (str[str.length - 1].equalsIgnoreCase("fl.oz") || str[str.length - 1].equalsIgnoreCase("fl.oz.") || str[str.length -
                1].equalsIgnoreCase("fl. oz") || str[str.length - 1].equalsIgnoreCase("fl. oz.")) {
            str[str.length - 1] = "fluid ounce";
        }
        if (str[str.length - 1].equalsIgnoreCase("oz") || str[str.length - 1].equalsIgnoreCase("oz.")) {
            str[str.length - 1] = "ounce";
        }

        StringBuilder ouceeText = new StringBuilder();
        for (String aStr : str) {
            ouceeText.append(aStr + " ");
        }
        return ouceeText.toString();
    }
}

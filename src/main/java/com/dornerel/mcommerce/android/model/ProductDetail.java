package com.dornerel.mcommerce.android.model;

/**
 * One row of a product's detail list: a header such as "Ingredients" and its text, with the
 * warning icon shown beside a Prop 65 warning.
 */
public class ProductDetail {

    private final String title;
    private final String value;
    private boolean warningIconEnabled;

    public ProductDetail(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isWarningIconEnabled() {
        return warningIconEnabled;
    }

    public void setWarningIconEnabled(boolean warningIconEnabled) {
        this.warningIconEnabled = warningIconEnabled;
    }
}

package com.dornerel.mcommerce.android.model;

import com.dornerel.mcommerce.android.widget.FilterType;

import java.io.Serializable;

/**
 * One entry of the filter list of a product list: a title row or an aisle or brand name the
 * shopper can select. Serializable, since the filter dialog receives the list in its arguments.
 * Built with {@link FilterObjectBuilder}.
 */
public class FilterObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private FilterType filterType;
    private boolean selected;
    private boolean visible;

    private FilterObject(FilterObjectBuilder builder) {
        this.name = builder.name;
        this.filterType = builder.filterType;
        this.selected = builder.selected;
    }

    public String getName() {
        return name;
    }

    /**
     * @return whether the entry is a title or a name, and of aisles or brands
     */
    public FilterType getFilterType() {
        return filterType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Builds a {@link FilterObject}; the entry starts hidden until setVisible(true).
     */
    public static class FilterObjectBuilder {
        private final String name;
        private final FilterType filterType;
        private final boolean selected;

        /**
         * @param name the text of the entry, e.g. "Aisles" or "Dairy"
         * @param filterType the kind of entry
         * @param selected whether the entry starts selected
         */
        public FilterObjectBuilder(String name, FilterType filterType, boolean selected) {
            this.name = name;
            this.filterType = filterType;
            this.selected = selected;
        }

        public FilterObject build() {
            return new FilterObject(this);
        }
    }
}

package com.dornerel.mcommerce.android.model;

/**
 * One row of the shop-by-aisle list: a row type and the aisle shown in it, with a second aisle
 * for rows that show two side by side.
 */
public class CustomAisleObject {

    private int itemType;
    private AisleObject columnOneAO;
    private AisleObject columnTwoAO;

    /**
     * @param itemType the row type: 1 header, 2 expandable aisle, 3 aisle with products, 4 other
     * @param columnOneAO the aisle of the row
     */
    public CustomAisleObject(int itemType, AisleObject columnOneAO) {
        this(itemType, columnOneAO, null);
    }

    /**
     * @param itemType the row type: 1 header, 2 expandable aisle, 3 aisle with products, 4 other
     * @param columnOneAO the aisle of the first column
     * @param columnTwoAO the aisle of the second column, or null
     */
    public CustomAisleObject(int itemType, AisleObject columnOneAO, AisleObject columnTwoAO) {
        this.itemType = itemType;
        this.columnOneAO = columnOneAO;
        this.columnTwoAO = columnTwoAO;
    }

    public int getItemType() {
        return itemType;
    }

    public AisleObject getColumnOneAO() {
        return columnOneAO;
    }

    public AisleObject getColumnTwoAO() {
        return columnTwoAO;
    }
}

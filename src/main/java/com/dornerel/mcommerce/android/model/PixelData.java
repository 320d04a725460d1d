package com.dornerel.mcommerce.android.model;

/**
 * Extra analytics data sent with an aisle view: the aisle id and whether the aisle was shown
 * without products. The setters return this object so a call can chain them.
 */
public class PixelData {

    private boolean disabled;
    private String deptId;

    /**
     * @param disabled true when the aisle holds no products of its own
     */
    public PixelData setDisabled(boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    /**
     * @param deptId the id of the aisle viewed
     */
    public PixelData setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }
}

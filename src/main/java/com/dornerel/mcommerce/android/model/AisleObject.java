package com.dornerel.mcommerce.android.model;

/**
 * One aisle (department or category) of the store's catalogue, as the aisle, bogo and club
 * special lists show it. An aisle either holds products or holds child aisles.
 */
public class AisleObject {

    private String id;
    private String name;
    private String parentAisleId;
    private String catalogUrlName;
    private String image;
    private String imageUrl;
    private boolean hasProducts;
    /**
     * 1 while the aisle's child aisles are shown in the list, 0 while they are hidden.
     */
    private Integer categoryExpanded = 0;
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the id of the aisle this one belongs to, "0" for a top-level aisle
     */
    public String getParentAisleId() {
        return parentAisleId;
    }

    public void setParentAisleId(String parentAisleId) {
        this.parentAisleId = parentAisleId;
    }

    /**
     * @return the name the catalogue uses for the aisle in its queries
     */
    public String getCatalogUrlName() {
        return catalogUrlName;
    }

    public void setCatalogUrlName(String catalogUrlName) {
        this.catalogUrlName = catalogUrlName;
    }

    /**
     * @return the image link stored with the aisle
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return an image link that takes precedence over {@link #getImage()}, or null
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return true when the aisle holds products, false when it holds child aisles
     */
    public boolean getHasProducts() {
        return hasProducts;
    }

    public void setHasProducts(boolean hasProducts) {
        this.hasProducts = hasProducts;
    }

    public Integer getCategoryExpanded() {
        return categoryExpanded;
    }

    public void setCategoryExpanded(Integer categoryExpanded) {
        this.categoryExpanded = categoryExpanded;
    }

    /**
     * @return the row type the aisle list gives it; 2 for an aisle shown as an expandable row
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

package com.dornerel.mcommerce.android.model;

/**
 * A store offering Drive Up and Go (pickup), as the store locator lists it and the local
 * drive_up_and_go table keeps it. Filled through its setters by StoreParser and the DB manager.
 * address1 is the store's name line, address2 its street.
 */
public class DugObject {

    private int addressId;
    private String roNo;
    private String roName;
    private String addressName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zipCode;
    private String distance;
    private String serviceTypeName;
    private boolean selected;

    /**
     * @return the id of the store as a pickup address of the shopper
     */
    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    /**
     * @return the store number
     */
    public String getRoNo() {
        return roNo;
    }

    public void setRoNo(String roNo) {
        this.roNo = roNo;
    }

    /**
     * @return the store's name
     */
    public String getRoName() {
        return roName;
    }

    public void setRoName(String roName) {
        this.roName = roName;
    }

    /**
     * @return the name of the shopper's saved pickup address, matched against {@link #getRoName()}
     */
    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * @return the distance from the searched zip code in miles, e.g. "2.5"
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * @return the kind of service, e.g. "DriveUpAndGo"
     */
    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    /**
     * @return true for the store the shopper picked
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return the city line, e.g. "Springfield, IL 62701"
     */
    public String superDugAddress() {
        return city + ", " + state + " " + zipCode;
    }

    /**
     * @return the branch on one line, e.g. "100 Main St, Springfield, IL 62701"
     */
    public String getBranchAddress() {
        return address2 + ", " + superDugAddress();
    }

    /**
     * @return the pickup address as the delivery preferences keep it, street and city on two
     * lines, e.g. "100 Main St\nSpringfield, 62701 IL" (the same form as the selected slot gives)
     */
    public String getFullAddress() {
        return address2 + "\n" + city + ", " + zipCode + " " + state;
    }
}

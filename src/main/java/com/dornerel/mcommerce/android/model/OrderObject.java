package com.dornerel.mcommerce.android.model;

import java.io.Serializable;

/**
 * One order of the shopper as the completed_order table keeps it: the current order, an order
 * due for delivery or a past order (see {@link #getType()}). Serializable, since the orders
 * screen passes an order in a fragment's arguments.
 */
public class OrderObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private int orderNumber;
    private String address;
    private String storeId;
    private double price;
    private String date;
    private int tooLate;
    private String url;
    private int delivered;
    private String type;
    private int deliveryType;
    private int orderRestricted;

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * @return the delivery address, or the store's for a pickup
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * @return the order total
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * @param withTime true for the whole window, e.g. "Tue, Jan 5, 10:00 AM - 12:00 PM"; false for
     *                 its day only, e.g. "Tue, Jan 5" (a "Pickup " prefix is kept)
     * @return the delivery or pickup window of the order
     */
    public String getDate(boolean withTime) {
        if (withTime || date == null) {
            return date;
        }
        int timeStart = date.lastIndexOf(", ");
        return timeStart < 0 ? date : date.substring(0, timeStart);
    }

    /**
     * @param date the window as SlotsParser.getDateTime gives it
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return 1 when it is too late to change the order, otherwise 0
     */
    public int getTooLate() {
        return tooLate;
    }

    public void setTooLate(int tooLate) {
        this.tooLate = tooLate;
    }

    /**
     * @return the checkout page of the order
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return 1 once the order is delivered, otherwise 0
     */
    public int getDelivered() {
        return delivered;
    }

    public void setDelivered(int delivered) {
        this.delivered = delivered;
    }

    /**
     * @return "currentOrder", "orderDueForDelivery" or "OrderHistory"
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the delivery preference type of the order: 2 attended, 0 unattended, 6 pickup
     */
    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * @return 1 when the order holds restricted items, otherwise 0
     */
    public int getOrderRestricted() {
        return orderRestricted;
    }

    public void setOrderRestricted(int orderRestricted) {
        this.orderRestricted = orderRestricted;
    }
}

package com.dornerel.mcommerce.android.model;

/**
 * What the Drive Up and Go store list keeps about the store a row shows: its address id, its
 * row position and its address texts.
 */
public class TagObject {

    public int addressId;
    public int position;
    public String branchAddress;
    public String fullAddress;

    public TagObject(int addressId, int position, String branchAddress, String fullAddress) {
        this.addressId = addressId;
        this.position = position;
        this.branchAddress = branchAddress;
        this.fullAddress = fullAddress;
    }
}

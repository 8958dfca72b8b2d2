/*
 * Carries one delivery address. Because it is Serializable, it can be placed whole in an Intent or
 * Bundle.
 */
package com.velnolix.masterleague.bean;

import java.io.Serializable;

/**
 * A delivery address; status "1" marks the default one.
 */
public class AddressBean implements Serializable {
    private String address;
    private String city;
    private String districtId;
    private String id;
    private String phone;
    private String status;
    private String userName;

    public AddressBean() {
    }

    /**
     * All seven arguments are strings, so swapping two of them still compiles. Callers must follow
     * this exact order.
     */
    public AddressBean(String address, String city, String districtId, String id, String phone, String status,
                       String userName) {
        this.address = address;
        this.city = city;
        this.districtId = districtId;
        this.id = id;
        this.phone = phone;
        this.status = status;
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This is the only setter, so status is the one field that can change after construction.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }
}

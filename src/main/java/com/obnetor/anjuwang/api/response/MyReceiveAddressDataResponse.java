/*
 * Serializable, read-only holder for one saved address, pairing the address text with its own
 * orderAddressId and the owning userId.
 */
package com.obnetor.anjuwang.api.response;

import java.io.Serializable;

public class MyReceiveAddressDataResponse implements Data,Serializable {
    private String address;
    private int orderAddressId;
    private int userId;

    public String getAddress() {
        return address;
    }

    public int getOrderAddressId() {
        return orderAddressId;
    }

    public int getUserId() {
        return userId;
    }
}

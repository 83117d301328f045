/*
 * Body fields of an address request: the address text, the numeric userId and an orderAddressId
 * kept as a string; userId is 0 until it is set.
 */
package com.obnetor.anjuwang.api.request;

/**
 * An address to add, or to change when orderAddressId is set (null is left out of the body).
 */
public class AddReceiveAddressRequestSData implements RequestData {

	private String address;
	private int userId;
	private String orderAddressId;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setOrderAddressId(String orderAddressId) {
		this.orderAddressId = orderAddressId;
	}
}

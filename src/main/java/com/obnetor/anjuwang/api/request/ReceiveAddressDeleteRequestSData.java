/*
 * Request body holding one string orderAddressId.
 */
package com.obnetor.anjuwang.api.request;

public class ReceiveAddressDeleteRequestSData implements RequestData {

	private String orderAddressId;

	public void setOrderAddressId(String orderAddressId) {
		this.orderAddressId = orderAddressId;
	}
}

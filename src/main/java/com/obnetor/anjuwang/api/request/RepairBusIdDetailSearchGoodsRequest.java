/*
 * Holds an int busiId and a productName string. busiId is 0 until set, and productName is null
 * until set.
 */
package com.obnetor.anjuwang.api.request;

public class RepairBusIdDetailSearchGoodsRequest implements RequestData {


	private int busiId;

	private String productName;

	public void setBusiId(int busiId) {
		this.busiId = busiId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}

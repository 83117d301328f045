/*
 * Holds only a productName string and, unlike the detail search, no busiId.
 */
package com.obnetor.anjuwang.api.request;

public class RepairBusIdSearchAllGoodsRequest implements RequestData {


	private String productName;

	public void setProductName(String productName) {
		this.productName = productName;
	}
}

/*
 * Carries one int productId, 0 until setProductId is called.
 */
package com.obnetor.anjuwang.api.request;

/**
 * The product whose details are asked for.
 */
public class CommunityRepairServiceOneDetailRequestData implements RequestData {

	private int productId;

	public void setProductId(int productId) {
		this.productId = productId;
	}
}

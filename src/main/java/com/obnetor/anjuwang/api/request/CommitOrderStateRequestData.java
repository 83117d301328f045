/*
 * Request body holding a single int order id, which is 0 until set.
 */
package com.obnetor.anjuwang.api.request;

public class CommitOrderStateRequestData implements RequestData {

	private int orderId;

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}

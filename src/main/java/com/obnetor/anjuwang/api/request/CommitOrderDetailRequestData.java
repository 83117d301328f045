package com.obnetor.anjuwang.api.request;

/**
 * Request body holding a single int order id, which is 0 until set.
 */
public class CommitOrderDetailRequestData implements RequestData {

	private int orderId;

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}

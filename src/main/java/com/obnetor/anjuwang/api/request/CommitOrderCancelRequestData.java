/*
 * Carries an order id and the status to add; both are ints that stay 0 if not set.
 */
package com.obnetor.anjuwang.api.request;

/**
 * Adds a status to an order's history (/orderstatus/oper).
 */
public class CommitOrderCancelRequestData implements RequestData {

	private int orderId;
	private int orderStatus;

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
}

/*
 * Adds an int flag to AllOfMyOrderRequestData's fields; it is 0 unless set, and the subclasses
 * inherit it.
 */
package com.obnetor.anjuwang.api.request;

/**
 * One page of a community user's orders of one kind; flag names the kind (see the order list screens).
 */
public class ReceiptOrderRequestData extends AllOfMyOrderRequestData {

	private int flag;

	public void setFlag(int flag) {
		this.flag = flag;
	}
}

/*
 * Request body holding a single int busiId, which is 0 until set.
 */
package com.obnetor.anjuwang.api.request;

public class RepairBusIdDetailServiceRequestData implements RequestData {

	private int busiId;

	public void setBusiId(int busiId) {
		this.busiId = busiId;
	}
}

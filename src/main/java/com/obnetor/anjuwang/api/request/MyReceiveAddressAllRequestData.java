/*
 * Request body with one public int userId, which is 0 until set.
 */
package com.obnetor.anjuwang.api.request;

public class MyReceiveAddressAllRequestData implements RequestData {

	public int userId;

	public void setUserId(int userId) {
		this.userId = userId;
	}
}

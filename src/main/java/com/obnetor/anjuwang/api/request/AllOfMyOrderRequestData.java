/*
 * Holds a user id, a userEnable value and the page to request, all ints that default to 0. The
 * fields are public, so they can be set directly or through the setters.
 */
package com.obnetor.anjuwang.api.request;

public class AllOfMyOrderRequestData implements RequestData {

	public int userId;
	public int userEnable;
	public int currentPage;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserEnable(int userEnable) {
		this.userEnable = userEnable;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
}

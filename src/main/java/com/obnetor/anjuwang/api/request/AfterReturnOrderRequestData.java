package com.obnetor.anjuwang.api.request;

/**
 * One page of a community user's orders of one kind; flag names the kind (see the order list screens).
 */
public class AfterReturnOrderRequestData implements RequestData {

	private int userEnable;
	private int userId;
	private int currentPage;
	private int flag;

	public void setUserEnable(int userEnable) {
		this.userEnable = userEnable;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}

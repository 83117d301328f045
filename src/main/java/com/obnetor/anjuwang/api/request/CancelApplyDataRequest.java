package com.obnetor.anjuwang.api.request;

/**
 * Carries only the mobile number; nothing in this class reads it back.
 */
public class CancelApplyDataRequest implements RequestData {

	private String mobilePhoneNum;

	public void setMobilePhoneNum(String mobilePhoneNum) {
		this.mobilePhoneNum = mobilePhoneNum;
	}
}

package com.obnetor.anjuwang.api.request;

/**
 * Carries the mobile number and the SMS code sent to it; nothing in this class reads them back.
 */
public class CancelApplyDataRequest implements RequestData {

	private String mobilePhoneNum;
	private String code;

	public void setMobilePhoneNum(String mobilePhoneNum) {
		this.mobilePhoneNum = mobilePhoneNum;
	}

	public void setCode(String code) {
		this.code = code;
	}
}

/*
 * Holds telphone and password strings. It has setters only, and both values stay null until set.
 */
package com.obnetor.anjuwang.api.request;

public class LoginRequestData implements RequestData {

	private String telphone;

	private String password;

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}

/*
 * Request body holding one string id.
 */
package com.obnetor.anjuwang.api.request;

public class DelePartennerRequest implements RequestData {

	private String id;

	public void setId(String id) {
		this.id = id;
	}
}

/*
 * Builds a form-encoded POST for the http frame. The URL is the base URL given to the constructor
 * with the request's method appended, and the body is the params map that put fills or set
 * replaces. It offers no GET URL, no raw body and no extra headers, returning null for each.
 */
package com.obnetor.anjuwang.common;

import com.obnetor.anjuwang.api.request.AnJuWangRequest;

import org.fans.http.frame.ParamsBuilder;

import java.util.HashMap;

/**
 * Posts its parameters as a form to the base URL plus the request's method.
 */
public class AnjuwangParamsBuilders extends ParamsBuilder {

	private AnJuWangRequest reqeust;
	private HashMap<String, String> params = new HashMap<String, String>();

	public AnjuwangParamsBuilders(String url, AnJuWangRequest reqeust) {
		super(url, reqeust);
		this.reqeust = reqeust;
	}

	public void set(HashMap<String, String> params) {
		// Replaces the map rather than merging into it. Earlier puts are dropped, and later puts
		// write into the caller's map.
		this.params = params;
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	@Override
	public String getRequestUrl() {
		// The method is appended with no separator, so the base URL must already end where the
		// method name begins.
		return super.getRequestUrl() + reqeust.getMethod();
	}

	@Override
	public HashMap<String, String> getPostParams() {
		return params;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return null;
	}

	@Override
	public String toHttpGetUrl() {
		return null;
	}

	@Override
	public byte[] getPostBody() {
		return null;
	}

	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded;charset=UTF-8";
	}
}

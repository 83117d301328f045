/*
 * Builds a JSON POST for an AnJuWangSellerRequest. The constructor hands the url and request to
 * ParamsBuilder and keeps the request. getRequestUrl then appends the request's method to the base
 * URL, and getPostBody serializes only the request's data object to UTF-8. Headers, form
 * parameters and the GET form all return null, so the body is the only payload.
 */
package com.obnetor.anjuwang.common;

import com.lanravio.framework.utils.Logger;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.fans.http.frame.ParamsBuilder;
import org.fans.http.frame.toolbox.JsonSerializer;

public class AnJuWangSellerJsonParamsBuilders extends ParamsBuilder {

	private AnJuWangSellerRequest reqeust;

	public AnJuWangSellerJsonParamsBuilders(String url, AnJuWangSellerRequest reqeust) {
		super(url,reqeust);
		this.reqeust = reqeust;
	}

	@Override
	public String getRequestUrl() {
		return super.getRequestUrl() + reqeust.getMethod();
	}

	@Override
	public HashMap<String, String> getPostParams() {
		return null;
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
		byte[] result = null;
		try {
			String jsonResult = JsonSerializer.DEFAULT.serialize(reqeust.getData());
			result = jsonResult.getBytes("UTF-8");
			Logger.i("JsonParamsBuilders", "result" + new String(result, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// A failed charset lookup yields a null body rather than an exception.
			result = null;
		}
		return result;
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}


}

/*
 * Request of the account API. The constructor wraps the data and creates a JsonParamsBuilders for
 * Constants.URL around this request. Callers set the method, then call sign, which hashes the
 * builder's post body. builder is transient, so serializers that honour that modifier leave it
 * out.
 */
package com.obnetor.anjuwang.api.request;

import com.obnetor.anjuwang.common.Constants;
import com.obnetor.anjuwang.common.JsonParamsBuilders;

import org.fans.http.frame.ParamsBuilder;
import org.fans.http.frame.packet.ApiRequest;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Request of the account API: the whole object, method and data, is the JSON body.
 */
public class Request implements ApiRequest {

    private String method;
    private String param;
    private String sign;
    private RequestData data;
    /**
     * Transient so it is not itself part of the serialized body.
     */
    private transient ParamsBuilder builder;

    public Request(RequestData data) {
        this.data = data;
        builder = new JsonParamsBuilders(Constants.URL, this);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String getMethod() {
        return method;
    }

    public String getParam() {
        return param;
    }

    public RequestData getData() {
        return data;
    }

    @Override
    public ParamsBuilder getParamsBuilder() {
        return builder;
    }

    /**
     * Signs the request with the MD5 of its method and data.
     */
    public void sign() {
        // Cleared first, so a failed digest does not leave a signature from an earlier call.
        sign = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The digest covers the body as it is at this call, so setMethod must come before
            // sign.
            byte[] digest = md5.digest(builder.getPostBody());
            // BigInteger(1, digest) reads the 16 bytes as a positive number, and %032x pads to 32
            // hex digits; a digest whose first byte is 0x0a gives a string starting "0a", not a
            // 31-digit one.
            sign = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // On failure the stack trace is printed and sign stays null.
            e.printStackTrace();
        }
    }
}

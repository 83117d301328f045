/*
 * Generic request whose payload T is fixed at construction. The constructor also creates an
 * AnJuWangSellerJsonParamsBuilders for Constants.COMMUNITY_URL and passes this to it, so the
 * builder holds the request it serves. The method stays null until setMethod is called.
 */
package com.obnetor.anjuwang.api.request;

import com.obnetor.anjuwang.common.AnJuWangSellerJsonParamsBuilders;
import com.obnetor.anjuwang.common.Constants;

import org.fans.http.frame.ParamsBuilder;
import org.fans.http.frame.packet.ApiRequest;

/**
 * Request of the community API: the data alone is the JSON body.
 */
public class AnJuWangSellerRequest<T> implements ApiRequest {

    private final T data;
    private String method;
    private final ParamsBuilder builder;

    public AnJuWangSellerRequest(T data) {
        this.data = data;
        builder = new AnJuWangSellerJsonParamsBuilders(Constants.COMMUNITY_URL, this);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String getMethod() {
        return method;
    }

    public T getData() {
        return data;
    }

    @Override
    public ParamsBuilder getParamsBuilder() {
        return builder;
    }
}

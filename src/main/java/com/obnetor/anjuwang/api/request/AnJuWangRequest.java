/*
 * Pairs a method name with an AnjuwangParamsBuilders. Both start null and must be set before the
 * request is sent, since the getters only return what was set.
 */
package com.obnetor.anjuwang.api.request;

import com.obnetor.anjuwang.common.AnjuwangParamsBuilders;

import org.fans.http.frame.ParamsBuilder;
import org.fans.http.frame.packet.ApiRequest;

/**
 * Request of the house API, sent as the form parameters of its builder.
 */
public class AnJuWangRequest implements ApiRequest {

    private String method;
    private AnjuwangParamsBuilders builders;

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String getMethod() {
        return method;
    }

    public void setBuilders(AnjuwangParamsBuilders builders) {
        this.builders = builders;
    }

    @Override
    public ParamsBuilder getParamsBuilder() {
        return builders;
    }
}

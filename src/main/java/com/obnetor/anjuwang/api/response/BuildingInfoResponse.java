/*
 * Generic ApiResponse whose payload sits in the message field and whose status comes from the
 * string errcode.
 */
package com.obnetor.anjuwang.api.response;

import org.fans.http.frame.packet.ApiResponse;

public class BuildingInfoResponse<T> implements ApiResponse<T> {

    private T message;
    private String errcode;
    private String errmessage;

    @Override
    public boolean isSuccess() {
        // Success only for errcode "0" or "1"; a null errcode gives false rather than throwing.
        return "0".equals(errcode) || "1".equals(errcode);
    }

    @Override
    public int getResultCode() {
        // Integer.parseInt turns "1" into 1 but throws NumberFormatException when errcode is null
        // or non-numeric.
        return Integer.parseInt(errcode);
    }

    @Override
    public String getMessage() {
        return errmessage;
    }

    @Override
    public T getData() {
        return message;
    }
}

/*
 * Generic API envelope: a payload plus a Basic block from which success, result code and message
 * are derived.
 */
package com.obnetor.anjuwang.api.response;

import org.fans.http.frame.packet.ApiResponse;

public class Response<T> implements ApiResponse<T> {

    private Basic basic;
    private T data;

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    @Override
    public boolean isSuccess() {
        // Success needs both a Basic block and a positive status, so status 1 succeeds while 0, -1
        // or a missing block all fail.
        return basic != null && basic.getStatus() > 0;
    }

    @Override
    public int getResultCode() {
        // A missing block reports 0, the same code as a status of 0.
        return basic != null ? basic.getStatus() : 0;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return basic != null ? basic.getMsg() : null;
    }
}

/*
 * Generic ApiResponse wrapper whose only state is data; the status methods return fixed values
 * whatever the content.
 */
package com.obnetor.anjuwang.api.response;

import org.fans.http.frame.packet.ApiResponse;

public class ApplicationStateResponse<T> implements ApiResponse<T> {
    private T data;
    /**
     * Constantly false, so a caller that branches on it never takes the success path.
     */
    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public int getResultCode() {
        return 0;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public T getData() {
        return data;
    }
}

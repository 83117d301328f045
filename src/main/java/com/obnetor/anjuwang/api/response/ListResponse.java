/*
 * ApiResponse that is its own payload: getData returns this object, while success, e and errorInfo
 * supply the status and message.
 */
package com.obnetor.anjuwang.api.response;

import org.fans.http.frame.packet.ApiResponse;

public class ListResponse implements ApiResponse<ListResponse> {
    private String e;
    private String errorInfo;
    private boolean success;

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public int getResultCode() {
        // Parses errorInfo and falls back to 0 on any failure: "12" gives 12, while null or "abc"
        // gives 0.
        int i = 0;
        try {
            i = Integer.parseInt(errorInfo);
        } catch (Exception e) {

        }
        return i;
    }

    @Override
    public String getMessage() {
        return e;
    }

    @Override
    public ListResponse getData() {
        return this;
    }
}

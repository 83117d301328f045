package com.obnetor.anjuwang.api.response;

/**
 * Holds one code string, which is null when the payload lacks it.
 */
public class GetVeryfyResponse implements Data {
    private String code;

    public String getCode() {
        return code;
    }
}

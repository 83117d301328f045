/*
 * Holds one code string behind a getter and does not implement Data.
 */
package com.obnetor.anjuwang.api.response;

public class ApplictionStateDataResponse {
   private String code;

    public String getCode() {
        return code;
    }
}

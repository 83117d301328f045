/*
 * Holds an identityNum and a type string. It has the same shape as LotNumNoteRequest.
 */
package com.obnetor.anjuwang.api.request;

public class VerifyNoteRequest implements RequestData {

    private String identityNum;
    private String type;

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public void setType(String type) {
        this.type = type;
    }
}

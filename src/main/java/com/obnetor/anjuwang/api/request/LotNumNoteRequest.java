/*
 * Holds an identityNum and a type string. It has the same shape as VerifyNoteRequest.
 */
package com.obnetor.anjuwang.api.request;

public class LotNumNoteRequest implements RequestData {

    private String identityNum;
    private String type;

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public void setType(String type) {
        this.type = type;
    }
}

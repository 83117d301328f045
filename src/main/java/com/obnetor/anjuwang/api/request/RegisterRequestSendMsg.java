/*
 * Body holding only a mobile number, included by Jackson under the key mobilePhoneNum.
 */
package com.obnetor.anjuwang.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class RegisterRequestSendMsg implements RequestData {

    @JsonProperty("mobilePhoneNum")
    private String mobilePhoneNum;

    public void setMobilePhoneNum(String mobilePhoneNum) {
        this.mobilePhoneNum = mobilePhoneNum;
    }
}

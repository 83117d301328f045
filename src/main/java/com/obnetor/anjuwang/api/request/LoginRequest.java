/*
 * Login body with a mobile number and vfree3. The annotations make Jackson include both private
 * fields under these exact keys.
 */
package com.obnetor.anjuwang.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginRequest implements RequestData {

    /**
     * Without this annotation Jackson would not pick up a private field that has no getter.
     */
    @JsonProperty("mobilePhoneNum")
    private String mobilePhoneNum;
    @JsonProperty("vfree3")
    private String vfree3;

    public void setMobilePhoneNum(String mobilePhoneNum) {
        this.mobilePhoneNum = mobilePhoneNum;
    }

    public void setVfree3(String vfree3) {
        this.vfree3 = vfree3;
    }
}

package com.obnetor.anjuwang.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Shares the mobilePhoneNum and vfree3 keys with LoginRequest and adds applicationName,
 * identityNum and the SMS code; an annotation pins each key.
 */
public class RegisterRequest implements RequestData {

    @JsonProperty("mobilePhoneNum")
    private String mobilePhoneNum;
    @JsonProperty("vfree3")
    private String vfree3;
    @JsonProperty("applicationName")
    private String applicationName;
    @JsonProperty("identityNum")
    private String identityNum;
    @JsonProperty("code")
    private String code;

    public void setMobilePhoneNum(String mobilePhoneNum) {
        this.mobilePhoneNum = mobilePhoneNum;
    }

    public void setVfree3(String vfree3) {
        this.vfree3 = vfree3;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

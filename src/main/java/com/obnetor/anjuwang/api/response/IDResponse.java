/*
 * Holds four strings (id, applicationName, identityNum and mobilePhoneNum), read-only through
 * getters; unfilled ones read null.
 */
package com.obnetor.anjuwang.api.response;

public class IDResponse implements Data {

    private String applicationName;
    private String identityNum;
    private String mobilePhoneNum;
    private String id;

    public String getId() {
        return id;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public String getMobilePhoneNum() {
        return mobilePhoneNum;
    }
}

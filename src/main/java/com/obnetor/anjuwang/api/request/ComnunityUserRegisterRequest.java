/*
 * Body fields: the account id as a string, the real name and the phone number; a field that is not
 * set stays null.
 */
package com.obnetor.anjuwang.api.request;

/**
 * Binds an account to its community user.
 */
public class ComnunityUserRegisterRequest implements RequestData {

    private String id;
    private String realname;
    private String telphone;

    public void setId(String id) {
        this.id = id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}

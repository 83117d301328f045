/*
 * Carries a phone number, verification code and password as plain strings through getters and
 * setters, and is Serializable, so an instance can be written to an object stream.
 */
package com.obnetor.anjuwang.bean;

import java.io.Serializable;

public class User implements Serializable {

    private String phoneNum;
    private String verifyNum;
    private String passWord;

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getVerifyNum() {
        return verifyNum;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setVerifyNum(String verifyNum) {
        this.verifyNum = verifyNum;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}

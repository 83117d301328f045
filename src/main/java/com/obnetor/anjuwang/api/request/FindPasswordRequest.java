/*
 * Holds a mobile number, an SMS code and vfree3. Getters exist for vfree3 and the number but not
 * for the code.
 */
package com.obnetor.anjuwang.api.request;

public class FindPasswordRequest implements RequestData {

    private String vfree3;
    private String mobilePhoneNum;
    private String code;

    public void setVfree3(String vfree3) {
        this.vfree3 = vfree3;
    }

    public void setMobilePhoneNum(String mobilePhoneNum) {
        this.mobilePhoneNum = mobilePhoneNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns whatever the setter last stored, and null if it was never called.
     */
    public String getVfree3() {
        return vfree3;
    }

    public String getMobilePhoneNum() {
        return mobilePhoneNum;
    }
}

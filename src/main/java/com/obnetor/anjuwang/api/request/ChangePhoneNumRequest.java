package com.obnetor.anjuwang.api.request;

/**
 * Carries the old number, the new one, its repeated entry and the SMS code sent to the old
 * number; nothing here checks that againMobilePhone matches mobilePhoneNum.
 */
public class ChangePhoneNumRequest implements RequestData{

    private String againMobilePhone;
    private String id;
    private String oldMobilePhone;
    private String mobilePhoneNum;
    private String code;

    public void setId(String id) {
        this.id = id;
    }

    public void setOldMobilePhone(String oldMobilePhone) {
        this.oldMobilePhone = oldMobilePhone;
    }

    public void setAgainMobilePhone(String againMobilePhone) {
        this.againMobilePhone = againMobilePhone;
    }

    public void setMobilePhoneNum(String mobilePhoneNum) {
        this.mobilePhoneNum = mobilePhoneNum;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

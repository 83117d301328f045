/*
 * Mutable, serializable merchant record holding identity and contact fields, several image paths,
 * activation and creation times, and enable and status flags. Unlike the sibling response types it
 * has a setter for every field, so code can build or change an instance one field at a time before
 * passing it on or serializing it. Setters store the argument as given with no checks, so null
 * strings and any int or long value are accepted.
 */
package com.obnetor.anjuwang.api.response;

import java.io.Serializable;

public class OnSiteRepairServiceResponse implements Data, Serializable {

    /**
     * activeAt and createAt are longs, while openAt below is a String, so these times are held in
     * different forms and need different handling when compared or displayed.
     */
    private long activeAt;
    private String address;
    private String agreement;
    private String busiDetail;
    private int busiId;
    private String busiImg;
    private String busiName;
    private String busiTel;
    private String card;
    private String cardfanImg;
    private String cardzheImg;
    private String certifyImg;
    private long createAt;
    /**
     * Its getter is named isEnable rather than getEnable, following the JavaBean convention for
     * boolean properties that reflective bean tools rely on to find the property.
     */
    private boolean enable;
    private String leaderName;
    private String openAt;
    private String openImg;
    /**
     * openStatus and status are separate int codes with no meaning fixed here, and both are 0 on a
     * fresh instance.
     */
    private int openStatus;
    /**
     * Stored and returned as plain text like every other field; the setter and getter add no
     * transformation.
     */
    private String password;
    private int status;
    private String telphone;


    /**
     * Each setter overwrites its field unconditionally, so calling one twice keeps only the last
     * value.
     */
    public void setActiveAt(long activeAt) {
        this.activeAt = activeAt;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setBusiDetail(String busiDetail) {
        this.busiDetail = busiDetail;
    }

    public void setBusiId(int busiId) {
        this.busiId = busiId;
    }

    public void setBusiImg(String busiImg) {
        this.busiImg = busiImg;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public void setBusiTel(String busiTel) {
        this.busiTel = busiTel;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCardfanImg(String cardfanImg) {
        this.cardfanImg = cardfanImg;
    }

    public void setCardzheImg(String cardzheImg) {
        this.cardzheImg = cardzheImg;
    }

    public void setCertifyImg(String certifyImg) {
        this.certifyImg = certifyImg;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public void setOpenAt(String openAt) {
        this.openAt = openAt;
    }

    public void setOpenImg(String openImg) {
        this.openImg = openImg;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public long getActiveAt() {
        return activeAt;
    }

    public String getAddress() {
        return address;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getBusiDetail() {
        return busiDetail;
    }

    public int getBusiId() {
        return busiId;
    }

    public String getBusiImg() {
        return busiImg;
    }

    public String getBusiName() {
        return busiName;
    }

    public String getBusiTel() {
        return busiTel;
    }

    public String getCard() {
        return card;
    }

    public String getCardfanImg() {
        return cardfanImg;
    }

    public String getCardzheImg() {
        return cardzheImg;
    }

    public String getCertifyImg() {
        return certifyImg;
    }

    public long getCreateAt() {
        return createAt;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public String getOpenAt() {
        return openAt;
    }

    public String getOpenImg() {
        return openImg;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public String getPassword() {
        return password;
    }

    public int getStatus() {
        return status;
    }

    public String getTelphone() {
        return telphone;
    }
}

/*
 * Read-only merchant detail record with the same merchant fields as OnSiteRepairServiceResponse,
 * plus an account string and a list of industry entries in biList. It has only getters, so values
 * come from code outside that writes the private fields, and unlike OnSiteRepairServiceResponse it
 * is not Serializable.
 */
package com.obnetor.anjuwang.api.response;

import java.util.List;

public class RepairServiceShopDetailResponse implements Data  {
    private String account;
    /**
     * activeAt and createAt are longs while openAt is a String, so the times arrive in two
     * different forms.
     */
    private long activeAt;//激活时间
    private String address;
    private String agreement;//协议
    private String busiDetail;//商家简介
    private int busiId;
    private String busiImg;//商家头像
    private String busiName;//商家名称
    private String busiTel;
    private String card;//营业执照
    private String cardfanImg;
    private String cardzheImg;
    private String certifyImg;
    private long createAt;
    /**
     * Exposed through isEnable, following the JavaBean rule for booleans; it is false on a fresh
     * instance.
     */
    private boolean enable;
    private String leaderName;
    private String openAt;
    private String openImg;
    private int openStatus;
    private String password;
    private int status;
    private String telphone;
    /**
     * Stays null unless filled; the getter returns the stored list itself, not a copy.
     */
    private List<BiListBean> biList;

    public String getAccount() {
        return account;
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

    public List<BiListBean> getBiList() {
        return biList;
    }

    /**
     * One industry entry for the merchant, holding the merchant id, an industryId, a separate
     * busiIndustryId and its own enable flag, so several entries can share one busiId.
     */
    public static class BiListBean {

        private int busiId;
        private int busiIndustryId;
        private boolean enable;
        private int industryId;

        public int getBusiId() {
            return busiId;
        }

        public int getBusiIndustryId() {
            return busiIndustryId;
        }

        public boolean isEnable() {
            return enable;
        }

        public int getIndustryId() {
            return industryId;
        }
    }
}

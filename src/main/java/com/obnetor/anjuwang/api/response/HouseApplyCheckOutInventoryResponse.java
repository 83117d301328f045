/*
 * Holds one application record: the applicant's personal, housing and contact details as strings,
 * plus a list of JointsEntity entries for the people living with the applicant. The outer class
 * has a getter for every field and no setters, so its values come only from reflective filling.
 * JointsEntity has both a getter and a setter for each of its fields, so its entries can be built
 * or edited in code. Many joint fields repeat applicant fields under the same names, but some
 * change type, which matters when copying between the two.
 */
package com.obnetor.anjuwang.api.response;

import java.util.List;

public class HouseApplyCheckOutInventoryResponse implements Data {

    //申请人
    private String workStatus;//	工作状态	string
    /**
     * Every applicant field is a String, even property numbers and income, so callers get raw text
     * and must parse or validate it themselves; an unfilled field reads null.
     */
    private String workUnit;//	工作单位	string
    private String houseLocated;//	所在街道（乡、镇）	string
    private String applicationType;//	申请方式	string
    private String livePropertyPerson;//	不动产权证权利人(证件上有几个人)	string
    private String livePropertyNum;//	不动产权证号	string
    private String liveSituation;//	居住情况(住自有房/住租房/不符合条件)	string
    private String identityNum;//	身份证号	string
    private String maritalStatus;//	婚姻状况	string
    private String residencePermitNum;//	居住证号码	string

    /**
     * Declared before its field; Java resolves fields by name within the class, so this order has
     * no effect.
     */
    public String getOrganID() {
        return organID;
    }

    //基本信息
    private String organID;//	所在组织ID(街道（乡、镇）ID+社区ID（组合）)	string
    private String district;//	所属区县	string
    /**
     * familyIncome is a separate field from vfree1, each with its own getter, and nothing here
     * keeps their values in step.
     */
    private String familyIncome;
    private String street;//	所在社区（组）	string
    /**
     * vfree5 is a String here but an int in JointsEntity, so moving it between the two types needs
     * a parse or a conversion.
     */
    private String vfree5;//	附件类型	string
    private String vfree1;//	家庭收入	string
    private String mailingAddress;//	通讯地址	string
    private String mobilePhoneNum;//	联系电话	string
    private String sex;//	性别	string
    private String vfree6;//	附件路径(调用附件上传接口的返回值)	string
    private String applicationName;//	申请人姓名	string

    //申请人所有共同居住人信息	array类型(列表清单)

    public List<JointsEntity> getJoints() {
        return joints;
    }

    private List<JointsEntity> joints;

    public String getWorkStatus() {
        return workStatus;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getLivePropertyPerson() {
        return livePropertyPerson;
    }

    public String getLiveSituation() {
        return liveSituation;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getLivePropertyNum() {
        return livePropertyNum;
    }

    public String getMobilePhoneNum() {
        return mobilePhoneNum;
    }

    public String getResidencePermitNum() {
        return residencePermitNum;
    }

    public String getHouseLocated() {
        return houseLocated;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public String getVfree5() {
        return vfree5;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getVfree6() {
        return vfree6;
    }

    public String getVfree1() {
        return vfree1;
    }

    public String getFamilyIncome() {
        return familyIncome;
    }

    public String getSex() {
        return sex;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    /**
     * One co-resident record. flowState, relationship, applicationState, deleteMark and vfree5 are
     * ints, so an absent value reads 0 and cannot be told apart from a real 0; the remaining
     * fields are Strings that read null when absent.
     */
    public static class JointsEntity {
        private String identityNum;
        /**
         * isJoint is a String, not a boolean; its accessors are getIsJoint and setIsJoint, and its
         * values are not checked here.
         */
        private String isJoint;
        private int flowState;
        private int relationship;
        private String maritalStatus;
        private String vfree3;
        private String id;
        private int applicationState;//	信息采集状态	int
        private int deleteMark;//	删除状态(0为未删除，1为删除)	int
        private String applicationId;//	家庭ID	string
        private String residencePermitNum;
        /**
         * The only underscored field in the class, and its accessors keep the underscore too.
         */
        private String census_County;
        private String applicationName;
        private int vfree5;
        private String mobilePhoneNum;
        /**
         * createTime is kept as a String and never parsed, so its format is whatever was filled
         * in.
         */
        private String createTime;
        private String vfree6;//	附件路径(调用附件上传接口的返回值)	string
        private String sex;
        private String applicationType;
        private String workUnit;
        private String workStatus;
        private String mailingAddress;

        public String getIdentityNum() {
            return identityNum;
        }

        public String getIsJoint() {
            return isJoint;
        }

        public int getFlowState() {
            return flowState;
        }

        public int getRelationship() {
            return relationship;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public String getVfree3() {
            return vfree3;
        }

        public String getId() {
            return id;
        }

        public int getApplicationState() {
            return applicationState;
        }

        public int getDeleteMark() {
            return deleteMark;
        }

        public String getResidencePermitNum() {
            return residencePermitNum;
        }

        public String getCensus_County() {
            return census_County;
        }

        public String getApplicationName() {
            return applicationName;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public int getVfree5() {
            return vfree5;
        }

        public String getMobilePhoneNum() {
            return mobilePhoneNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getVfree6() {
            return vfree6;
        }

        public String getSex() {
            return sex;
        }

        public String getApplicationType() {
            return applicationType;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public String getWorkStatus() {
            return workStatus;
        }

        /**
         * Setters assign without validation; for example, setDeleteMark(5) is stored even though
         * the field comment lists only 0 and 1.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setIsJoint(String isJoint) {
            this.isJoint = isJoint;
        }

        public String getMailingAddress() {
            return mailingAddress;
        }

        public void setApplicationState(int applicationState) {
            this.applicationState = applicationState;
        }

        public void setResidencePermitNum(String residencePermitNum) {
            this.residencePermitNum = residencePermitNum;
        }

        public void setCensus_County(String census_County) {
            this.census_County = census_County;
        }

        public void setApplicationName(String applicationName) {
            this.applicationName = applicationName;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        public void setFlowState(int flowState) {
            this.flowState = flowState;
        }

        public void setIdentityNum(String identityNum) {
            this.identityNum = identityNum;
        }

        public void setWorkUnit(String workUnit) {
            this.workUnit = workUnit;
        }

        public void setApplicationType(String applicationType) {
            this.applicationType = applicationType;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public void setMobilePhoneNum(String mobilePhoneNum) {
            this.mobilePhoneNum = mobilePhoneNum;
        }

        public void setRelationship(int relationship) {
            this.relationship = relationship;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDeleteMark(int deleteMark) {
            this.deleteMark = deleteMark;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }

        public void setVfree6(String vfree6) {
            this.vfree6 = vfree6;
        }

        public void setVfree5(int vfree5) {
            this.vfree5 = vfree5;
        }

        public void setMailingAddress(String mailingAddress) {
            this.mailingAddress = mailingAddress;
        }

        public void setVfree3(String vfree3) {
            this.vfree3 = vfree3;
        }
    }
}

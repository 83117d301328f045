/*
 * Collects a housing application form: the applicant's identity, contact details, work, income,
 * residence and marital fields, plus a list of joint persons. Every scalar field is a String and
 * holds whatever the setter was given. No field is checked for format, presence or consistency,
 * such as identityNum against sex or maritalStatus against the joints. A JointsEntity holds one
 * joint person's name, identity number, relationship and marital status. Fields left unset stay
 * null.
 */
package com.obnetor.anjuwang.api.request;

import java.util.List;

public class HouseApplyOnlineReserveInventoryRequest implements RequestData {


    private String id;
    private String organID;
    private String vfree1;
    private String familyIncome;
    private String houseLocated;
    private String residencePermitNum;
    private String applicationName;
    private String identityNum;
    /**
     * Null until setJoints is called. The setter stores the caller's list itself rather than a
     * copy, and an empty list stays empty.
     */
    private List<JointsEntity> joints;
    private String workUnit;
    private String applicationType;
    private String livePropertyPerson;
    private String liveSituation;
    private String maritalStatus;
    private String livePropertyNum;
    private String mobilePhoneNum;
    private String workStatus;
    private String vfree6;

    /**
     * Declared before its field. Java allows this, since member order inside a class does not
     * matter to the compiler.
     */
    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    private String mailingAddress;
    private String sex;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrganID(String organID) {
        this.organID = organID;
    }

    public void setVfree1(String vfree1) {
        this.vfree1 = vfree1;
    }

    public void setFamilyIncome(String familyIncome) {
        this.familyIncome = familyIncome;
    }

    public void setHouseLocated(String houseLocated) {
        this.houseLocated = houseLocated;
    }

    public void setResidencePermitNum(String residencePermitNum) {
        this.residencePermitNum = residencePermitNum;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setIdentityNum(String identityNum) {
        this.identityNum = identityNum;
    }

    /**
     * Keeps the given list object, so entries added to it afterwards are part of this request.
     */
    public void setJoints(List<JointsEntity> joints) {
        this.joints = joints;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setLivePropertyPerson(String livePropertyPerson) {
        this.livePropertyPerson = livePropertyPerson;
    }

    public void setLiveSituation(String liveSituation) {
        this.liveSituation = liveSituation;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setLivePropertyNum(String livePropertyNum) {
        this.livePropertyNum = livePropertyNum;
    }

    public void setMobilePhoneNum(String mobilePhoneNum) {
        this.mobilePhoneNum = mobilePhoneNum;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public void setVfree6(String vfree6) {
        this.vfree6 = vfree6;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * One joint person attached to the application. Each of its four strings is set separately and
     * stays null if its setter is never called.
     */
    public static class JointsEntity {
        /**
         * jointMaritalStatus : string
         * jointName : string
         * relationship : string
         * jointIdentityNum : string
         */

        private String jointMaritalStatus;
        private String jointName;
        private String relationship;
        private String jointIdentityNum;

        public void setJointMaritalStatus(String jointMaritalStatus) {
            this.jointMaritalStatus = jointMaritalStatus;
        }

        public void setJointName(String jointName) {
            this.jointName = jointName;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public void setJointIdentityNum(String jointIdentityNum) {
            this.jointIdentityNum = jointIdentityNum;
        }
    }
}

/*
 * Wraps a list of OrganInfoEntity records, each a set of string fields read through getters, with
 * no setters.
 */
package com.obnetor.anjuwang.api.response;

import java.util.List;

public class GetAreaInfoResponse implements Data {
    private List<OrganInfoEntity> organInfo;

    public List<OrganInfoEntity> getOrganInfo() {
        return organInfo;
    }

    /**
     * Every field is a String, including id, parentID and deleteMark, so comparing or testing them
     * needs string handling; unlike the order beans, this class is not Serializable.
     */
    public static class OrganInfoEntity {
        private String id;
        private String parentID;
        private String organName;
        private String deleteMark;
        private String district;
        private String street;

        public String getId() {
            return id;
        }

        public String getParentID() {
            return parentID;
        }

        public String getDeleteMark() {
            return deleteMark;
        }

        public String getStreet() {
            return street;
        }

        public String getDistrict() {
            return district;
        }

        public String getOrganName() {
            return organName;
        }
    }
}

/*
 * Read-only record of one household entry: county, street, a sequence number, the resident's name
 * and livingNum, house type, identityNum, batch number, type and project name. There are only
 * getters, so every field keeps its Java default (null or 0) unless code outside writes the
 * private fields directly.
 */
package com.obnetor.anjuwang.api.response;

public class LotNumNoteResponse implements Data {
    private String id;//编号
    private String county;//区/县区名
    private int sequence;//顺序
    private String street;//街道
    private String name;//姓名
    private int livingNum;//居住人口
    private String houseType;
    private String identityNum;
    private String batchNum;
    /**
     * Held as an int, not a boolean, so callers must test its numeric value; getIsSpecialCare
     * returns it unchanged.
     */
    private int isSpecialCare;
    private String type;
    private String projectName;

    public String getId() {
        return id;
    }

    public String getCounty() {
        return county;
    }

    public int getSequence() {
        return sequence;
    }

    public String getStreet() {
        return street;
    }

    public String getName() {
        return name;
    }

    public int getLivingNum() {
        return livingNum;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getIdentityNum() {
        return identityNum;
    }

    public String getBatchNum() {
        return batchNum;
    }

    public int getIsSpecialCare() {
        return isSpecialCare;
    }

    public String getType() {
        return type;
    }

    public String getProjectName() {
        return projectName;
    }
}

/*
 * Holds public sId and sort strings. The annotations make Jackson use exactly these keys.
 */
package com.obnetor.anjuwang.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class SectionRequest implements RequestData {

    @JsonProperty("sId")
    public String sId;
    @JsonProperty("sort")
    public String sort;

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * The setter name keeps the lowercase s of sId.
     */
    public void setsId(String sId) {
        this.sId = sId;
    }
}

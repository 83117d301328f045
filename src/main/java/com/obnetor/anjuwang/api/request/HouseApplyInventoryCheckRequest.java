/*
 * Request body holding one string id.
 */
package com.obnetor.anjuwang.api.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class HouseApplyInventoryCheckRequest implements RequestData {
    /**
     * Makes Jackson include this private field under the key id.
     */
    @JsonProperty("id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}

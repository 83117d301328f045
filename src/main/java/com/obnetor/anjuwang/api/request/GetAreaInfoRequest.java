/*
 * Request body holding one string organID.
 */
package com.obnetor.anjuwang.api.request;

public class GetAreaInfoRequest  implements RequestData {

    private String organID;

    public void setOrganID(String organID) {
        this.organID = organID;
    }
}

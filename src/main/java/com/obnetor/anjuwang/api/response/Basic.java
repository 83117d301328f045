/*
 * Read-only status code and message of a reply; with no setters, they keep 0 and null unless
 * filled by reflection.
 */
package com.obnetor.anjuwang.api.response;

/**
 * Status of a reply: status and its message.
 */
public class Basic {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}

package com.obnetor.anjuwang.common;

/**
 * 请求码
 */

public class RequestCode {

    /**
     * 照相
     */
    public static int RECORDE_SHOW = 10001;

}

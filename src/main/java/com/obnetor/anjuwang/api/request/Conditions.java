package com.obnetor.anjuwang.api.request;

import org.fans.http.frame.packet.ApiPacket;

/**
 * Title: (请求条件相关封装)
 */
public interface Conditions extends ApiPacket {

}

package com.obnetor.anjuwang.api.request;

/**
 * Title: (请求Data的基础interface)
 */
public interface RequestData {
}

/*
 * Extends the generic API response with the total number of pages.
 */
package com.obnetor.anjuwang.api.response;

import org.fans.http.frame.packet.ApiResponse;

public interface PagedResponse<T> extends ApiResponse<T> {

    int getPageCount();

}

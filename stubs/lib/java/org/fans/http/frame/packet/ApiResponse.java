/*
 * Stand-in for the HTTP library org.fans.http.frame (not served by any registry): a decoded reply.
 */
package org.fans.http.frame.packet;

public interface ApiResponse<T> extends ApiPacket {

    boolean isSuccess();

    int getResultCode();

    T getData();

    String getMessage();
}

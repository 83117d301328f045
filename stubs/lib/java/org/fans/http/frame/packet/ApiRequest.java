/*
 * Stand-in for the HTTP library org.fans.http.frame (not served by any registry): a request, named by its
 * method path, that knows how it goes on the wire.
 */
package org.fans.http.frame.packet;

import org.fans.http.frame.ParamsBuilder;

public interface ApiRequest extends ApiPacket {

    String getMethod();

    ParamsBuilder getParamsBuilder();
}

/*
 * Stand-in for the HTTP library org.fans.http.frame (not served by any registry): marker of what goes on the wire.
 */
package org.fans.http.frame.packet;

public interface ApiPacket {
}

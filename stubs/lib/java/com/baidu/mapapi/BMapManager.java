/*
 * Stand-in for the map SDK's BMapManager (a device SDK that cannot be had): CommunityFragment only declares a field
 * of this type, so it is a plain type with nothing in it.
 */
package com.baidu.mapapi;

public class BMapManager {
}

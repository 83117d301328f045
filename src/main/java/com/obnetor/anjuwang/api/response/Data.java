/*
 * Empty marker interface that lets the response classes share a type without adding methods.
 */
package com.obnetor.anjuwang.api.response;

public interface Data {
}

/*
 * Data implementation with no fields, so only its type carries meaning.
 */
package com.obnetor.anjuwang.api.response;

public class AddNewReceiveAddressResponse implements Data {
}

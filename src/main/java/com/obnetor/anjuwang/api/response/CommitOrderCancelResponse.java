/*
 * Fieldless Data implementation; an instance carries no values, only its type.
 */
package com.obnetor.anjuwang.api.response;

public class CommitOrderCancelResponse implements Data{
}

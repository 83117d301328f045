/*
 * Receives only the id of the order whose status changed.
 */
package com.obnetor.anjuwang.interfac;

/**
 * Told by the cancel dialog that an order's status changed, so the status page loads it again.
 */
public interface OrderCallBackInterface {

    void solve(int orderId);
}

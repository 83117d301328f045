/*
 * Holds the status snapshot of one order: ids and status codes as ints, with createAt as the only
 * long. There are no setters, so unfilled fields read 0.
 */
package com.obnetor.anjuwang.api.response;

public class CommitOrderStateDataResponse implements Data {
    private int busiId;
    private long createAt;
    private int orderId;
    private int orderStatus;
    private int orderStatusId;
    private int userId;

    public int getBusiId() {
        return busiId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public int getUserId() {
        return userId;
    }
}

/*
 * Same shape as AfterReturnOrderDataResponse, field for field: one page of orders with paging
 * counters, each OrderListBean holding its OiListBean items. Nothing assigns the fields in code,
 * so they keep their defaults (0, false, null) unless filled reflectively. Every nested class is
 * Serializable because Java serialization of the page reaches each bean and would throw
 * NotSerializableException on one that was not; the held List objects must be serializable as
 * well.
 */
package com.obnetor.anjuwang.api.response;

import java.io.Serializable;
import java.util.List;

public class EvaluateOrderDataResponse implements Data,Serializable{
    private int currentPage;
    /**
     * This page-level flag is separate from the nextPage on every order, and nothing reconciles
     * the two.
     */
    private boolean nextPage;
    private int pageCount;
    private int pageSize;
    private List<OrderListBean> orderList;

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Hands back the stored list, not a copy; it may be null, so check before iterating.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * One order; getOiList returns its item list as stored, possibly null.
     */
    public static class OrderListBean implements Serializable {
        private boolean busiEnable;
        private int busiId;
        private String busiName;
        private long createAt;
        private String deliveryWay;
        private boolean enable;
        private boolean nextPage;
        private int orderAddressId;
        private int orderId;
        private String orderNo;
        private int orderStatus;
        private int orderStatusId;
        private String payWay;
        private String remark;
        private String serviceAt;
        private int serviceFee;
        /**
         * The order's sumPrice is an int while each item's sumPrice is a double, so totals cannot
         * be compared without a conversion, and no check ties them together here.
         */
        private int sumPrice;
        private int usePeople;
        private boolean userEnable;
        private int userId;
        private List<OiListBean> oiList;

        public boolean isBusiEnable() {
            return busiEnable;
        }

        public int getBusiId() {
            return busiId;
        }

        public String getBusiName() {
            return busiName;
        }

        public long getCreateAt() {
            return createAt;
        }

        public String getDeliveryWay() {
            return deliveryWay;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public int getOrderAddressId() {
            return orderAddressId;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getOrderStatusId() {
            return orderStatusId;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getRemark() {
            return remark;
        }

        public String getServiceAt() {
            return serviceAt;
        }

        public int getServiceFee() {
            return serviceFee;
        }

        public int getSumPrice() {
            return sumPrice;
        }

        public int getUsePeople() {
            return usePeople;
        }

        public boolean isUserEnable() {
            return userEnable;
        }

        public int getUserId() {
            return userId;
        }

        public List<OiListBean> getOiList() {
            return oiList;
        }

        /**
         * Line item whose orderId and busiId duplicate its parent's fields without any check that
         * they agree.
         */
        public static class OiListBean implements Serializable {
            private int busiId;
            private long createAt;
            /**
             * discount and sumPrice are doubles, while price and number are ints.
             */
            private double discount;
            private int number;
            private int orderId;
            private int orderItemsId;
            private int price;
            private int productId;
            private String productImg;
            private String productName;
            private double sumPrice;

            public int getBusiId() {
                return busiId;
            }

            public long getCreateAt() {
                return createAt;
            }

            public double getDiscount() {
                return discount;
            }

            public int getNumber() {
                return number;
            }

            public int getOrderId() {
                return orderId;
            }

            public int getOrderItemsId() {
                return orderItemsId;
            }

            public int getPrice() {
                return price;
            }

            public int getProductId() {
                return productId;
            }

            public String getProductImg() {
                return productImg;
            }

            public String getProductName() {
                return productName;
            }

            public double getSumPrice() {
                return sumPrice;
            }
        }
    }
}

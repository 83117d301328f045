/*
 * Serializable, read-only page of orders: the paging fields describe the page, orderList holds the
 * orders, and each order's oiList holds its line items. Data nests three levels, from the page to
 * OrderListBean to OiListBean, and each getter returns the stored object itself, so a list
 * obtained from getOrderList or getOiList is the instance's own list. Both nested classes
 * implement Serializable because Java serialization of the outer object also writes the elements
 * of its lists, and a non-serializable element would make it throw NotSerializableException.
 */
package com.obnetor.anjuwang.api.response;

import java.io.Serializable;
import java.util.List;

public class ReceiptOrderDataResponse implements Data,Serializable {

    private int currentPage;
    /**
     * nextPage only says whether another page follows; currentPage, pageSize and pageCount carry
     * the numbers, and on a fresh instance all of them are 0 or false.
     */
    private boolean nextPage;
    private int pageCount;
    private int pageSize;
    /**
     * Stays null unless written from outside, so check for null before iterating; a missing list
     * and an empty page are different cases.
     */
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

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public static class OrderListBean implements Serializable {

        private boolean busiEnable;//商家是否被锁定
        private int busiId;//商家id
        private String busiName;//商家名称
        private long createAt;//下单时间
        private String deliveryWay;//配送方式(送货/自提)
        private boolean enable;//订单是否被锁定
        /**
         * Each order has its own nextPage flag, independent of the page-level field of the same
         * name.
         */
        private boolean nextPage;
        private int orderAddressId;//收货地址
        private int orderId;//订单id
        private String orderNo;//订单编号
        private int orderStatus;//订单状态(1:已预约/3:进行中/5:已完成)
        private int orderStatusId;
        private String payWay;//支付方式(微信支付/支付宝支付/货到付款)
        private String remark;
        private String serviceAt;//服务时间
        /**
         * serviceFee and sumPrice are ints, while the line items below hold sumPrice and discount
         * as doubles, so adding item totals to compare with the order total needs an explicit
         * conversion and a rounding choice.
         */
        private int serviceFee;//服务费用
        private int sumPrice;//总价格(含服务费)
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
         * One line of an order: product, quantity, unit price and discount, plus the ids that link
         * it back to its order and merchant.
         */
        public static class OiListBean implements Serializable {

            private int busiId;
            private long createAt;//创建时间
            private double discount;//折扣
            private int number;//商品数量
            private int orderId;
            private int orderItemsId;
            private int price;//商品原价
            private int productId;//商品id
            private String productImg;//商品图片路径
            private String productName;//商品名称
            /**
             * A double here, unlike the int price above and the int order total, so it can hold
             * fractional amounts.
             */
            private double sumPrice;//总价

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

/*
 * One page of order summaries. nextPage tells whether another page exists, and each OrderListBean
 * carries the order id, shop name, latest status, total and a list of products. With no setters, a
 * list missing from the reply stays null.
 */
package com.obnetor.anjuwang.api.response;

import java.util.List;

/**
 * One page of all of a user's orders (/order/searchHistory).
 */
public class MyAllOrderDataResponse {

    private boolean nextPage;
    private List<OrderListBean> orderList;

    public boolean isNextPage() {
        return nextPage;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Summary of one order; unlike the detail response, it holds no address, fees or times.
     */
    public static class OrderListBean {

        private int orderId;
        private String busiName;//商家名称
        private int orderStatus;//最新的订单状态
        private double sumPrice;//总价格
        private List<OiListBean> oiList;

        public int getOrderId() {
            return orderId;
        }

        public String getBusiName() {
            return busiName;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public double getSumPrice() {
            return sumPrice;
        }

        public List<OiListBean> getOiList() {
            return oiList;
        }

        /**
         * Each product here carries only its image path and name.
         */
        public static class OiListBean {

            private String productImg;//商品图片路径
            private String productName;//商品名称

            public String getProductImg() {
                return productImg;
            }

            public String getProductName() {
                return productName;
            }
        }
    }
}

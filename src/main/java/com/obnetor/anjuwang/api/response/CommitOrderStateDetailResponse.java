/*
 * Read-only model of one order's detail: totals and fee as doubles, service time, payment and
 * delivery ways as strings, the creation time as a long, one address string and a list of
 * OiListBean items. There are no setters, so values come only from reflective filling, and a
 * missing list is null rather than empty.
 */
package com.obnetor.anjuwang.api.response;

import java.util.List;

/**
 * One order with its items (/order/searchOneDtails).
 */
public class CommitOrderStateDetailResponse {

    private double sumPrice;//商品总价
    private double serviceFee;//上门费
    private String serviceAt;//服务时间
    private String payWay;//支付方式
    private String orderNo;//订单编号
    private long createAt;//提交时间(毫秒)
    private String deliveryWay;//配送方式
    /**
     * Per its note, the parts are joined by full-width colons, so splitting on the ASCII ':' finds
     * no separator.
     */
    private String address;//收货地址 "姓名：性别：电话：地区：详细地址"
    private List<OiListBean> oiList;

    public double getSumPrice() {
        return sumPrice;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public String getServiceAt() {
        return serviceAt;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getDeliveryWay() {
        return deliveryWay;
    }

    public String getAddress() {
        return address;
    }

    public List<OiListBean> getOiList() {
        return oiList;
    }

    /**
     * One ordered product with its quantity, discount, image path and line total.
     */
    public static class OiListBean {

        private String productName;//商品名称
        private int price;//商品原价
        private int number;//商品数量
        private double discount;//折扣
        private String productImg;//商品图片路径
        private double sumPrice;//总价

        public String getProductName() {
            return productName;
        }

        public int getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }

        public double getDiscount() {
            return discount;
        }

        public String getProductImg() {
            return productImg;
        }

        public double getSumPrice() {
            return sumPrice;
        }
    }
}

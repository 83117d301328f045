/*
 * Builds an order request from two parts: header fields on the outer class and one OiListBean per
 * product line in oiList. Amounts are mostly strings, serviceFee is a float, and each line's price
 * is a float. No code here fills sumPrice from the lines or checks that it agrees with them, so
 * the caller must supply every value. busiId is held both on the header and on every line, and
 * nothing keeps the two equal.
 */
package com.obnetor.anjuwang.api.request;

import java.util.List;

public class CommitOrderRequestData implements RequestData {

	private String sumPrice;
	private String deliveryWay;
	private int userId;
	private String payWay;
	/**
	 * A float here. OrderCommitRequest holds the same field as an int.
	 */
	private float serviceFee;
	private int usePeople;
	private String remark;
	private String serviceAt;
	private String orderAddressId;
	private int busiId;
	/**
	 * Null until setOiList is called. The setter keeps the caller's list object itself, so any
	 * later change to that list shows up in this request.
	 */
	private List<OiListBean> oiList;

	public void setDeliveryWay(String deliveryWay) {
		this.deliveryWay = deliveryWay;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public void setServiceFee(float serviceFee) {
		this.serviceFee = serviceFee;
	}

	public void setUsePeople(int usePeople) {
		this.usePeople = usePeople;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServiceAt(String serviceAt) {
		this.serviceAt = serviceAt;
	}

	public void setOrderAddressId(String orderAddressId) {
		this.orderAddressId = orderAddressId;
	}

	public void setBusiId(int busiId) {
		this.busiId = busiId;
	}

	public void setOiList(List<OiListBean> oiList) {
		this.oiList = oiList;
	}

	/**
	 * One product line: product id, name and image, quantity, a float price, and discount and
	 * sumPrice as strings. It has setters only.
	 */
	public static class OiListBean {

		private int busiId;
		private int productId;
		private String productName;
		private int number;
		private float price;
		private String discount;
		private String sumPrice;
		private String productImg;


		public void setBusiId(int busiId) {
			this.busiId = busiId;
		}

		public void setProductId(int productId) {
			this.productId = productId;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		public void setSumPrice(String sumPrice) {
			this.sumPrice = sumPrice;
		}

		public void setProductImg(String productImg) {
			this.productImg = productImg;
		}
	}
}

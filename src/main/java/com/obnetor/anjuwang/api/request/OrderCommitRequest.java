/*
 * Builds an order request with the same header fields and OiListBean lines as
 * CommitOrderRequestData, but with different types: serviceFee is an int here and each line's
 * price is a String. No code derives sumPrice from the lines, and nothing keeps the header busiId
 * equal to the lines' busiId. Every value comes from the caller, and unset strings stay null.
 */
package com.obnetor.anjuwang.api.request;

import java.util.List;

public class OrderCommitRequest implements RequestData {

	private int busiId;
	private String sumPrice;
	private String deliveryWay;
	private int userId;
	private String payWay;
	/**
	 * An int, so a fractional fee cannot be stored, and 12.5 would have to be passed as 12 or 13.
	 */
	private int serviceFee;
	private int usePeople;
	private String remark;
	private String serviceAt;
	private String orderAddressId;

	/**
	 * Null until setOiList is called. The setter keeps the caller's list object itself.
	 */
	private List<OiListBean> oiList;

	public void setBusiId(int busiId) {
		this.busiId = busiId;
	}

	public void setDeliveryWay(String deliveryWay) {
		this.deliveryWay = deliveryWay;
	}

	public void setOrderAddressId(String orderAddressId) {
		this.orderAddressId = orderAddressId;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServiceAt(String serviceAt) {
		this.serviceAt = serviceAt;
	}

	public void setServiceFee(int serviceFee) {
		this.serviceFee = serviceFee;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public void setUsePeople(int usePeople) {
		this.usePeople = usePeople;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setOiList(List<OiListBean> oiList) {
		this.oiList = oiList;
	}

	public static class OiListBean {
		private int busiId;
		private int productId;
		private String productName;
		private int number;
		/**
		 * A String, unlike the float price in CommitOrderRequestData's line bean.
		 */
		private String price;
		private String discount;
		private String sumPrice;
		private String productImg;


		public void setBusiId(int busiId) {
			this.busiId = busiId;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setProductId(int productId) {
			this.productId = productId;
		}

		public void setProductImg(String productImg) {
			this.productImg = productImg;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public void setSumPrice(String sumPrice) {
			this.sumPrice = sumPrice;
		}
	}
}

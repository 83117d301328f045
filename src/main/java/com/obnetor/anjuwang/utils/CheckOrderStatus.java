/*
 * Maps numeric order status codes 1 to 15 to Chinese display text. getStatus gives the status
 * label and getStatusDesc gives the follow-up hint, and both store the result in one shared field
 * before returning it.
 */
package com.obnetor.anjuwang.utils;

public class CheckOrderStatus {

	/**
	 * Both methods write this field, so it holds whichever text either of them set last.
	 */
	private String orderStatus;
	/**
	 * 判断商家订单各种状态
	 */
	public String getStatus(int status) {

		// A code outside 1 to 15 matches no case and returns the field's previous value, or null
		// if nothing has matched before.
		switch (status) {

		case 1:
			orderStatus = "支付成功";
			break;
		case 2:
			orderStatus = "商家已接单";
			break;
		case 3:
			orderStatus = "用户申请退款";
			break;
		case 4:
			orderStatus = "商家已拒单";
			break;
		case 5:
			orderStatus = "用户已接受服务";
			break;
		case 6:
			orderStatus = "商家已完成服务";
			break;
		case 7:
			orderStatus = "订单完成";
			break;
		case 8:
			orderStatus = "商家同意退款";
			break;
		case 9:
			orderStatus = "退款中";
			break;
		case 10:
			orderStatus = "用户取消退款申请";
			break;
		case 11:
			orderStatus = "商家拒绝退款";
			break;
		case 12:
			orderStatus = "退款成功";
			break;
		case 13:
			orderStatus = "您已经申请退款";
			break;
		case 14:
			orderStatus = "订单已提交";
			break;
		case 15:
			orderStatus = "已评价";
			break;
		}

		return orderStatus;

	}

	public String getStatusDesc(int status) {

		// Codes 1 and 14 give the same hint, 等待商家接单. Unmatched codes keep the previous value, as
		// in getStatus.
		switch (status) {

		case 1:
			orderStatus = "等待商家接单";
			break;
		case 2:
			orderStatus = "服务正在准备中";
			break;
		case 3:
			orderStatus = "等待系统确认";
			break;
		case 4:
			orderStatus = "订单已被拒";
			break;
		case 5:
			orderStatus = "确认完成服务";
			break;
		case 6:
			orderStatus = "确认是否完成";
			break;
		case 7:
			orderStatus = "确认订单是否完成";
			break;
		case 8:
			orderStatus = "请注意退款信息";
			break;
		case 9:
			orderStatus = "退款将会原路返回，点击退款详情查看";
			break;
		case 10:
			orderStatus = "您已取消申请退款";
			break;
		case 11:
			orderStatus = "请联系商家";
			break;
		case 12:
			orderStatus = "请查收";
			break;
		case 13:
			orderStatus = "商家将在24小时内处理，逾期将自动确认";
			break;
		case 14:
			orderStatus = "等待商家接单";
			break;
		case 15:
			orderStatus = "订单已完成";
			break;
		}

		return orderStatus;

	}

}

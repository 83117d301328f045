/*
 * Shows the shared default dialog layout with a title and description, and relabels its buttons
 * for cancelling an order. No click handlers are attached here, so callers reach the buttons
 * through the public fields once onCreate has run.
 */
package com.obnetor.anjuwang.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.interfac.OrderCallBackInterface;

/**
 * 
 * @ClassName: OrderCancelDialog
 */
public class OrderCancelDialog extends AlertDialog {
	private TextView mDialog_tv_title;
	private TextView mDialog_tv_desc;
	public TextView mDialog_sure;
	public TextView mDialog_cancel;
	private Activity mActivity;
	private String desc;
	private String title;
	private OrderCallBackInterface mOrderCallBackInterface;

	/**
	 * This constructor leaves mActivity null.
	 */
	public OrderCancelDialog(Context context) {
		super(context);
	}

	public OrderCancelDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (Activity) context;
	}

	/**
	 * Call this before the first show, since onCreate reads these fields only once.
	 */
	public void SetDialogData(String title, String desc) {
		this.desc = desc;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_default);
		mDialog_sure = (TextView) this.findViewById(R.id.dialog_sure);
		mDialog_cancel = (TextView) this.findViewById(R.id.dialog_cancel);
		mDialog_tv_title = (TextView) this.findViewById(R.id.dialog_tv_title);
		mDialog_tv_desc = (TextView) this.findViewById(R.id.dialog_tv_desc);
		mDialog_tv_desc.setText(desc);
		mDialog_tv_title.setText(title);
		// The sure button is relabelled to keep the order and the cancel button to cancel it.
		mDialog_sure.setText("再看看");
		mDialog_cancel.setText("取消订单");
	}

	/**
	 * Stores the callback and calls solve with position at once, without waiting for any click. A
	 * null callback throws NullPointerException.
	 */
	public void onExecuteClickMessage(OrderCallBackInterface orderCallBackInterface, int position) {
		// 保存回调并通知调用方
		mOrderCallBackInterface = orderCallBackInterface;
		mOrderCallBackInterface.solve(position);
		Log.d("接口回调进行更新数据", "======OrderCancelDialog==onExecuteClickMessage()被执行了");

	}

}

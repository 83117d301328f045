/*
 * Shows a two-button prompt with a caller-set title and description. The sure button opens the
 * login activity and closes the dialog, while cancel only closes it. SetDialogData has to run
 * before the first show, since onCreate copies the text once.
 */
package com.obnetor.anjuwang.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.activity.AnJuWangLoginActivity;

/**
 * 购物篮没有登录提示框
 * 
 * @ClassName: ShopCarBaseDialog
 */
public class ShopCarBaseDialog extends AlertDialog {
	private TextView mDialog_tv_title;
	private TextView mDialog_tv_desc;
	private Activity mActivity;
	private String desc;
	private String title;

	public ShopCarBaseDialog(Context context) {
		super(context);
		// The cast requires an Activity context, which the sure button later uses to start the
		// login screen.
		mActivity = (Activity) context;
	}

	public ShopCarBaseDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (Activity) context;
	}

	public void SetDialogData(String title, String desc) {
		this.desc = desc;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_default);
		TextView dialog_sure = (TextView) this.findViewById(R.id.dialog_sure);
		TextView dialog_cancel = (TextView) this.findViewById(R.id.dialog_cancel);
		mDialog_tv_title = (TextView) this.findViewById(R.id.dialog_tv_title);
		mDialog_tv_desc = (TextView) this.findViewById(R.id.dialog_tv_desc);
		mDialog_tv_desc.setText(desc);
		mDialog_tv_title.setText(title);
		dialog_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login screen is started from the Activity held since construction, before
				// the dialog is dismissed.
				Intent intent = new Intent(mActivity, AnJuWangLoginActivity.class);
				mActivity.startActivity(intent);
				dismiss();

			}
		});
		dialog_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
	}

}

/*
 * Shows a two-button dialog with a caller-supplied title and description, and both buttons only
 * dismiss it. SetDialogData must run before the dialog is first shown, because onCreate copies the
 * fields into the views only once.
 */
package com.obnetor.anjuwang.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnetor.anjuwang.R;

/**
 * 提示用户重新选择一个商家ＩＤ
 * 
 * @ClassName: NoticeChooseOneBusIdDialog
 */
public class NoticeChooseOneBusIdDialog extends AlertDialog {
	private TextView mDialog_tv_title;
	private TextView mDialog_tv_desc;
	private Activity mActivity;
	private String desc;
	private String title;

	public NoticeChooseOneBusIdDialog(Context context) {
		super(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		mActivity = (Activity) context;
	}

	public NoticeChooseOneBusIdDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (Activity) context;
	}

	/**
	 * Calling this after the dialog has been created does not update the displayed text.
	 */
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
		// Null fields leave the corresponding views empty.
		mDialog_tv_desc.setText(desc);
		mDialog_tv_title.setText(title);
		dialog_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

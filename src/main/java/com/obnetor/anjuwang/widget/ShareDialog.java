/*
 * Shows a share sheet with five share targets and a cancel entry, sized to full width and content
 * height. Every tap goes to onClick, which passes a fixed number for the chosen target to the
 * optional listener and then dismisses the dialog. Cancel only dismisses. The listener is read at
 * click time, so it can be set any time before a tap.
 */
package com.obnetor.anjuwang.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravio.framework.widget.ValidDialog;
import com.obnetor.anjuwang.R;

/**
 * 分享对话框
 * 
 * @ClassName: ShareDialog
 */
public class ShareDialog extends ValidDialog implements OnClickListener {

	private LinearLayout llweixin, llpenyouquan, llweibo, llqq, llqqzone;
	private TextView tvcancle;

	public ShareDialog(Context mContext) {
		super(mContext, R.style.BottomPushDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog);
		// Stretches the window to the full screen width while its height follows the content.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		// This must follow setContentView, since the lookups search the inflated layout.
		initialize();
	}

	/**
	 * Reports which share target was tapped: 1 WeChat friend, 2 Moments, 3
	 * Weibo, 4 QQ, 5 QQ Zone.
	 */
	public interface ShareTargetListener {
		void onShareTargetPicked(int position);
	}

	/**
	 * This may stay null, and taps on a target still dismiss the dialog.
	 */
	private ShareTargetListener shareTargetListener;

	public void setShareTargetListener(ShareTargetListener shareTargetListener) {
		this.shareTargetListener = shareTargetListener;
	}

	private void initialize() {
		llweixin = (LinearLayout) findViewById(R.id.ll_weixin);
		llpenyouquan = (LinearLayout) findViewById(R.id.ll_penyouquan);
		llweibo = (LinearLayout) findViewById(R.id.ll_weibo);
		llqq = (LinearLayout) findViewById(R.id.ll_qq);
		llqqzone = (LinearLayout) findViewById(R.id.ll_qqzone);
		tvcancle = (TextView) findViewById(R.id.tv_cancle);
		llweixin.setOnClickListener(this);
		llpenyouquan.setOnClickListener(this);
		llweibo.setOnClickListener(this);
		llqq.setOnClickListener(this);
		llqqzone.setOnClickListener(this);
		tvcancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each target case notifies only when a listener is set, then dismisses either way. Ids
		// not listed here are ignored.
		switch (v.getId()) {
		case R.id.ll_weixin: // 微信好友
			if (null != shareTargetListener)
				shareTargetListener.onShareTargetPicked(1);
			dismiss();
			break;
		case R.id.ll_penyouquan: // 微信朋友圈
			if (null != shareTargetListener)
				shareTargetListener.onShareTargetPicked(2);
			dismiss();
			break;
		case R.id.ll_weibo: // 微博
			if (null != shareTargetListener)
				shareTargetListener.onShareTargetPicked(3);
			dismiss();
			break;
		case R.id.ll_qq: // QQ
			if (null != shareTargetListener)
				shareTargetListener.onShareTargetPicked(4);
			dismiss();
			break;
		case R.id.ll_qqzone: // QQ空间
			if (null != shareTargetListener)
				shareTargetListener.onShareTargetPicked(5);
			dismiss();
			break;
		// Cancel reports nothing to the listener.
		case R.id.tv_cancle: // 取消
			dismiss();
			break;
		default:
			break;
		}
	}
}

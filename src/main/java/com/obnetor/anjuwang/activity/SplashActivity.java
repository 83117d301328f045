/*
 * Startup screen that hides the action bar and shows a splash bitmap decoded from resources. If no
 * network is available it shows a toast but does not stop navigation. After 1500 ms it opens
 * MainUI and finishes itself, so pressing back from the main screen does not return here.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanravio.framework.utils.ImageUtils;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

public class SplashActivity extends NetworkActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		setUp();
		initView();
		initData();
	}

	private void initView() {
		SoftReference<ImageView> mIv_splash_pic = new SoftReference<>((ImageView) findViewById(R.id.iv_splash_pic));
		SoftReference<Bitmap> sr = new SoftReference<>(ImageUtils.decodeFromResources(this, R.mipmap.splash_pic));
		mIv_splash_pic.get().setImageBitmap(sr.get());
		System.gc();
	}

	private void initData() {
		if (!isNetworkAvailable()) {
			ToastMaster.popToast(SplashActivity.this, getResources().getString(R.string.splash_none_worknet));
		}
		// The delayed task runs on activityHandler; calling finish after starting MainUI removes
		// the splash from the back stack.
		activityHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainUI.class));
				finish();
			}
		}, 1500);
	}

	private void setUp() {
		SoftReference<ActionBar> supportedActionBar = new SoftReference<>(getSupportedActionBar());
		supportedActionBar.get().setVisibility(View.GONE);
		System.gc();
	}
}

/*
 * Shows the help center's disclaimer page: after styling the action bar with its title, it loads a
 * bundled HTML asset into a WebView with JavaScript enabled. An exception from loading is printed
 * and the screen stays open.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import java.lang.ref.SoftReference;

/**
 * @描述 帮助中心的免责声明
 */

public class RiskyAndResponsibilityActivity extends NetworkActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_risky_and_responsibility);
		setUp();
		SoftReference<WebView> webview = new SoftReference<>((WebView) findViewById(R.id.wv_risky_and_responsibility));
		webview.get().getSettings().setJavaScriptEnabled(true);

		try {
			webview.get().loadUrl("file:///android_asset/index_files/index14.html");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.gc();
	}
	private void setUp() {
		ComputeAndActionBarStyleUtils.setup(this, R.string.risk_and_responsibility);
	}
}

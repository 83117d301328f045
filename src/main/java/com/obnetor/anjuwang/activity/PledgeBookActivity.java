/*
 * Shows a page bundled in the app's assets in a WebView with JavaScript enabled, after styling the
 * action bar with the pledge title. Exceptions thrown by loadUrl are caught and only printed.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import java.lang.ref.SoftReference;

public class PledgeBookActivity extends NetworkActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pledge_book);
		setUp();
		// The SoftReference is local, and after setContentView the WebView is still held by the
		// view hierarchy, so get() returns it for both calls below.
		SoftReference<WebView> webview = new SoftReference<WebView>((WebView) findViewById(R.id.wv_pleadge_book));
		webview.get().getSettings().setJavaScriptEnabled(true);
		try {
			webview.get().loadUrl("file:///android_asset/index_files/index15.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.gc();
	}
	
	private void setUp() {
		ComputeAndActionBarStyleUtils.setup(this,R.string.pledge);//actionbar样式
	}
}

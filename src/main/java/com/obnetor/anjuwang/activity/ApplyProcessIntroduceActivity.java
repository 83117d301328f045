/*
 * Shows a help page bundled in the app's assets in a WebView with JavaScript enabled, under an
 * action bar given the theme colour, a back icon, a fixed title text and a white title colour.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

public class ApplyProcessIntroduceActivity extends NetworkActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_process_introduce);
		setUp();
		// The view is still held by the layout just set, so get() returns it here.
		SoftReference<WebView> webview = new SoftReference<WebView>((WebView) findViewById(R.id.wv_apply_process_introduce));
		webview.get().getSettings().setJavaScriptEnabled(true);
		// A failure during loading is only printed, and the screen stays open.
		try {
			webview.get().loadUrl("file:///android_asset/index_files/index11.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	private void setUp() {
		SoftReference<ActionBar> actionBar = new SoftReference<ActionBar>(getSupportedActionBar());
		actionBar.get().setActionBarColor(getResources().getColor(R.color.theme_color));
		actionBar.get().setLeftDrawable(R.mipmap.nav_ico_return);
		actionBar.get().setTitle("新旧流程对比");
		actionBar.get().getTitleView().setTextColor(getResources().getColor(R.color.color_ffffff));
		System.gc();
	}

	
}

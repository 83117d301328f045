/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript enabled, under a
 * theme-coloured action bar titled 在线申请群体. setUp styles the bar before the page starts loading.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

/**
 * 在线申请群体
 */
public class OnlineApplyGroupActivity extends NetworkActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_apply_groop);

		// 准备加载数据
		setUp();

		SoftReference<WebView> sfwebview =new SoftReference<WebView>((WebView) findViewById(R.id.wv_online_apply_groop));
		// JavaScript is turned on before loadUrl, so scripts on the page run during the first
		// load.
		sfwebview.get().getSettings().setJavaScriptEnabled(true);
		try {
			sfwebview.get().loadUrl("file:///android_asset/index_files/index1.html");
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
	}

	/**
	 * 设置pre-actionbar
	 */
	private void setUp() {
		// pre-actionbar
		SoftReference<ActionBar> actionbar = new SoftReference<ActionBar>(getSupportedActionBar());
		// The bar takes the theme colour, and the title gets a separate text colour to stand out
		// against it.
		actionbar.get().setActionBarColor(this.getResources().getColor(R.color.theme_color));
		actionbar.get().setLeftDrawable(R.mipmap.nav_ico_return);
		actionbar.get().setTitle("在线申请群体");
		actionbar.get().getTitleView().setTextColor(this.getResources().getColor(R.color.color_ffffff));

		System.gc();

	}

}

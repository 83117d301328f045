/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript enabled, under a
 * themed action bar. onCreate inflates the layout, styles the bar through setUp (theme color, back
 * icon on the left, a fixed title in white), and then loads the page.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

/** 
 * 类名称：HouseApplyProcessIntroduceActivity
 * 类描述：申请流程说明页面 
 */
public class HouseApplyProcessIntroduceActivity extends NetworkActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_apply_process_introduce);
			
		setUp();

		SoftReference<WebView> webview;
		webview = new SoftReference<WebView>((WebView) findViewById(R.id.wv_online_apply_process_introduce)) ;
		// JavaScript is switched on before loadUrl so that scripts in the asset page run on its
		// first load.
		webview.get().getSettings().setJavaScriptEnabled(true);
		
		// Any exception from loading is printed and swallowed, so the activity stays open.
		try{
			webview.get().loadUrl("file:///android_asset/index_files/index3.html");
		}catch (Exception ex){ex.printStackTrace();}
		System.gc();
	}

	/**
	 * Styles the framework action bar: theme background, return icon on the left, a fixed title
	 * string, and white title text.
	 */
	private void setUp() {

		SoftReference<ActionBar> actionBar;
		actionBar = new SoftReference<ActionBar>(getSupportedActionBar());
		actionBar.get().setActionBarColor(getResources().getColor(R.color.theme_color));
		actionBar.get().setLeftDrawable(R.mipmap.nav_ico_return);
		actionBar.get().setTitle("申请流程说明");
		actionBar.get().getTitleView().setTextColor(getResources().getColor(R.color.color_ffffff));
		System.gc();
	}

}

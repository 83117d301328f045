/*
 * Shows a second bundled HTML asset page in a WebView with JavaScript enabled, under an action bar
 * styled like the process page's. onCreate inflates the layout, runs setUp for the bar, and then
 * loads the page.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

/** 
 * 类名称：HouseApplySubmitMaterialIntroduceActivity
 * 类描述：申请提交材料说明界面 
 */
public class HouseApplySubmitMaterialIntroduceActivity extends NetworkActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the process-introduction layout and WebView id, so this screen differs from
		// HouseApplyProcessIntroduceActivity only in the asset page and the title.
		setContentView(R.layout.activity_house_apply_process_introduce);
		
		setUp();

		SoftReference<WebView> webview;
		webview = new SoftReference<WebView>((WebView) findViewById(R.id.wv_online_apply_process_introduce)) ;
		// JavaScript must be enabled before loadUrl so the page's scripts run when it first loads.
		webview.get().getSettings().setJavaScriptEnabled(true);
		// A failure to load is printed and ignored, and the activity stays on screen.
		try {
			webview.get().loadUrl("file:///android_asset/index_files/index0.html");
		}catch (Exception ex){ex.printStackTrace();}
		System.gc();
	}

	/**
	 * Gives the bar the theme color, the return icon on the left and a fixed title shown in white.
	 */
	private void setUp() {

		SoftReference<ActionBar> actionBar;
		actionBar = new SoftReference<ActionBar>(getSupportedActionBar());
		actionBar.get().setActionBarColor(getResources().getColor(R.color.theme_color));
		actionBar.get().setLeftDrawable(R.mipmap.nav_ico_return);
		actionBar.get().setTitle("申请提交材料说明");
		actionBar.get().getTitleView().setTextColor(getResources().getColor(R.color.color_ffffff));
		System.gc();
	}
}

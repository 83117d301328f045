/*
 * Shows a bundled HTML page in a WebView with JavaScript turned on. The screen sits under an
 * action bar in the theme colour, with a return icon and a fixed white title.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

public class PublicRentalHousingApplyProcessPicActivity extends NetworkActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_rental_housing_apply_process_pic);
		setUp();
		SoftReference<WebView> webview = new SoftReference<>((WebView)findViewById(R.id.wv_rental_houseing_apply_process_pic));
		webview.get().getSettings().setJavaScriptEnabled(true);
		try {
			webview.get().loadUrl("file:///android_asset/index_files/index10.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	/**
	 * Styles the action bar from colour resources and gives it a fixed title.
	 */
	private void setUp() {
		SoftReference<ActionBar> actionBar = new SoftReference<>(getSupportedActionBar());
		actionBar.get().setActionBarColor(getResources().getColor(R.color.theme_color));
		actionBar.get().setLeftDrawable(R.mipmap.nav_ico_return);
		actionBar.get().setTitle("公租房申请流程图");
		actionBar.get().getTitleView().setTextColor(getResources().getColor(R.color.color_ffffff));
		System.gc();
	}
}

/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript enabled. It sits
 * under a theme-colored action bar that has a back icon and a fixed title.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

public class AnJuCardGetAdressActivity extends NetworkActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_an_ju_card_get_adress);
		setUp();
		// The WebView is still held strongly by the content view, so get() on this SoftReference
		// returns it.
		SoftReference<WebView> webview = new SoftReference<>( (WebView)findViewById(R.id.wv_anjucard_get_address));
		webview.get().getSettings().setJavaScriptEnabled(true);
		try {
			// Any exception from loadUrl is only printed, and the activity continues without the
			// page.
			webview.get().loadUrl("file:///android_asset/index_files/index6.html");
		}catch (Exception ex){
			ex.printStackTrace();
		}
		System.gc();
	}
	
	private void setUp(){
		// Each get() reads the same action bar, which the activity still holds while setUp runs.
		SoftReference<ActionBar> actionBar = new SoftReference<ActionBar>(getSupportedActionBar());
		actionBar.get().setActionBarColor(getResources().getColor(R.color.theme_color));
		actionBar.get().setLeftDrawable(R.mipmap.nav_ico_return);
		actionBar.get().setTitle("安居卡领卡地点");
		actionBar.get().getTitleView().setTextColor(getResources().getColor(R.color.color_ffffff));
		System.gc();
	}
}

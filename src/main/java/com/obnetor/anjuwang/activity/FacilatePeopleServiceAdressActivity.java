/*
 * Shows a bundled HTML page in a WebView with JavaScript enabled, under an action bar styled with
 * the theme color, a back icon and the title "便民服务点".
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

public class FacilatePeopleServiceAdressActivity extends NetworkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facilate_people_service_adress);
        setUp();
        SoftReference<WebView> webview = new SoftReference<WebView>((WebView) findViewById(R.id.wv_facilate_people_service_address));
        webview.get().getSettings().setJavaScriptEnabled(true);
        try {
            webview.get().loadUrl("file:///android_asset/" + "index_files/index5.html");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.gc();
    }

    private void setUp() {
        SoftReference<ActionBar> actionBar = new SoftReference<ActionBar>(getSupportedActionBar());
        actionBar.get().setActionBarColor(getResources().getColor(R.color.theme_color));
        actionBar.get().setLeftDrawable(R.mipmap.nav_ico_return);
        actionBar.get().setTitle("便民服务点");
        actionBar.get().getTitleView().setTextColor(getResources().getColor(R.color.color_ffffff));
        System.gc();
    }
}

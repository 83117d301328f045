/*
 * Shows one of four notice pages in a WebView with JavaScript enabled. The URL extra is chosen by
 * the intent's action, and nothing is loaded when the action matches none of the four or the extra
 * is absent. The action bar gets the theme colour, a return icon and a fixed title.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

/**
 * 作用:显示选房错误重试选房,认证须知,选择门牌号须知,选择户型须知的详细信息
 */
public class DetailInfomationActivity extends NetworkActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_infomation);

        setUp();

        SoftReference<WebView> webview = new SoftReference<WebView>((WebView)findViewById(R.id.wv_detail_info));
        webview.get().getSettings().setJavaScriptEnabled(true);
        String url = null;

        Intent intent = getIntent();
         // The action is switched on directly, so the launching intent must carry one.
         switch (intent.getAction()){
             case "ChooseRoomSetActivity_Action":
                 url = intent.getStringExtra("ChooseRoomSet_url");
                 break;
             case "VerifyNoteActivity_Action":
                 url = intent.getStringExtra("VerifyNote2_url");
                 break;
             case "HouseTypeConfirmNoteActivity_Action":
                 url = intent.getStringExtra("HouseTypeConfirmNote_url");
                 break;
             case "LotNumberNoteActivity_Action":
                 url = intent.getStringExtra("LotNumberNote2_url");
                 break;
         }

        // Errors thrown while starting the load are caught and printed, which leaves the page
        // blank.
        if(url != null) try{webview.get().loadUrl(url);}catch (Exception e){e.printStackTrace();}
        System.gc();
    }

    private void setUp(){
        SoftReference<ActionBar> actionBar = new SoftReference<ActionBar>(getSupportedActionBar());
        actionBar.get().setActionBarColor(getResources().getColor(R.color.theme_color));
        actionBar.get().setLeftDrawable(R.mipmap.nav_ico_return);
        actionBar.get().setTitle("详细信息");
        actionBar.get().getTitleView().setTextColor(getResources().getColor(R.color.color_ffffff));
        System.gc();
    }
}

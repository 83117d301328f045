/*
 * Shows the refund-detail screen. Only the action bar is configured: a return icon and a
 * transparent background, then the shared style helper with the refund-detail title string.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

/**
 * 退款详情
 */
public class DrawBackActivity extends NetworkActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_back);
        setUp();
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
    }

    private void initData() {
    }

    private void initView() {

    }

    private void setUp(){
        ActionBar actionBar = getSupportedActionBar();
        actionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
        actionBar.setActionBarColor(getResources().getColor(R.color.transparent));


        // Runs after the local action-bar changes and takes the title as a string resource.
        ComputeAndActionBarStyleUtils.setup(this,R.string.draw_back_detail);
        System.gc();
    }


}

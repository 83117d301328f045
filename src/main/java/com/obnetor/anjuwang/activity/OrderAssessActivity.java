/*
 * Builds the order rating screen. It inflates the layout, styles a transparent title bar whose
 * right-hand text is pushed to its end, and looks up the merchant name, picture, description,
 * rating bar, input field and submit button. onDestroy clears these view fields after the
 * superclass teardown.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanravio.framework.widget.ActionBar;
import com.lanravio.framework.widget.RemoteImageView;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

/**
 * 订单评价界面
 * */
public class OrderAssessActivity extends NetworkActivity {

    //商家名称
    private TextView tv_Merchant_name;
    //商家图片
    private RemoteImageView iv_Merchant_Icon_Pic;
    //评价简介
    private TextView tv_Assess_Desc;
    //评分
    private RatingBar rb_Assess_Score;
    //评价输入
    private EditText et_Assess_Input_Desc;
    //提交
    private Button btn_Assess_Commit;

    /**
     * Right-hand text of the title bar, kept in a field once setUp has adjusted its margin and
     * gravity.
     */
    private TextView mRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_assess);

        setUp();
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {

    }

    private void initData() {

    }

    /**
     * Each cast must match the view type declared for that id in activity_order_assess, or it
     * throws a ClassCastException here.
     */
    private void initView() {
        //商家名称
        tv_Merchant_name = (TextView) findViewById(R.id.tv_merchant_name);
        //商家图片
        iv_Merchant_Icon_Pic = (RemoteImageView) findViewById(R.id.iv_merchant_icon_pic);
        //评价简介
        tv_Assess_Desc = (TextView) findViewById(R.id.tv_assess_desc);
        //评分
        rb_Assess_Score = (RatingBar) findViewById(R.id.rb_saaess_score);
        //评价输入
        et_Assess_Input_Desc = (EditText) findViewById(R.id.et_assess_input_desc);
        //提交
        btn_Assess_Commit = (Button) findViewById(R.id.btn_assess_commit);
    }

    /**
     * 标题栏设置
     * */
    private void setUp() {
        final ActionBar actionBar
                = getSupportedActionBar();
        actionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
        actionBar.setActionBarColor(getResources().getColor(R.color.transparent));

        mRightText = actionBar.getRightText();
        // The cast assumes the right text sits in a RelativeLayout; the margin is written into the
        // existing params object, with the w2 dimension converted to whole pixels.
        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) mRightText.getLayoutParams();
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.w2);
        // Gravity.END aligns the text to the trailing edge, so it also follows right-to-left
        // layouts.
        mRightText.setGravity(Gravity.END);

        // The helper receives this activity and the order_saasee string resource only after the
        // icon, colour and right text have been configured.
        ComputeAndActionBarStyleUtils.setup(this, R.string.order_saasee);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        tv_Merchant_name = null;
        iv_Merchant_Icon_Pic = null;
        tv_Assess_Desc = null;
        rb_Assess_Score = null;
        et_Assess_Input_Desc = null;
        btn_Assess_Commit = null;
    }
}

/*
 * Hosts the online help menu, where each of seven text entries opens a different help or
 * application screen. onCreate inflates the layout, styles the title bar, looks up the entries and
 * then registers the activity itself as their click listener. Every tap therefore reaches onClick,
 * which dispatches on the view id. onDestroy undoes that wiring by removing the listeners and
 * clearing the fields.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;

import java.lang.ref.SoftReference;

/**
 * @文件描述 在线帮助Activity
 */

public class OnlineHelpActivity extends NetworkActivity {

    private TextView mTv_online_apply;
    private TextView tv_rent_apply_process;
    private TextView tv_apply_process_des;
    private TextView tv_online_problem;
    private TextView tv_online_fill_des;
    private TextView tv_anjucard_address;
    private TextView tv_facilitate_people;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_help);
        setUp();

        // initView must run before initEvent, because initEvent calls setOnClickListener on the
        // fields that initView fills; reversing the two calls would throw a NullPointerException.
        initView();
        initEvent();
    }

    private void initEvent() {
        // Passing this works because the activity overrides onClick as a View.OnClickListener, so
        // all seven entries share that one handler.
        mTv_online_apply.setOnClickListener(this);
        tv_rent_apply_process.setOnClickListener(this);
        tv_apply_process_des.setOnClickListener(this);
        tv_online_problem.setOnClickListener(this);
        tv_online_fill_des.setOnClickListener(this);
        tv_anjucard_address.setOnClickListener(this);
        tv_facilitate_people.setOnClickListener(this);
    }

    private void initView() {
        mTv_online_apply = (TextView) findViewById(R.id.tv_online_apply);
        tv_rent_apply_process = (TextView) findViewById(R.id.tv_rent_apply_process);
        tv_apply_process_des = (TextView) findViewById(R.id.tv_apply_process_des);
        tv_online_problem = (TextView) findViewById(R.id.tv_online_problem);
        tv_online_fill_des = (TextView) findViewById(R.id.tv_online_fill_des);
        tv_anjucard_address = (TextView) findViewById(R.id.tv_anjucard_address);
        tv_facilitate_people = (TextView) findViewById(R.id.tv_facilitate_people);

    }

    /**
     * Styles the title bar with a theme_color background, the nav_ico_return icon on the left, a
     * fixed title string and title text recoloured with color_ffffff.
     */
    private void setUp() {
        //标题栏
        final SoftReference<ActionBar> actionBar
                = new SoftReference<ActionBar>(getSupportedActionBar());
        actionBar.get().setActionBarColor(getResources().getColor(R.color.theme_color));
        actionBar.get().setLeftDrawable(R.mipmap.nav_ico_return);
        actionBar.get().setTitle("在线帮助");
        actionBar.get().getTitleView().setTextColor(getResources().getColor(R.color.color_ffffff));
        System.gc();
    }

    @Override
    public void onClick(View v) {
        // Each case starts one screen for the tapped entry with an explicit Intent, leaving this
        // activity beneath it on the back stack; a view id that matches no case does nothing.
        switch (v.getId()) {
            case R.id.tv_online_apply:  //在线申请
                startActivity(new Intent(this, OnlineApplyGroupActivity.class));
                break;
            case R.id.tv_rent_apply_process://公租房申请流程
                startActivity(new Intent(this,PublicRentalHousingApplyProcessPicActivity.class));
                break;
            case R.id.tv_apply_process_des: //申请流程简介
                startActivity(new Intent(this,ApplyProcessIntroduceActivity.class));
                break;
            case R.id.tv_online_problem: //在线填写常见问题
                startActivity(new Intent(this,OnlineFillProblemAnswerActivity.class));
                break;
            case R.id.tv_online_fill_des: //在线填写简介
                startActivity(new Intent(this,OnlineFillDesActivity.class));
                break;
            case R.id.tv_anjucard_address://安居卡办理地址
                startActivity(new Intent(this,AnJuCardGetAdressActivity.class));
                break;
            case R.id.tv_facilitate_people: //便民服务中心
                startActivity(new Intent(this,FacilatePeopleServiceAdressActivity.class));
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listeners drops the references the views held back to this activity; the
        // fields are then set to null, so any code touching them after onDestroy would get null.
        mTv_online_apply.setOnClickListener(null);
        tv_rent_apply_process.setOnClickListener(null);
        tv_apply_process_des.setOnClickListener(null);
        tv_online_problem.setOnClickListener(null);
        tv_online_fill_des.setOnClickListener(null);
        tv_anjucard_address.setOnClickListener(null);
        tv_facilitate_people.setOnClickListener(null);

        mTv_online_apply = null;
        tv_rent_apply_process = null;
        tv_apply_process_des = null;
        tv_online_problem = null;
        tv_online_fill_des = null;
        tv_anjucard_address = null;
        tv_facilitate_people = null;

        System.gc();
    }
}

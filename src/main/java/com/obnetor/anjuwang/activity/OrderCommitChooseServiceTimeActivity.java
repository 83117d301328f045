/*
 * Lets the user pick a service date and a time slot, then hands both back to the calling screen as
 * one string. initData reads the clock once and labels the date buttons for days up to seven days
 * ahead. onClick routes every button: a date click clears the opposite date row and stores a date
 * string, and a time click clears five of the six slot groups and stores the slot label. The
 * confirm button needs both stored strings, joins them with a space, returns them under
 * Contant.ORDER_SERVICE_TIME with result code CommitOrderActivity.Get_ServiceTime and closes;
 * otherwise it shows a toast and stays open.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderCommitChooseServiceTimeActivity extends com.obnetor.anjuwang.activity.NetworkActivity {

	/**
	 * The two rows of date buttons; a click on a date in one row clears every check in the other
	 * row.
	 */
	private RadioGroup mRadiogrp1;
	private RadioGroup mRadiogrp2;
	/**
	 * The six time-slot groups; each time click clears five of them and leaves exactly one alone.
	 */
	private RadioGroup mLl_time_choose_text1;

	private RadioGroup mLl_time_choose_text3;
	private RadioGroup mLl_time_choose_text4;

	private RadioGroup mLl_time_choose_text6;
	private RadioGroup mLl_time_choose_text5;
	private RadioGroup mLl_time_choose_text2;
	private RadioButton mRb_time_choose_text6;
	private RadioButton mRb_time_choose_text5;
	private RadioButton mRb_time_choose_text7;
	private RadioButton mRb_time_choose_text8;
	private RadioButton mRb_time_choose_text9;
	private RadioButton mRb_time_choose_text10;
	private RadioButton mRb_time_choose_text11;
	private RadioButton mRb_time_choose_text12;


	private RadioButton mRb_radiogrp1_date1;
	private RadioButton mRb_radiogrp1_date2;
	private RadioButton mRb_radiogrp1_date3;
	private RadioButton mRb_radiogrp1_date4;


	private RadioButton mRb_radiogrp2_date4;
	private RadioButton mRb_radiogrp2_date3;
	private RadioButton mRb_radiogrp2_date2;
	private RadioButton mRb_radiogrp2_date1;


	private RadioButton mRb_time_choose_text2;
	private RadioButton mRb_time_choose_text1;
	private RadioButton mRb_time_choose_text4;
	private RadioButton mRb_time_choose_text3;

	private Button mBt_choose_servicetime_sure;
	/**
	 * Date parts cut from the clock in initData: for a given suffix N, mMonthN, mYearN and mDayN
	 * all describe the same day. The unsuffixed mMonth and mYear go with mToday and describe
	 * today.
	 */
	private String mMonth;
	private String mMonth1;
	private String mMonth2;
	private String mMonth3;
	private String mMonth4;
	private String mMonth5;
	private String mMonth6;
	private String mYear1;
	private String mYear2;
	private String mYear3;
	private String mYear4;
	private String mYear5;
	private String mYear6;
	private String mYear;
	private String mDay1;
	private String mToday;
	/**
	 * The two picks read by the confirm button. Both stay null until the first matching click,
	 * then keep the last clicked value, because clearCheck in onClick does not reset them.
	 */
	private String mService_time_choose_text;
	private String mService_radiogrp_date;
	private String mDay2;
	private String mDay3;
	private String mDay4;
	private String mDay5;
	private String mDay6;
	private String mTomorrowDay;
	private String mTomorrowMonth;
	private String mTomorrowYear;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; Android throws if a window
		// feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_commit_choose_service_time);
		Log.d("===getProductName==","==MyShoppingCarActivity===");
		setUp();//初始化ActionBar
		// initView must come before initData and initEvent, since both use the views it looks up;
		// swapping the order would dereference null fields.
		initView();
		initData();
		initEvent();
	}


	private void setUp() {
		// Puts the back icon on the left and makes the bar transparent; the shared util then
		// applies the title from commit_service_time.
		ActionBar actionBar = getSupportedActionBar();
		actionBar.setLeftDrawable(R.mipmap.nav_ico_reture);
		actionBar.setActionBarColor(getResources().getColor(R.color.transparent));
		ComputeAndActionBarStyleUtils.setup(OrderCommitChooseServiceTimeActivity.this, R.string.commit_service_time);//actionbar样式
		System.gc();
	}

	/**
	 * 
	 * 功能: (控件初始化).
	 *
	 */
	private void initView() {
		mRadiogrp1 = (RadioGroup) findViewById(R.id.radiogrp1);
		mRadiogrp2 = (RadioGroup) findViewById(R.id.radiogrp2);
		mLl_time_choose_text1 = (RadioGroup) findViewById(R.id.ll_time_choose_text1);
		mLl_time_choose_text2 = (RadioGroup) findViewById(R.id.ll_time_choose_text2);
		mLl_time_choose_text3 = (RadioGroup) findViewById(R.id.ll_time_choose_text3);
		mLl_time_choose_text4 = (RadioGroup) findViewById(R.id.ll_time_choose_text4);
		mLl_time_choose_text5 = (RadioGroup) findViewById(R.id.ll_time_choose_text5);
		mLl_time_choose_text6 = (RadioGroup) findViewById(R.id.ll_time_choose_text6);

		mRb_radiogrp1_date1 = (RadioButton) findViewById(R.id.rb_radiogrp1_date1);
		mRb_radiogrp1_date2 = (RadioButton) findViewById(R.id.rb_radiogrp1_date2);
		mRb_radiogrp1_date3 = (RadioButton) findViewById(R.id.rb_radiogrp1_date3);
		mRb_radiogrp1_date4 = (RadioButton) findViewById(R.id.rb_radiogrp1_date4);

		mRb_radiogrp2_date1 = (RadioButton) findViewById(R.id.rb_radiogrp2_date1);
		mRb_radiogrp2_date2 = (RadioButton) findViewById(R.id.rb_radiogrp2_date2);
		mRb_radiogrp2_date3 = (RadioButton) findViewById(R.id.rb_radiogrp2_date3);
		mRb_radiogrp2_date4 = (RadioButton) findViewById(R.id.rb_radiogrp2_date4);

		mRb_time_choose_text1 = (RadioButton) findViewById(R.id.rb_time_choose_text1);
		mRb_time_choose_text2 = (RadioButton) findViewById(R.id.rb_time_choose_text2);
		mRb_time_choose_text3 = (RadioButton) findViewById(R.id.rb_time_choose_text3);
		mRb_time_choose_text4 = (RadioButton) findViewById(R.id.rb_time_choose_text4);
		mRb_time_choose_text5 = (RadioButton) findViewById(R.id.rb_time_choose_text5);
		mRb_time_choose_text6 = (RadioButton) findViewById(R.id.rb_time_choose_text6);
		mRb_time_choose_text7 = (RadioButton) findViewById(R.id.rb_time_choose_text7);
		mRb_time_choose_text8 = (RadioButton) findViewById(R.id.rb_time_choose_text8);
		mRb_time_choose_text9 = (RadioButton) findViewById(R.id.rb_time_choose_text9);
		mRb_time_choose_text10 = (RadioButton) findViewById(R.id.rb_time_choose_text10);
		mRb_time_choose_text11 = (RadioButton) findViewById(R.id.rb_time_choose_text11);
		mRb_time_choose_text12 = (RadioButton) findViewById(R.id.rb_time_choose_text12);

		mBt_choose_servicetime_sure = (Button) findViewById(R.id.bt_choose_servicetime_sure);
	}

	private void initData() {
		// With no locale or zone argument, these formats use the device's default time zone, so
		// every label follows the local calendar. "MM" and "dd" are always two digits,
		// zero-padded.
		SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		long currentTimeMillis = System.currentTimeMillis();
		// 24*60*60*1000 = 86,400,000, which fits in int range before it widens to long.
		long dayMillis=24*60*60*1000;
		Date date = new Date(currentTimeMillis);
		mMonth=monthFormat.format(date);
		mYear=yearFormat.format(date);

		// Offsets here are dayMillis plus dayMillis*k, so mMonthN and mYearN belong to N+1 days
		// ahead. For example, date1 = now + 172,800,000 ms (2 days) and date6 = now + 7 days.
		Date date1 = new Date(currentTimeMillis+dayMillis+dayMillis);
		mMonth1=monthFormat.format(date1);
		mYear1=yearFormat.format(date1);

		Date date2 = new Date(currentTimeMillis+dayMillis+dayMillis*2);
		mMonth2=monthFormat.format(date2);
		mYear2=yearFormat.format(date2);

		Date date3 = new Date(currentTimeMillis+dayMillis+dayMillis*3);
		mMonth3=monthFormat.format(date3);
		mYear3=yearFormat.format(date3);

		Date date4 = new Date(currentTimeMillis+dayMillis+dayMillis*4);
		mMonth4=monthFormat.format(date4);
		mYear4=yearFormat.format(date4);

		Date date5 = new Date(currentTimeMillis+dayMillis+dayMillis*5);
		mMonth5=monthFormat.format(date5);
		mYear5=yearFormat.format(date5);

		Date date6 = new Date(currentTimeMillis+dayMillis+dayMillis*6);
		mMonth6=monthFormat.format(date6);
		mYear6=yearFormat.format(date6);

		// Day-of-month strings: mTomorrowDay is now + 1 day and mDay1..mDay6 are now + 2..7
		// days. So mDayN lines up with mMonthN for the same N.
		SimpleDateFormat dayFormat=new SimpleDateFormat("dd"); 

		// mToday, together with mMonth and mYear above, is the date stored when the 今日 button is
		// clicked.
		mToday=dayFormat.format(date);

		Date tomorrow = new Date(currentTimeMillis+dayMillis);
		mTomorrowDay=dayFormat.format(tomorrow);
		// Month and year of the same day, for the 明日 button.
		mTomorrowMonth=monthFormat.format(tomorrow);
		mTomorrowYear=yearFormat.format(tomorrow);
		mDay1=dayFormat.format(date1);
		mDay2=dayFormat.format(date2);
		mDay3=dayFormat.format(date3);

		mDay4=dayFormat.format(date4);

		mDay5=dayFormat.format(date5);

		mDay6=dayFormat.format(date6);

		// Only six of the eight date buttons get a computed label in the form MM月dd日. The first
		// two row-one buttons keep their layout text, and getServiceDate compares that text with
		// 今日 and 明日.
		mRb_radiogrp1_date3.setText(""+mMonth1+"月"+mDay1+"日");
		mRb_radiogrp1_date4.setText(""+mMonth2+"月"+mDay2+"日");
		mRb_radiogrp2_date1.setText(""+mMonth3+"月"+mDay3+"日");
		mRb_radiogrp2_date2.setText(""+mMonth4+"月"+mDay4+"日");
		mRb_radiogrp2_date3.setText(""+mMonth5+"月"+mDay5+"日");
		mRb_radiogrp2_date4.setText(""+mMonth6+"月"+mDay6+"日");
	}

	/**
	 * 
	 * 功能: (初始化事件).
	 *
	 */
	private void initEvent() {
		// Every button uses this activity as its listener, so in onClick the view id alone selects
		// the branch.
		mRb_radiogrp1_date1.setOnClickListener(this);
		mRb_radiogrp1_date2.setOnClickListener(this);
		mRb_radiogrp1_date3.setOnClickListener(this);
		mRb_radiogrp1_date4.setOnClickListener(this);

		mRb_radiogrp2_date1.setOnClickListener(this);
		mRb_radiogrp2_date2.setOnClickListener(this);
		mRb_radiogrp2_date3.setOnClickListener(this);
		mRb_radiogrp2_date4.setOnClickListener(this);

		mRb_time_choose_text1.setOnClickListener(this);
		mRb_time_choose_text2.setOnClickListener(this);
		mRb_time_choose_text3.setOnClickListener(this);
		mRb_time_choose_text4.setOnClickListener(this);
		mRb_time_choose_text5.setOnClickListener(this);
		mRb_time_choose_text6.setOnClickListener(this);
		mRb_time_choose_text7.setOnClickListener(this);
		mRb_time_choose_text8.setOnClickListener(this);
		mRb_time_choose_text9.setOnClickListener(this);
		mRb_time_choose_text10.setOnClickListener(this);
		mRb_time_choose_text11.setOnClickListener(this);
		mRb_time_choose_text12.setOnClickListener(this);
		mBt_choose_servicetime_sure.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		// The base class handles each click first, and then the id switch below runs.
		super.onClick(v);
		switch (v.getId()) {

		//第一行
		case R.id.rb_radiogrp1_date1:
			// A row-one date click clears row two, and each row-two click clears row one.
			// getServiceDate then stores the pick using the year, month and day that match that
			// button's offset.
			mRadiogrp2.clearCheck();
			getServiceDate(mRb_radiogrp1_date1, mYear, mMonth, mToday);

			break;

		case R.id.rb_radiogrp1_date2:
			mRadiogrp2.clearCheck();
			// 明日 uses the tomorrow fields, which carry their own month and year, so on the last
			// day of a month or year the stored date still rolls over correctly.
			getServiceDate(mRb_radiogrp1_date2, mTomorrowYear, mTomorrowMonth, mTomorrowDay);

			break;
		case R.id.rb_radiogrp1_date3:
			mRadiogrp2.clearCheck();
			// Button date3 pairs with suffix 1, two days ahead, which matches the label initData
			// gave it; date4 pairs with suffix 2, three days ahead.
			getServiceDate(mRb_radiogrp1_date3, mYear1, mMonth1, mDay1);
			break;
		case R.id.rb_radiogrp1_date4:
			mRadiogrp2.clearCheck();
			getServiceDate(mRb_radiogrp1_date4, mYear2, mMonth2, mDay2);
			break;

			//第二行
		case R.id.rb_radiogrp2_date1:

			mRadiogrp1.clearCheck();
			// Row two covers suffixes 3 to 6, four to seven days ahead, in button order.
			getServiceDate(mRb_radiogrp2_date1, mYear3, mMonth3, mDay3);
			break;

		case R.id.rb_radiogrp2_date2:

			mRadiogrp1.clearCheck();
			getServiceDate(mRb_radiogrp2_date2, mYear4, mMonth4, mDay4);
			break;
		case R.id.rb_radiogrp2_date3:

			mRadiogrp1.clearCheck();
			getServiceDate(mRb_radiogrp2_date3, mYear5, mMonth5, mDay5);
			break;
		case R.id.rb_radiogrp2_date4:

			mRadiogrp1.clearCheck();
			getServiceDate(mRb_radiogrp2_date4, mYear6, mMonth6, mDay6);
			break;

			//时间点集
		case R.id.rb_time_choose_text1:

			// The time cases follow a pair pattern: buttons 1 and 2 leave group 1 alone, 3 and 4
			// leave group 2, 5 and 6 leave group 3, and so on up to 11 and 12, which leave group
			// 6. A new slot button needs a case that clears the other groups in the same way.
			mLl_time_choose_text2.clearCheck();
			mLl_time_choose_text3.clearCheck();
			mLl_time_choose_text4.clearCheck();
			mLl_time_choose_text5.clearCheck();
			mLl_time_choose_text6.clearCheck();
			getServiceTime(mRb_time_choose_text1);
			break;
		case R.id.rb_time_choose_text2:

			mLl_time_choose_text2.clearCheck();
			mLl_time_choose_text3.clearCheck();
			mLl_time_choose_text4.clearCheck();
			mLl_time_choose_text5.clearCheck();
			mLl_time_choose_text6.clearCheck();
			getServiceTime(mRb_time_choose_text2);
			break;
		case R.id.rb_time_choose_text3:

			mLl_time_choose_text1.clearCheck();
			mLl_time_choose_text3.clearCheck();
			mLl_time_choose_text4.clearCheck();
			mLl_time_choose_text5.clearCheck();
			mLl_time_choose_text6.clearCheck();
			getServiceTime(mRb_time_choose_text3);
			break;
		case R.id.rb_time_choose_text4:

			mLl_time_choose_text1.clearCheck();
			mLl_time_choose_text3.clearCheck();
			mLl_time_choose_text4.clearCheck();
			mLl_time_choose_text5.clearCheck();
			mLl_time_choose_text6.clearCheck();
			getServiceTime(mRb_time_choose_text4);
			break;

		case R.id.rb_time_choose_text5:

			mLl_time_choose_text1.clearCheck();
			mLl_time_choose_text2.clearCheck();
			mLl_time_choose_text4.clearCheck();
			mLl_time_choose_text5.clearCheck();
			mLl_time_choose_text6.clearCheck();
			getServiceTime(mRb_time_choose_text5);
			break;
		case R.id.rb_time_choose_text6:

			mLl_time_choose_text1.clearCheck();
			mLl_time_choose_text2.clearCheck();
			mLl_time_choose_text4.clearCheck();
			mLl_time_choose_text5.clearCheck();
			mLl_time_choose_text6.clearCheck();
			getServiceTime(mRb_time_choose_text6);
			break;
		case R.id.rb_time_choose_text7:

			mLl_time_choose_text1.clearCheck();
			mLl_time_choose_text2.clearCheck();
			mLl_time_choose_text3.clearCheck();
			mLl_time_choose_text5.clearCheck();
			mLl_time_choose_text6.clearCheck();
			getServiceTime(mRb_time_choose_text7);
			break;

		case R.id.rb_time_choose_text8:

			mLl_time_choose_text1.clearCheck();
			mLl_time_choose_text2.clearCheck();
			mLl_time_choose_text3.clearCheck();
			mLl_time_choose_text5.clearCheck();
			mLl_time_choose_text6.clearCheck();
			getServiceTime(mRb_time_choose_text8);
			break;

		case R.id.rb_time_choose_text9:

			mLl_time_choose_text1.clearCheck();
			mLl_time_choose_text2.clearCheck();
			mLl_time_choose_text3.clearCheck();
			mLl_time_choose_text4.clearCheck();
			mLl_time_choose_text6.clearCheck();
			getServiceTime(mRb_time_choose_text9);
			break;
		case R.id.rb_time_choose_text10:

			mLl_time_choose_text1.clearCheck();
			mLl_time_choose_text2.clearCheck();
			mLl_time_choose_text3.clearCheck();
			mLl_time_choose_text4.clearCheck();
			mLl_time_choose_text6.clearCheck();
			getServiceTime(mRb_time_choose_text10);
			break;
		case R.id.rb_time_choose_text11:

			mLl_time_choose_text1.clearCheck();
			mLl_time_choose_text2.clearCheck();
			mLl_time_choose_text3.clearCheck();
			mLl_time_choose_text4.clearCheck();
			mLl_time_choose_text5.clearCheck();
			getServiceTime(mRb_time_choose_text11);
			break;
		case R.id.rb_time_choose_text12:

			mLl_time_choose_text1.clearCheck();
			mLl_time_choose_text2.clearCheck();
			mLl_time_choose_text3.clearCheck();
			mLl_time_choose_text4.clearCheck();
			mLl_time_choose_text5.clearCheck();
			getServiceTime(mRb_time_choose_text12);
			break;

			//确定,返回选择的时间
		case R.id.bt_choose_servicetime_sure:
			Intent  intent=new Intent();
			// Both picks are required. If either one is still null, nothing is returned and the
			// 请选择完整时间 toast is shown.
			if (mService_radiogrp_date!=null&&mService_time_choose_text!=null) {

				// The result is the date string, one space, and then the slot label, e.g.
				// "yyyy年MM月dd日 " followed by the time button's text.
				String serviceTimes = mService_radiogrp_date+" "+mService_time_choose_text;
				intent.putExtra(Contant.ORDER_SERVICE_TIME, serviceTimes);
				// The result code is CommitOrderActivity.Get_ServiceTime, not RESULT_OK, so the
				// caller must match this code before it reads ORDER_SERVICE_TIME. finish then
				// returns to the caller.
				setResult(CommitOrderActivity.Get_ServiceTime, intent);
				finish();
			}else {
				Toast.makeText(OrderCommitChooseServiceTimeActivity.this, "请选择完整时间", Toast.LENGTH_SHORT).show();
			}

			break;

		}

	}

	//获取服务时间
	private void getServiceTime(RadioButton rb_time_choose_text) {
		// Stores the button's visible text as it is, so whatever label the layout gives a slot is
		// what the order receives.
		mService_time_choose_text = rb_time_choose_text.getText().toString();
		Log.d("获取服务时间为","rb_time_choose_text======"+mService_time_choose_text);
	}

	//获取选择的时间
	private void getServiceDate(RadioButton rb_radiogrp_date, String year, String month, String day) {
		// The 今日 and 明日 labels contain no digits, so for them the full date is built from the
		// three passed strings. Other buttons already show MM月dd日, so only the year and 年 are put
		// in front. For example, a date3 click gives mYear1 + "年" + its label. The year comes from
		// the same offset day as the label, so a label past New Year carries the new year.
		if (rb_radiogrp_date.getText().equals("今日")) {
			mService_radiogrp_date = year+"年"+month+"月"+day+"日";
		} else if (rb_radiogrp_date.getText().equals("明日")) {
			mService_radiogrp_date = year+"年"+month+"月"+day+"日";
		} else {
			mService_radiogrp_date = year + "年" + rb_radiogrp_date.getText().toString();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}


}

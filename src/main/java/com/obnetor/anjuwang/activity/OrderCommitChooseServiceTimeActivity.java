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

/**
 * Screen for picking a service date and a time slot; the confirm button returns "date time" under
 * Contant.ORDER_SERVICE_TIME with result code 2.
 */
public class OrderCommitChooseServiceTimeActivity extends com.obnetor.anjuwang.activity.NetworkActivity {

	private RadioGroup mRadiogrp1;
	private RadioGroup mRadiogrp2;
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
	private String mMonth;
	private String mMMonth1;
	private String mMMonth2;
	private String mMMonth3;
	private String mMMonth4;
	private String mMMonth5;
	private String mMMonth6;
	private String mMMYear1;
	private String mMMYear2;
	private String mMMYear3;
	private String mMMYear4;
	private String mMMYear5;
	private String mMMYear6;
	private String mMYear;
	private String mMToday1;
	private String mToday;
	private String mService_time_choose_text;
	private String mService_radiogrp_date;
	private String mMToday2;
	private String mMToday3;
	private String mMToday4;
	private String mMToday5;
	private String mMToday6;
	private String mMTodayMt;
	private String mMMonthMt;
	private String mMMYearMt;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws once the
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_commit_choose_service_time);
		Log.d("===getProductName==","==MyShoppingCarActivity===");
		setUp();//初始化ActionBar
		// initView must run before initData and initEvent, because both use the view fields it
		// assigns.
		initView();
		initData();
		initEvent();
	}


	private void setUp() {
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
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		SimpleDateFormat sd = new SimpleDateFormat("yyyy");
		long currentTimeMillis = System.currentTimeMillis();
		// One day in milliseconds: 24*60*60*1000 = 86,400,000. This fits in an int and widens to
		// long when added to currentTimeMillis.
		long dataTime=24*60*60*1000;
		Date date = new Date(currentTimeMillis);
		String format = sdf.format(date);
		mMonth=format;
		String format2 = sd.format(date);
		mMYear=format2;

		// Offsets here are dataTime plus dataTime*k, so mMMonthN and mMMYearN belong to N+1 days
		// ahead. For example, maDate1 = now + 172,800,000 ms (2 days) and maDate6 = now + 7 days.
		Date maDate1 = new Date(currentTimeMillis+(long)dataTime+(long)(dataTime));
		String format3 = sdf.format(maDate1);
		mMMonth1=format3;
		String format4 = sd.format(maDate1);
		mMMYear1=format4;

		Date maDate2 = new Date(currentTimeMillis+(long)dataTime+(long)(dataTime*2));
		String format5 = sdf.format(maDate2);
		mMMonth2=format5;
		String format6 = sd.format(maDate2);
		mMMYear2=format6;

		Date maDate3 = new Date(currentTimeMillis+(long)dataTime+(long)(dataTime*3));
		String format7 = sdf.format(maDate3);
		mMMonth3=format7;
		String format8 = sd.format(maDate3);
		mMMYear3=format8;

		Date maDate4 = new Date(currentTimeMillis+(long)dataTime+(long)(dataTime*4));
		String format9 = sdf.format(maDate4);
		mMMonth4=format9;
		String format10 = sd.format(maDate4);
		mMMYear4=format10;

		Date maDate5 = new Date(currentTimeMillis+(long)dataTime+(long)(dataTime*5));
		String format11 = sdf.format(maDate5);
		mMMonth5=format11;
		String format12 = sd.format(maDate5);
		mMMYear5=format12;

		Date maDate6 = new Date(currentTimeMillis+(long)dataTime+(long)(dataTime*6));
		String format13 = sdf.format(maDate6);
		mMMonth6=format13;
		String format14 = sd.format(maDate6);
		mMMYear6=format14;

		// Day-of-month strings: mMTodayMt is now + 1 day and mMToday1..mMToday6 are now + 2..7
		// days. So mMTodayN lines up with mMMonthN for the same N.
		SimpleDateFormat dateformat1=new SimpleDateFormat("dd"); 

		Date date1 = new Date(currentTimeMillis);
		String format15 = dateformat1.format(date1);
		mToday=format15;

		Date maDateMt = new Date(currentTimeMillis+(long)dataTime*1);
		String format21 = dateformat1.format(maDateMt);
		mMTodayMt=format21;
		// Month and year of the same day, for the 明日 button.
		mMMonthMt=sdf.format(maDateMt);
		mMMYearMt=sd.format(maDateMt);
		Date maDate21 = new Date(currentTimeMillis+(long)dataTime*2);
		String format22 = dateformat1.format(maDate21);
		mMToday1=format22;
		Date maDate22 = new Date(currentTimeMillis+(long)dataTime*3);
		String format23 = dateformat1.format(maDate22);
		mMToday2=format23;
		Date maDate23 = new Date(currentTimeMillis+(long)dataTime*4);
		String format24 = dateformat1.format(maDate23);
		mMToday3=format24;

		Date maDate24 = new Date(currentTimeMillis+(long)dataTime*5);
		String format25 = dateformat1.format(maDate24);
		mMToday4=format25;

		Date maDate25 = new Date(currentTimeMillis+(long)dataTime*6);
		String format26 = dateformat1.format(maDate25);
		mMToday5=format26;

		Date maDate26 = new Date(currentTimeMillis+(long)dataTime*7);
		String format27 = dateformat1.format(maDate26);
		mMToday6=format27;

		// Labels read "MM月dd日", pairing month N with day N. rb_radiogrp1_date1 and date2 keep
		// their layout text, and getServiceDate handles the labels 今日 and 明日 separately.
		mRb_radiogrp1_date3.setText(""+mMMonth1+"月"+mMToday1+"日");
		mRb_radiogrp1_date4.setText(""+mMMonth2+"月"+mMToday2+"日");
		mRb_radiogrp2_date1.setText(""+mMMonth3+"月"+mMToday3+"日");
		mRb_radiogrp2_date2.setText(""+mMMonth4+"月"+mMToday4+"日");
		mRb_radiogrp2_date3.setText(""+mMMonth5+"月"+mMToday5+"日");
		mRb_radiogrp2_date4.setText(""+mMMonth6+"月"+mMToday6+"日");
	}

	/**
	 * 
	 * 功能: (初始化事件).
	 *
	 */
	private void initEvent() {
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
		super.onClick(v);
		switch (v.getId()) {

		//第一行
		case R.id.rb_radiogrp1_date1:
			// The date buttons are split over two RadioGroups, and a RadioGroup keeps single
			// choice only inside itself. Picking a date in one row therefore clears the other row
			// by hand.
			mRadiogrp2.clearCheck();
			getServiceDate(mRb_radiogrp1_date1, mMYear, mMonth, mToday);

			break;

		case R.id.rb_radiogrp1_date2:
			mRadiogrp2.clearCheck();
			getServiceDate(mRb_radiogrp1_date2, mMMYearMt, mMMonthMt, mMTodayMt);

			break;
		case R.id.rb_radiogrp1_date3:
			mRadiogrp2.clearCheck();
			getServiceDate(mRb_radiogrp1_date3, mMMYear1, mMMonth1, mMToday1);
			break;
		case R.id.rb_radiogrp1_date4:
			mRadiogrp2.clearCheck();
			getServiceDate(mRb_radiogrp1_date4, mMMYear2, mMMonth2, mMToday2);
			break;

			//第二行
		case R.id.rb_radiogrp2_date1:

			// Mirror of the first row: a date in the second row clears any check in the first.
			mRadiogrp1.clearCheck();
			getServiceDate(mRb_radiogrp2_date1, mMMYear3, mMMonth3, mMToday3);
			break;

		case R.id.rb_radiogrp2_date2:

			mRadiogrp1.clearCheck();
			getServiceDate(mRb_radiogrp2_date2, mMMYear4, mMMonth4, mMToday4);
			break;
		case R.id.rb_radiogrp2_date3:

			mRadiogrp1.clearCheck();
			getServiceDate(mRb_radiogrp2_date3, mMMYear5, mMMonth5, mMToday5);
			break;
		case R.id.rb_radiogrp2_date4:

			mRadiogrp1.clearCheck();
			getServiceDate(mRb_radiogrp2_date4, mMMYear6, mMMonth6, mMToday6);
			break;

			//时间点集
		case R.id.rb_time_choose_text1:

			// The time slots are spread over six RadioGroups. Each case clears every group except
			// the one holding the clicked button. The clear sets assume buttons 2k-1 and 2k sit in
			// ll_time_choose_textk; moving a button in the layout means editing these sets.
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
			// Both parts stay null until the user first picks a date and a slot. clearCheck on the
			// other groups only unchecks buttons. It never resets these fields, so a later click
			// simply overwrites them.
			if (mService_radiogrp_date!=null&&mService_time_choose_text!=null) {

				// Produces the year string, "年", the month/day part, a space, and then the slot
				// button's text exactly as the layout shows it.
				String serviceTimes = mService_radiogrp_date+" "+mService_time_choose_text;
				intent.putExtra(Contant.ORDER_SERVICE_TIME, serviceTimes);
				// Result code 2 carries the chosen time. When nothing is selected, the screen
				// stays open and no result is set.
				setResult(2, intent);
				finish();
			}else {
				Toast.makeText(OrderCommitChooseServiceTimeActivity.this, "请选择完整时间", Toast.LENGTH_SHORT).show();
			}

			break;

		}

	}

	//获取服务时间
	private void getServiceTime(RadioButton rb_time_choose_text) {
		// Stores the button text unchanged, so the returned time string follows whatever the
		// layout shows.
		mService_time_choose_text = rb_time_choose_text.getText().toString();
		Log.d("获取服务时间为","rb_time_choose_text======"+mService_time_choose_text);
	}

	//获取选择的时间
	private void getServiceDate(RadioButton rb_radiogrp_date, String mYear, String mMonth, String mToday) {
		if (rb_radiogrp_date.getText().equals("今日")) {
			mService_radiogrp_date = mYear+"年"+mMonth+"月"+mToday+"日";
		} else if (rb_radiogrp_date.getText().equals("明日")) {
			mService_radiogrp_date = mYear+"年"+mMonth+"月"+mToday+"日";
		} else {
			mService_radiogrp_date = mYear + "年" + rb_radiogrp_date.getText().toString();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}


}

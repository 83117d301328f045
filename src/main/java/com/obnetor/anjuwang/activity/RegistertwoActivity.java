/*
 * Second registration step that collects the baby's gender, the baby's birth date and a nickname.
 * Gender comes from a single-choice dialog over two options, and the date comes from a lazily
 * built date picker. The activity itself handles clicks for the three controls. The next button
 * checks that all three fields are filled and that the nickname has at least two characters. It
 * then calls registerRequest only if a User was passed in the intent under "user"; registerRequest
 * builds a RegisterRequest, wraps it with the register path and signs it.
 */
package com.obnetor.anjuwang.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.RegisterRequest;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.bean.User;
import com.obnetor.anjuwang.customview.customdialog.SingleChoiceDialog;
import com.obnetor.anjuwang.utils.TimeUtil;

import ics.datepicker.ICSDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class RegistertwoActivity extends NetworkActivity {


	private TextView tv_babybirth;
	private TextView tv_gendar;
	private EditText mEt_nickname;
	private TextView mTv_registertwonext;
	private SingleChoiceDialog mSingleChoiceDialog;
	/**
	 * Gender options shown by the dialog; the dialog's selected index is looked up in this list.
	 */
	private ArrayList<String> mSingleDataList;
	private ICSDatePickerDialog datePickerDialog;
	/**
	 * Read from the intent in onStart; while it is null the next button does nothing after
	 * validation passes.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registertwo);
		setUp();
		// initData must run before initView, because the gender dialog is built with
		// mSingleDataList.
		initData();
		initView();
		initEvent();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-read on every onStart, so it is filled before the user can press next.
		user= (User) getIntent().getSerializableExtra("user");
	}

	private void setUp() {
	
		ActionBar actionBar = getSupportedActionBar();
		actionBar.setActionBarColor(getResources().getColor(R.color.main_bottomtab_selected_yellowcolor));
	}

	private void initData() {
		mSingleDataList = new ArrayList<>();
		mSingleDataList.add("男");
		mSingleDataList.add("女");
	}

	private void initEvent() {
		// All three controls share the activity as listener and are told apart by view id in
		// onClick.
		tv_babybirth.setOnClickListener(this);
		mTv_registertwonext.setOnClickListener(this);
		tv_gendar.setOnClickListener(this);
	}

	private void initView() {
		tv_babybirth = (TextView) findViewById(R.id.tv_babybirth);
		tv_gendar = (TextView) findViewById(R.id.tv_gendar);
		mEt_nickname = (EditText) findViewById(R.id.et_nickname);
		mTv_registertwonext = (TextView) findViewById(R.id.tv_registertwonext);

		mSingleChoiceDialog = new SingleChoiceDialog(this, mSingleDataList);
		mSingleChoiceDialog.setTitle("请选择宝宝的性别:");
		mSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The selected index maps into mSingleDataList; index 1 gives the second option.
				int selItem = mSingleChoiceDialog.getSelectItem();
				tv_gendar.setText("" + mSingleDataList.get(selItem));
			}
		});
	}

	private void showDateChooseDialog() {
		// The dialog is built once and reused, with the latest selectable date set to one year
		// after the time it was first built.
		if (datePickerDialog == null) {
			datePickerDialog = new ICSDatePickerDialog(this);
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.YEAR, 1);
			datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
			datePickerDialog.setDatePickListener(new ICSDatePickerDialog.DatePickerListener() {
				@Override
				public void onPickDate(final Calendar calendar) {
					// The picked date is shown as "yyyy-MM-dd", the form the empty-field check
					// later reads back.
					String birth = TimeUtil.format(calendar.getTime(), "yyyy-MM-dd");
					tv_babybirth.setText("" + birth);
				}
			});
		}
		if (!datePickerDialog.isShowing()) {
			// Each time it opens, the picker is reset to the current date instead of the last
			// pick.
			final Calendar calendar = Calendar.getInstance();
			datePickerDialog.updateDate(calendar.getTime());
			datePickerDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_babybirth:
				showDateChooseDialog();
				break;
			case R.id.tv_gendar:
				showGendarChooseDialog();
				break;
			case R.id.tv_registertwonext:
				// Any empty field shows the "complete the form" toast first. Only when all are
				// filled is the nickname length checked, so "A" gives the too-short toast and two
				// or more characters go on.
				if (TextUtils.isEmpty(tv_gendar.getText().toString()) ||
						TextUtils.isEmpty(tv_babybirth.getText().toString()) ||
						TextUtils.isEmpty(mEt_nickname.getText().toString())) {
					Toast.makeText(this, "请完成上述的注册内容", Toast.LENGTH_SHORT).show();
				}else if(mEt_nickname.getText().toString().length()<2){
					Toast.makeText(this, "昵称字数太短，请重新输入名字", Toast.LENGTH_SHORT).show();
				}else {
					if(user!=null){

						registerRequest();
					}
				}
				break;
		}

	}

	private void showGendarChooseDialog() {
		mSingleChoiceDialog.show();

	}

	private void registerRequest() {
		// Wraps the registration data in a Request, sets the register path and signs it.
		RegisterRequest registerRequest = new RegisterRequest();
		Request request = new Request(registerRequest);
		request.setMethod("/anjuwang/login/register.do");
		request.sign();
		Logger.d("RegistertwoActivity","****************");
	}
}

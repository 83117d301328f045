/*
 * Shows the personal info screen, where one row opens ChangePhoneNumActivity and the other opens
 * FindPasswordActivity with the action "modify_password_action". initView must run before
 * initEvent, which makes this activity the click listener of both rows. onDestroy detaches those
 * listeners and drops the view references.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

public class PersonnelInfoActivity extends NetworkActivity {

	private RelativeLayout mRl_personnel_info_change_phonnum;
	private RelativeLayout rl_personnel_info_change_password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personnel_info);
		ComputeAndActionBarStyleUtils.setup(PersonnelInfoActivity.this,R.string.personnelinfo, 0);
		initView();
		initEvent();
	}
	
	private void initEvent() {
		mRl_personnel_info_change_phonnum.setOnClickListener(this);
		rl_personnel_info_change_password.setOnClickListener(this);
	}

	private void initView() {
		mRl_personnel_info_change_phonnum = (RelativeLayout) findViewById(R.id.rl_personnel_info_change_phonnum);
		rl_personnel_info_change_password = (RelativeLayout) findViewById(R.id.rl_personnel_info_change_password);
	}
	
	@Override
	public void onClick(View v) {
		// super.onClick is not called here; only the two row ids do anything, and any other id
		// falls to the empty default.
		switch (v.getId()) {
		case R.id.rl_personnel_info_change_phonnum:
			Intent changePhoneIntent = new Intent(this,ChangePhoneNumActivity.class);
			startActivity(changePhoneIntent);
			
			break;
		case R.id.rl_personnel_info_change_password:
			Intent intent=new Intent(this, FindPasswordActivity.class);
			// The action string is the only thing set on this intent. No extras are added, so
			// FindPasswordActivity can only tell this entry apart from others through getAction.
			intent.setAction("modify_password_action");
			startActivity(intent);
			
			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listeners are cleared before the fields are nulled, because the fields are the only
		// handles used here to detach them.
		mRl_personnel_info_change_phonnum.setOnClickListener(null);
		rl_personnel_info_change_password.setOnClickListener(null);
		mRl_personnel_info_change_phonnum = null;
		rl_personnel_info_change_password = null;
		System.gc();
	}
}

/*
 * Menu screen of three rows, each opening another screen: the user's application situation, the
 * housing application process introduction, and the introduction to the materials to submit.
 * onCreate sets the layout and the action bar title, finds the rows, then registers this activity
 * as their click listener, so initView must run before initEvent. onClick picks the target
 * activity by view id and starts it without finishing this screen. onDestroy detaches the
 * listeners and drops the row references.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

public class ApplicationProcessActivity extends NetworkActivity {
	private RelativeLayout mRl_mypersonnel_apply_situation;
	private RelativeLayout rl_mypersonnel_applyprecess_des;
	private RelativeLayout rl_mypersonnel_apply_submit_data_des;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_process);
		ComputeAndActionBarStyleUtils.setup(this,R.string.applicationprocess_tittle,0);
		initView();
		initEvent();
	}

	private void initEvent() {
		mRl_mypersonnel_apply_situation.setOnClickListener(this);
		rl_mypersonnel_applyprecess_des.setOnClickListener(this);
		rl_mypersonnel_apply_submit_data_des.setOnClickListener(this);
	}

	private void initView() {
		mRl_mypersonnel_apply_situation = (RelativeLayout)findViewById(R.id.rl_mypersonnel_apply_situation);
		rl_mypersonnel_applyprecess_des = (RelativeLayout)findViewById(R.id.rl_mypersonnel_applyprecess_des);
		rl_mypersonnel_apply_submit_data_des = (RelativeLayout)findViewById(R.id.rl_mypersonnel_apply_submit_data_des);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through with no action, and each case builds a fresh explicit
		// Intent.
		switch (v.getId()) {
		case R.id.rl_mypersonnel_apply_situation:
			Intent intent = new Intent(ApplicationProcessActivity.this,MyApplicationSituationActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_mypersonnel_applyprecess_des:
			Intent intent_1 = new Intent(ApplicationProcessActivity.this,HouseApplyProcessIntroduceActivity.class);
			startActivity(intent_1);
			break;
		case R.id.rl_mypersonnel_apply_submit_data_des:
			Intent intent_2 = new Intent(ApplicationProcessActivity.this,HouseApplySubmitMaterialIntroduceActivity.class);
			startActivity(intent_2);
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listeners are removed before the fields are nulled, because the fields are the only way
		// to reach the views.
		mRl_mypersonnel_apply_situation.setOnClickListener(null); 
		rl_mypersonnel_applyprecess_des.setOnClickListener(null);
		rl_mypersonnel_apply_submit_data_des.setOnClickListener(null);
		mRl_mypersonnel_apply_situation = null;
		rl_mypersonnel_applyprecess_des = null;
		rl_mypersonnel_apply_submit_data_des = null;
		System.gc();
	}
}

/*
 * Shows a note screen whose single tappable text opens DetailInfomationActivity. The launch
 * carries a custom action string and the path of a bundled HTML asset under the key
 * HouseTypeConfirmNote_url. onCreate styles the bar, finds the text view, and then attaches the
 * click listener, in that order.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

/** 
 * 类名称：HouseTypeConfirmNoteActivity
 * 类描述：房屋类型确认说明 
 */
public class HouseTypeConfirmNoteActivity extends NetworkActivity {
	/**
	 * Assigned in initView and cleared in onDestroy; onClick relies on it being set first.
	 */
	private TextView tv_house_type_confirm_note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_type_confirm_note);
		
		setUp();
		initView();
		initEvent();
	}

	private void setUp() {
		ComputeAndActionBarStyleUtils.setup(this, R.string.verify_note_tittle, 0);
	}

	private void initEvent() {
		// The activity itself is the listener, so taps arrive in onClick below.
		tv_house_type_confirm_note.setOnClickListener(this);
	}

	private void initView() {
		tv_house_type_confirm_note = (TextView) findViewById(R.id.tv_house_type_confirm_note);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tv_house_type_confirm_note:
			Intent intent = new Intent(HouseTypeConfirmNoteActivity.this, DetailInfomationActivity.class);
			// The target reads the URL back under the same key string, so both sides must use the
			// identical name.
			intent.setAction("HouseTypeConfirmNoteActivity_Action");
			intent.putExtra("HouseTypeConfirmNote_url", "file:///android_asset/index_files/index9.html");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Detaching the listener and nulling the field drop the view's link back to this activity
		// once it is destroyed.
		tv_house_type_confirm_note.setOnClickListener(null);
		tv_house_type_confirm_note = null;
		
		System.gc();
	}
}

/*
 * Lists room-set entries through XuanFangListAdapter. Tapping any entry opens
 * DetailInfomationActivity with a fixed action and the URL of one bundled asset page. onCreate
 * must call initView first, because initData and initEvent read the list through the SoftReference
 * that initView creates.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.adapter.XuanFangListAdapter;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import java.lang.ref.SoftReference;

public class ChooseRoomSetActivity extends NetworkActivity {
	private SoftReference<ListView> mListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_room_set);
		setUp();
		initView();
		initData();
		initEvent();
	}

	private void initEvent() {
		mListView.get().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent =new Intent(ChooseRoomSetActivity.this,DetailInfomationActivity.class);
				intent.setAction("ChooseRoomSetActivity_Action");
				// Position and id are ignored, so every row opens the same page.
				intent.putExtra("ChooseRoomSet_url", "file:///android_asset/index_files/index8.html");
				startActivity(intent);
			}
		});
	}

	private void setUp() {
		ComputeAndActionBarStyleUtils.setup(this,R.string.chooseroomset_tittle,0);
	}
	
	private void initData() {
		mListView.get().setAdapter(new XuanFangListAdapter(this));
	}

	private void initView() {
		mListView = new SoftReference<ListView>((ListView) findViewById(R.id.lv_1));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the reference is cleared; the adapter and click listener stay set on the list view.
		mListView = null;
		System.gc();
	}
}

/*
 * Shows the current user's publicity records in a list. onCreate sets the layout and title, finds
 * the ListView, and then sends one asynchronous request keyed by the user's identity number. The
 * result callback either binds the returned list through a row adapter or closes the screen.
 * Network failures are logged and also close the screen.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.api.request.VerifyNoteRequest;
import com.obnetor.anjuwang.api.response.LotNumNoteResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;
import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class VerifyNoteActivity extends NetworkActivity {

	private ListView mLv_verify_note;
	/**
	 * Built in initData after the request is sent; handleData sets its list and attaches it to the
	 * ListView.
	 */
	private ListAdapter<LotNumNoteResponse> mVerifyNoteAdapter;
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_note);
		setUp();
		initView();
		initData();
		
	}

	private void setUp() {
		ComputeAndActionBarStyleUtils.setup(this, R.string.verify_note_tittle, 0);
	}

	private void initView() {
		mLv_verify_note = (ListView)findViewById(R.id.lv_verify_note);  
	}

	private void initData() {
		// The request goes out before the adapter is created on the next line; handleData relies
		// on mVerifyNoteAdapter already being set when the result is delivered.
		loadNetData();
		mVerifyNoteAdapter = new ListAdapter<LotNumNoteResponse>(this) {
			
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// Row view holder: a SparseArray keyed by view id, stored as the row's tag so a
				// recycled convertView skips the findViewById calls.
				SparseArray<View> holder;
				
				if(convertView == null){
					holder = new SparseArray<View>();
					convertView = View.inflate(mContext, R.layout.verify_note_item, null);
					holder.put(R.id.tv_verify_note_batch_num, (TextView)convertView.findViewById(R.id.tv_verify_note_batch_num));
					holder.put(R.id.tv_verify_note_account_name, (TextView)convertView.findViewById(R.id.tv_verify_note_account_name));
					holder.put(R.id.tv_verify_note_id, (TextView)convertView.findViewById(R.id.tv_verify_note_id));
					holder.put(R.id.tv_verify_note_family_num, (TextView)convertView.findViewById(R.id.tv_verify_note_family_num));
					holder.put(R.id.tv_verify_note_country, (TextView)convertView.findViewById(R.id.tv_verify_note_country));
					holder.put(R.id.tv_verify_note_street, (TextView)convertView.findViewById(R.id.tv_verify_note_street));
					holder.put(R.id.tv_verify_note_special_care, (TextView)convertView.findViewById(R.id.tv_verify_note_special_care));
					convertView.setTag(holder);
				}else{
					holder = (SparseArray<View>) convertView.getTag();
				}
				
				LotNumNoteResponse bean = mList.get(position);
				((TextView)holder.get(R.id.tv_verify_note_batch_num)).setText(bean.getBatchNum());
				((TextView)holder.get(R.id.tv_verify_note_account_name)).setText(bean.getName());
				((TextView)holder.get(R.id.tv_verify_note_id)).setText(bean.getIdentityNum());
				((TextView)holder.get(R.id.tv_verify_note_family_num)).setText(bean.getLivingNum()+"");
				((TextView)holder.get(R.id.tv_verify_note_country)).setText(bean.getCounty());
				((TextView)holder.get(R.id.tv_verify_note_street)).setText(bean.getStreet());
				// 0 shows "否"; any other value shows "是".
				if(bean.getIsSpecialCare() == 0){
					((TextView)holder.get(R.id.tv_verify_note_special_care)).setText("否");
				}else{
					((TextView)holder.get(R.id.tv_verify_note_special_care)).setText("是");
				}
				return convertView;
			}
		};
		
	}
	
	private void loadNetData() {		
		mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

			@Override
			public void doStuffWithResult(ApiRequest request,
					ApiResponse<?> result) {
				
				// Only the publicity path is handled; results for other paths are ignored.
				if(request.getMethod().equals("/anjuwang/pub/selectPublicity.do")){
					Response<List<LotNumNoteResponse>> data = (Response<List<LotNumNoteResponse>>) result;
					Logger.i("VerifyNoteActivity",
							"1+++++++++++++++++++++==>"
									+ data.getBasic().getMsg()
									+ data.getBasic().getStatus());
					Logger.i("VerifyNoteActivity", "1+++++++++++++++++++++==>"
							+ data.getMessage());
					Logger.i("VerifyNoteActivity",
							"1+++++++++++++++++++++==>"
									+ data.getResultCode()
									+ data.isSuccess());
					
					// Status 1 shows the server message and fills the list. Any other status shows
					// the message and closes the screen.
					if(data.getBasic().getStatus() == 1){
						ToastMaster.popToast(VerifyNoteActivity.this, data.getBasic().getMsg());
						handleData(data.getData());
					}else{
						ToastMaster.popToast(VerifyNoteActivity.this, data.getBasic().getMsg());
						finish();
					}
				}
			}

			@Override
			public void onRequestFailed(ApiRequest request, HttpError error) {
				// Any transport or server failure for this request logs the error details and
				// closes the screen, so the user never sees an empty list that stays empty.
				if (request.getMethod().equals("/anjuwang/pub/selectPublicity.do")) {
					Logger.i("VerifyNoteActivity",
							"2----" + error.getMessage());
					Logger.i("VerifyNoteActivity",
							"2----" + error.getCauseMessage());
					Logger.i("VerifyNoteActivity", "2----" + error.getErrorCode()
							+ "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
					Logger.i("VerifyNoteActivity", "2----" + error.getHttpStatusCode());
					finish();
				}
			}
		};
		SendVerifyNoteRequest();
	}

	private void SendVerifyNoteRequest() {
		VerifyNoteRequest verifyNoteRequest = new VerifyNoteRequest();
		// The query is keyed by the logged-in user's identity number; getCurrentUser() must be
		// non-null here.
		verifyNoteRequest.setIdentityNum(AnJuWangApplication.getInstance().getCurrentUser().getIdentityfication());
		verifyNoteRequest.setType("1");
		Request request = new Request(verifyNoteRequest);
		request.setMethod("/anjuwang/pub/selectPublicity.do");
		asynRequest(request, mTaskResultPicker);
	}
	
	/**
	 * The adapter is attached only once data arrives, so the ListView has no adapter before that.
	 */
	private void handleData(List<LotNumNoteResponse> data) {
		mVerifyNoteAdapter.setList(data);
		mLv_verify_note.setAdapter(mVerifyNoteAdapter);
	}

	@Override
	protected void onDestroy() {
		// The fields are cleared after the framework teardown.
		super.onDestroy();
		mLv_verify_note = null;
		mVerifyNoteAdapter = null;
		mTaskResultPicker = null;
		System.gc();
	}
	

}

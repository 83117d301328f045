/*
 * Fetches a lot-number notice list for the signed-in user and shows it in a ListView. onCreate
 * styles the bar and finds the list; initData then builds the result callback, sends the request
 * with the user's identity number and type 2, and creates the row adapter. When the reply comes
 * back, a basic status of 1 fills the adapter and attaches it to the list, while any other status
 * shows the message and closes the screen. A failed request is logged and also closes the screen.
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
import com.obnetor.anjuwang.api.request.LotNumNoteRequest;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.api.response.LotNumNoteResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;
import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 类名称：LotNumberNoteActivity 
 * 类描述：摇号须知页面 
 */
public class LotNumberNoteActivity extends NetworkActivity {
	private ListView lv_lot_num_note;
	/**
	 * Created in initData but attached to the list only in handleData, once a successful response
	 * arrives.
	 */
	private ListAdapter<LotNumNoteResponse> mLotNumNoteAdapter;
	/**
	 * Built in loadNetData; both of its callbacks act only on requests whose method equals the
	 * publicity path.
	 */
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lot_number_note);

		setUp();
		initView();
		initData();
	}

	private void initData() {
		// handleData uses mLotNumNoteAdapter, which is assigned just after this call sends the
		// request, so the result must arrive after initData returns.
		loadNetData();

		mLotNumNoteAdapter = new ListAdapter<LotNumNoteResponse>(this) {

			@SuppressWarnings("unchecked")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each row keeps a SparseArray mapping view id to child view in its tag, so
				// findViewById runs only when a row is first inflated, not when it is recycled.
				SparseArray<View> holder;
				if (convertView == null) {
					holder = new SparseArray<View>();
					convertView = View.inflate(mContext,R.layout.lot_num_note_item, null);
					holder.put(R.id.tv_lot_num_note_account_name, convertView.findViewById(R.id.tv_lot_num_note_account_name));
					holder.put(R.id.tv_lot_num_note_id, convertView.findViewById(R.id.tv_lot_num_note_id));
					holder.put(R.id.tv_lot_num_note_special_care, convertView.findViewById(R.id.tv_lot_num_note_special_care));
					holder.put(R.id.tv_lot_num_note_program_name, convertView.findViewById(R.id.tv_lot_num_note_program_name));
					holder.put(R.id.tv_lot_num_note_house_name, convertView.findViewById(R.id.tv_lot_num_note_house_name));
					holder.put(R.id.tv_lot_num_note_sequence, convertView.findViewById(R.id.tv_lot_num_note_sequence));

					convertView.setTag(holder);
				} else {
					holder = (SparseArray<View>) convertView.getTag();
				}

				// mList is the data handed to setList in handleData; position indexes it directly.
				LotNumNoteResponse bean = mList.get(position);
				((TextView) (holder.get(R.id.tv_lot_num_note_account_name))).setText(bean.getName());				
				((TextView) (holder.get(R.id.tv_lot_num_note_id))).setText(bean.getIdentityNum());
				
				((TextView) (holder.get(R.id.tv_lot_num_note_program_name))).setText(bean.getProjectName());
				
				((TextView) (holder.get(R.id.tv_lot_num_note_house_name))).setText(bean.getHouseType());
				
				((TextView) (holder.get(R.id.tv_lot_num_note_sequence))).setText(bean.getSequence() + "");
				
				// A value of 0 shows the "no" label, and any other value shows "yes".
				if(bean.getIsSpecialCare() == 0){
					((TextView) (holder.get(R.id.tv_lot_num_note_special_care))).setText("否");
				}else{
					((TextView) (holder.get(R.id.tv_lot_num_note_special_care))).setText("是");
				}

				return convertView;
			}
		};
	}

	private void loadNetData() {
		mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
			@SuppressWarnings("unchecked")
			@Override
			public void doStuffWithResult(ApiRequest request,ApiResponse<?> result) {
				// Results for any other request method fall through untouched.
				if(request.getMethod().equals("/anjuwang/pub/selectPublicity.do")){
					// This unchecked cast holds only because the method path was matched just
					// above.
					Response<List<LotNumNoteResponse>> response = (Response<List<LotNumNoteResponse>>) result;
					Logger.i("LotNumberNoteActivity", "1+++++++++++++++++++++==>" + response.getBasic().getMsg() + response.getBasic().getStatus());
					Logger.i("LotNumberNoteActivity", "1+++++++++++++++++++++==>" + response.getMessage());
					Logger.i("LotNumberNoteActivity", "1+++++++++++++++++++++==>" + response.getResultCode() + response.isSuccess());
					
					// Both branches toast the server message; only status 1 fills the list, and
					// any other status finishes the activity.
					if (response.getBasic().getStatus() == 1) {
						ToastMaster.popToast(LotNumberNoteActivity.this,response.getBasic().getMsg());
						handleData(response.getData());

					} else {
						ToastMaster.popToast(LotNumberNoteActivity.this,response.getBasic().getMsg());
						LotNumberNoteActivity.this.finish();
					}	
				}
			}

			@Override
			public void onRequestFailed(ApiRequest request, HttpError error) {
				// A network failure for this request is logged field by field, and then the screen
				// is closed.
				if(request.getMethod().equals("/anjuwang/pub/selectPublicity.do")){
					Logger.i("LotNumberNoteActivity", "2----" + error.getMessage());
					Logger.i("LotNumberNoteActivity", "2----" + error.getCauseMessage());
					Logger.i("LotNumberNoteActivity", "2----" + error.getErrorCode()
							+ "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
					Logger.i("LotNumberNoteActivity", "2----" + error.getHttpStatusCode());
					LotNumberNoteActivity.this.finish();
				}
			}
		};

		// The picker has to exist before sending, because it is passed to asynRequest as the
		// callback.
		SendLotNumNoteRequest();
	}

	private void SendLotNumNoteRequest() {
		LotNumNoteRequest lotNumNoteRequest = new LotNumNoteRequest();
		/**身份证号*/
		lotNumNoteRequest.setIdentityNum(AnJuWangApplication.getInstance().getCurrentUser().getIdentityfication());
		/**类型*/
		lotNumNoteRequest.setType("2");

		// The request is tagged with the same path that both callbacks compare against.
		Request request = new Request(lotNumNoteRequest);
		request.setMethod("/anjuwang/pub/selectPublicity.do");
		asynRequest(request, mTaskResultPicker);
	}

	private void handleData(List<LotNumNoteResponse> data) {
		// Each successful response replaces the adapter's list and attaches the same adapter to
		// the ListView again.
		mLotNumNoteAdapter.setList(data);
		lv_lot_num_note.setAdapter(mLotNumNoteAdapter);
	}

	private void setUp() {
		ComputeAndActionBarStyleUtils.setup(this, R.string.lot_number_note_tittle, 0);
	}

	private void initView() {
		lv_lot_num_note = (ListView) findViewById(R.id.lv_lot_num_note);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops the list, the callback and the adapter after the base class has finished its
		// teardown.
		lv_lot_num_note = null;
		mTaskResultPicker = null;
		mLotNumNoteAdapter = null;
		System.gc();
	}
}

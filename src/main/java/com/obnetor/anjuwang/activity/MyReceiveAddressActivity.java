/*
 * Shows the signed-in user's saved delivery addresses in a swipe-delete list and lets the user
 * pick, edit, delete or add one. Requests go through NetworkActivity's asynRequest, and each
 * request is sent with a TaskResultPicker field that must be built first: initGetData for the list
 * and initGetDataDelete for deletes. A list reply with status 1 replaces mData and installs a new
 * adapter. The right action-bar text flips isComplete, which getView reads to show or hide each
 * row's delete icon. Tapping a row returns that address to the caller as a Serializable extra with
 * RESULT_OK.
 */
package com.obnetor.anjuwang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.adapter.ListBaseAdapter;
import com.obnetor.anjuwang.api.request.AnJuWangSellerRequest;
import com.obnetor.anjuwang.api.request.MyReceiveAddressAllRequestData;
import com.obnetor.anjuwang.api.request.ReceiveAddressDeleteRequestSData;
import com.obnetor.anjuwang.api.response.MyReceiveAddressDataResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.common.Contant;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;
import com.obnetor.anjuwang.widget.ListItemDelete;
import com.obnetor.anjuwang.widget.NewAddressToast;
import com.obnetor.anjuwang.widget.ScrollListviewDelete;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class MyReceiveAddressActivity extends NetworkActivity {
	/*
	 * 新增地址的按钮
	 */
	private RelativeLayout mNewadd_receiveaddress;
	/*
	 * 右边按钮
	 */
	private TextView mRightText;
	/*
	 * 初始化数据
	 */
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
	/*
	 * 删除数据
	 */
	private HttpTaskExecutor.TaskResultPicker mDeleteTaskResultPicker;
	/*
	 * 完成判断
	 */
	private boolean isComplete = true;
	/**
	 * Addresses currently on screen, set from the latest list reply. getView and every click
	 * handler index it directly by list position.
	 */
	private List<MyReceiveAddressDataResponse> mData;
	private ScrollListviewDelete mMy_receiveaddress_lv;
	/**
	 * setUp must run before initEvent, because initEvent attaches a listener to mRightText, which
	 * setUp fetches from the action bar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_receive_address);
		Log.d("===getProductName==", "==MyReceiveAddressActivity===");
		// 预加载
		setUp();
		//加载视图
		initView();
		// 加载数据
		initData();

		initEvent();
	}

	/*
	 * 设置pre-actionbar
	 */
	private void setUp() {
		// pre-actionbar
		ActionBar actionbar = getSupportedActionBar();
		actionbar.setLeftDrawable(R.mipmap.nav_ico_reture);
		actionbar.setActionBarColor(this.getResources().getColor(
				R.color.transparent));
		// The cast below only works if the action bar lays this view out in a RelativeLayout.
		mRightText = actionbar.getRightText();
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) mRightText
				.getLayoutParams();
		layoutparams.rightMargin = this.getResources().getDimensionPixelSize(
				R.dimen.w2);
		mRightText.setGravity(Gravity.END);
		ComputeAndActionBarStyleUtils.setup(this, R.string.my_receive_address,
				null);

		System.gc();
	}

	@Override
	protected void onRestart() {
		// Runs when the activity comes back after being stopped, for example after the new-address
		// or edit screen closes, so the list shows their changes.
		super.onRestart();
		// 加载数据
		initGetData();
		sendGetDataRequest();
	}

	private void initView() {
		mNewadd_receiveaddress = (RelativeLayout) findViewById(R.id.newadd_receiveaddress);
		mMy_receiveaddress_lv = (ScrollListviewDelete) findViewById(R.id.my_receiveaddress_lv);
	}

	/*
	 * 加载数据
	 */
	private void initData() {
		// The picker has to exist before the request, because sendGetDataRequest passes
		// mTaskResultPicker as it stands at that moment.
		initGetData();
		sendGetDataRequest();
	}

	/*
	 * 请求数据
	 */
	private void sendGetDataRequest() {
		MyReceiveAddressAllRequestData mRequestData = new MyReceiveAddressAllRequestData();

		// The list is requested for the community user id read from User.
		User user = new User();
		int id = user.getCommunityUserId();
		mRequestData.setUserId(id);

		AnJuWangSellerRequest request = new AnJuWangSellerRequest(mRequestData);
		// The pickers compare this path with request.getMethod(), so it must match the string in
		// initGetData exactly.
		request.setMethod("/orderaddress/selectAll");
		// The two-argument overload sends with the dialog flag set to true, so a progress dialog
		// shows while the request runs.
		asynRequest(request, mTaskResultPicker);
	}

	private void initGetData() {
		mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

			@SuppressWarnings("unchecked")
			@Override
			public void doStuffWithResult(ApiRequest request,
					ApiResponse<?> result) {
				if (request.getMethod().equals(
						"/orderaddress/selectAll")) {
					Response<List<MyReceiveAddressDataResponse>> mResponse = (Response<List<MyReceiveAddressDataResponse>>) result;
					// Status 1 rebuilds the list. Status 0 is only logged and leaves the current
					// list as it is. Any other status shows the load_data_fail toast.
					if (mResponse.getBasic().getStatus() == 0) {
						Logger.i("MyReceiveAddressActivity++++getStatus() == 0","1+++++++++++++++++++++==>id"
								+ String.valueOf(mResponse.getData()));
					} else if (mResponse.getBasic().getStatus() == 1) {
						Log.d("MyReceiveAddresActivity",
								"++++getStatus() == 11+++++++++++++++++++++==>id"
										+ String.valueOf(mResponse.getData()));
						
							List<MyReceiveAddressDataResponse> addressList = mResponse
									.getData();
							handlerResponseData(addressList);
						
					} else {
						ToastMaster.popToast(
								MyReceiveAddressActivity.this,
								MyReceiveAddressActivity.this.getResources().getString(R.string.load_data_fail));
					}
				}
			}

			@Override
			public void onRequestFailed(ApiRequest request, HttpError error) {
				// A transport failure on the list request is only logged, and the screen keeps
				// whatever list it had.
				if (request.getMethod().equals("/orderaddress/selectAll")) {
					Logger.i("MyReceiveAddressActivity","2----"+ error.getMessage());
					Logger.i("MyReceiveAddressActivity","2----"+ error.getCauseMessage());
					Logger.i("MyReceiveAddressActivity","2----"+ error.getErrorCode()+ "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
					Logger.i("MyReceiveAddressActivity","2----"+ error.getHttpStatusCode());
				}
			}
		};
	}

	/*
	 * 处理服务器返回的数据
	 */
	private void handlerResponseData(
			List<MyReceiveAddressDataResponse> addressList) {
		// mData is cleared before the new list is checked. A reply with no data means no
		// addresses, so it gets an empty list and adapter like any other reply.
		if (mData != null) {
			mData = null;

		}
		if (addressList == null) {
			addressList = new ArrayList<MyReceiveAddressDataResponse>();
		}
		if (addressList != null) {
			if (!addressList.isEmpty()) {
				Log.d("MyReceiveAddresActivity",
						"2----" + addressList.get(0).getAddress());
			}
			mData = addressList;
			// A fresh adapter replaces the old one instead of notifying it, so every row is
			// redrawn from the new mData.
			MyReceiveAddressAdapter adapter = new MyReceiveAddressAdapter(
					mData);
			mMy_receiveaddress_lv.setAdapter(adapter);
		}
	}

	/*
	 * 处理删除请求返回的数据
	 * 
	 * @param data
	 */
	private void handlerResponseData(Object data) {
		// Status 1 with non-null data counts as a successful delete. Status 1 with null data shows
		// the failure toast.
		if (data != null) {
			Log.d("MyReceiveAddresActivity", "----data==" + data);
			new NewAddressToast(this, "滑动删除数据成功");
			// Loaded again once the delete is done, so the list cannot come back before it.
			initGetData();
			sendGetDataRequest();
		} else {
			new NewAddressToast(this, "滑动删除数据失败");
		}

	}

	/*
	 * 删除数据请求数据
	 */
	private void sendGetDataRequestDelete(int addressId) {
		ReceiveAddressDeleteRequestSData mRequestData = new ReceiveAddressDeleteRequestSData();
		// The server takes the address id as a string.
		mRequestData.setOrderAddressId(String.valueOf(addressId));

		AnJuWangSellerRequest request = new AnJuWangSellerRequest(mRequestData);
		request.setMethod("/orderaddress/delete");
		// mDeleteTaskResultPicker must already be set by initGetDataDelete.
		asynRequest(request, mDeleteTaskResultPicker);
	}

	/*
	 * 删除数据请求数据
	 */
	private void initGetDataDelete() {
		mDeleteTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

			@SuppressWarnings("unchecked")
			@Override
			public void doStuffWithResult(ApiRequest request,
					ApiResponse<?> result) {
				if (request.getMethod().equals(
						"/orderaddress/delete")) {
					Response<Object> mResponse = (Response<Object>) result;
					// This uses the same status rules as the list picker: 0 is logged, 1 goes to
					// the Object overload of handlerResponseData, and any other value toasts
					// load_data_fail.
					if (mResponse.getBasic().getStatus() == 0) {
						Logger.i("MyReceiveAddressActivity++++getStatus() == 0",
								"1+++++++++++++++++++++==>id"
										+ mResponse.getData());
					} else if (mResponse.getBasic().getStatus() == 1) {
						Logger.i("MyReceiveAddressActivity++++getStatus() == 1",
								"1+++++++++++++++++++++==>id"
										+ mResponse.getData());
						Object data = mResponse.getData();
						handlerResponseData(data);
					} else {
						ToastMaster.popToast(
								MyReceiveAddressActivity.this,
								MyReceiveAddressActivity.this.getResources().getString(R.string.load_data_fail));
					}
				}
			}

			@Override
			public void onRequestFailed(ApiRequest request, HttpError error) {
				if (request.getMethod().equals(
						"/orderaddress/delete")) {
					Logger.i("MyReceiveAddressActivity","2----"+ error.getMessage());
					Logger.i("MyReceiveAddressActivity","2----"+ error.getCauseMessage());
					Logger.i("MyReceiveAddressActivity","2----"+ error.getErrorCode()+ "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
					Logger.i("MyReceiveAddressActivity","2----"+ error.getHttpStatusCode());
					// Unlike a failed list load, a failed delete request also tells the user.
					new NewAddressToast(MyReceiveAddressActivity.this, "滑动删除数据失败");
				}
			}
		};
	}

	/*
	 * 绑定监听事件
	 */
	private void initEvent() {
		// Clicks on the new-address button go to this activity's onClick override.
		mNewadd_receiveaddress.setOnClickListener(this);

		mMy_receiveaddress_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is used directly as an index into mData, so the adapter's rows must
				// line up with mData.
				String addresss = mData.get(position).getAddress();
				Log.d("item传递的地址为：", "address==" + addresss);

				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putSerializable(Contant.NEW_ADDRESS, mData.get(position));

				//발송하려면 bundle을 intent에 놓는다
				intent.putExtras(b);

				// The caller receives the chosen address under Contant.NEW_ADDRESS with RESULT_OK,
				// and finish() returns control to it.
				setResult(Activity.RESULT_OK, intent);
				// 关闭Activity
				finish();

				// When mData is not empty, the same result is set again and finish() is called a
				// second time.
				if (mData.size() == 0) {
				} else {
					String address = mData.get(position).getAddress();
					Log.d("item传递的地址为：", "address==" + address);


					setResult(Activity.RESULT_OK, intent);
					// 关闭Activity
					finish();
				}
			}
		});

		mRightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isComplete true means normal mode. The first tap enters edit mode: the title
				// switches to the complete label, the add button is hidden and delete icons
				// appear. The next tap reverses all of this.
				if (isComplete) {
					isComplete = false;
					ComputeAndActionBarStyleUtils
							.setup(MyReceiveAddressActivity.this,
									R.string.my_receive_address,
									Contant.my_receiveaddress_righttitle_complete);
					mNewadd_receiveaddress.setVisibility(View.INVISIBLE);
					// A new adapter forces every row to go through getView again, where it reads
					// the new isComplete value.
					MyReceiveAddressAdapter adapter = new MyReceiveAddressAdapter(
							mData);
					mMy_receiveaddress_lv.setAdapter(adapter);
				} else {
					isComplete = true;
					ComputeAndActionBarStyleUtils.setup(
							MyReceiveAddressActivity.this,
							R.string.my_receive_address,
							Contant.my_receiveaddress_righttitle);
					mNewadd_receiveaddress.setVisibility(View.VISIBLE);
					MyReceiveAddressAdapter adapter = new MyReceiveAddressAdapter(
							mData);
					mMy_receiveaddress_lv.setAdapter(adapter);
				}
			}
		});
	}

	// 打开新增地址页面
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// No result is expected back. The list refreshes through onRestart when this activity
		// returns to the foreground.
		case R.id.newadd_receiveaddress:
			Intent intent = new Intent(this,
					CommunityNewAddAddressActivity.class);
			startActivity(intent);
			break;
		}
	}

	/*
	 * 适配器
	 * 
	 */
	class MyReceiveAddressAdapter extends ListBaseAdapter {
		public MyReceiveAddressAdapter(List datas) {
			super(datas);
		}

		/**
		 * Rows reuse convertView through the ViewHolderDetail tag, so the findViewById lookups
		 * happen only once per inflated row.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolderDetail myViewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(MyReceiveAddressActivity.this,
						R.layout.my_receive_address_item, null);

				myViewHolder = new ViewHolderDetail();

				myViewHolder.mTv_item_name = (TextView) convertView
						.findViewById(R.id.tv_item_name);
				myViewHolder.mTv_item_address = (TextView) convertView
						.findViewById(R.id.tv_item_address);

				myViewHolder.rl_delete_item = (RelativeLayout) convertView
						.findViewById(R.id.rl_delete_item);// 删除

				myViewHolder.iv_item_icon_edit = (ImageView) convertView
						.findViewById(R.id.iv_item_icon_edit);// 编辑图标

				myViewHolder.iv_delete_icon = (ImageView) convertView
						.findViewById(R.id.iv_delete_icon);// 删除图标

				myViewHolder.list_item_remove_delete = (ListItemDelete) convertView
						.findViewById(R.id.list_item_remove_delete);// 列表项叉叉

				// 给view加上tag标签
				convertView.setTag(myViewHolder);

			} else {
				myViewHolder = (ViewHolderDetail) convertView.getTag();
			}
			// Rows are filled only while position is inside mData, because the removal below can
			// shrink the list during drawing.
			if (position < mData.size()) {
				String sourceStr = mData.get(position).getAddress();
				// The address is split on the full-width colon "：". For "A：B：C：D：E" the name line
				// shows "A B C" and the address line shows "D E".
				String[] sourceStrArray = sourceStr.split("：");
				if (sourceStrArray.length == 5) {
					myViewHolder.mTv_item_name.setText(sourceStrArray[0]
							+ " " + sourceStrArray[1] + " "
							+ sourceStrArray[2]);
					myViewHolder.mTv_item_address.setText(sourceStrArray[3]
							+ " " + sourceStrArray[4]);
				} else {
					// An entry that does not split into exactly five parts is dropped from mData,
					// and the list redraws without it.
					mData.remove(position);
					notifyDataSetChanged();
				}
			}
			// The delete icon is shown only in edit mode (isComplete false). The other controls
			// are visible in both modes.
			if (isComplete) {
				myViewHolder.iv_delete_icon.setVisibility(View.GONE);
			} else {
				myViewHolder.iv_delete_icon.setVisibility(View.VISIBLE);
			}

			// 处理列表项删除图标点击
			myViewHolder.rl_delete_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 删除数据
					if (position < mData.size()) {
						// The delete and a fresh list load are both sent here; the delete reply
						// loads the list once more.
						int orderAddressId = mData.get(position).getOrderAddressId();

						// 加载数据
						initGetDataDelete();
						sendGetDataRequestDelete(orderAddressId);
						// 加载数据
						initGetData();
						sendGetDataRequest();
					}
				}
			});

			// 编辑
			myViewHolder.iv_item_icon_edit
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The edit screen receives the whole entry under
							// Contant.EDITE_ADDRESS, and onRestart reloads the list when it
							// closes.
							Intent intent = new Intent(
									MyReceiveAddressActivity.this,
									CommunityEditReceiveAddressActivity.class);
							Bundle b = new Bundle();
							b.putSerializable(Contant.EDITE_ADDRESS, mData.get(position));

							// 发送时，将bundle置于intent
							intent.putExtras(b);
							startActivity(intent);
						}
					});

			// 删除
			myViewHolder.iv_delete_icon
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
			return convertView;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view and data references are cleared after the superclass's onDestroy has run.
		mNewadd_receiveaddress = null;
		if (mData != null) {
			mData = null;
		}
		finish();
	}

	/*
	 * 列表项内部
	 */
	class ViewHolderDetail {

		/**
		 * Holds one row's child views, found once when the row is inflated and stored as the row's
		 * tag.
		 */
		TextView mTv_item_name;
		TextView mTv_item_address;
		ImageView iv_item_icon_edit, iv_delete_icon;

		ListItemDelete list_item_remove_delete;
		RelativeLayout rl_delete_item;
	}
}

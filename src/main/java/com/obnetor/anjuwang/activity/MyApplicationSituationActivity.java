/*
 * Shows how far the current user's application has progressed. onCreate finds four step icons,
 * then initData builds a result picker and sends one asynchronous state request through
 * NetworkActivity.asynRequest. The picker matches the response by its method path. When the status
 * is 1 and the code is non-null, it passes the code to handleApplyStateData, which swaps one step
 * icon. initView must run before initData, because the callbacks write into the icon fields.
 */
package com.obnetor.anjuwang.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.HouseApplyInventoryCheckRequest;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.api.response.ApplictionStateDataResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class MyApplicationSituationActivity extends NetworkActivity {
	private ImageView mIv_my_situation_step1;
	private ImageView mIv_my_situation_step2;
	private ImageView mIv_my_situation_step4;
	private ImageView mIv_my_situation_step7;
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_application_situation);
		ComputeAndActionBarStyleUtils.setup(this,R.string.my_application_situation_tittle,0);

		initView();
		initData();
	}

	private void initData() {

		// The picker must be assigned before SendApplyStateRequest runs, because that call passes
		// mTaskResultPicker to asynRequest.
		mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

			@Override
			public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
				// Responses are matched by method path, so this string must stay equal to the one
				// set in SendApplyStateRequest.
				if (request.getMethod().equals("/anjuwang/apply/getIdentityNumState.do")) {
					//查询申请状态
					Response<ApplictionStateDataResponse> response = (Response<ApplictionStateDataResponse>) result;
					// Only status 1 counts as success; any other status is dropped, and the icons
					// keep their layout defaults.
					if (response.getBasic().getStatus() == 1) {
						Logger.i("MyApplicationSituationActivity", response.getData().getCode());
						//处理申请状态
						if (response.getData().getCode() != null) {
							handleApplyStateData(response.getData().getCode());
						}
					}
				}
			}

			@Override
			public void onRequestFailed(ApiRequest request, HttpError error) {
				// A failure is only logged and leaves every icon unchanged.
				if (request.getMethod().equals("/anjuwang/apply/getIdentityNumState.do")) {
				Logger.i("MyApplicationSituationActivity", "1----" + error.getMessage());
				Logger.i("MyApplicationSituationActivity", "1----" + error.getCauseMessage());
				Logger.i("MyApplicationSituationActivity", "1----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
				Logger.i("MyApplicationSituationActivity", "1----" + error.getHttpStatusCode());
				}

			}
		};

		SendApplyStateRequest();
	}

	/**
	 * Each code lights exactly one icon: "0" step 2, "1" step 4, "2" step 7, "3" step 1. "999"
	 * lights step 1 only when the user's submit state is "1", and any other code changes nothing.
	 */
	private void handleApplyStateData(String state) {
		//根据申请状态点亮对应步骤的图标
		switch (state) {
			case "0":
				mIv_my_situation_step2.setImageResource(R.mipmap.pic_shenhe);
				break;
			case "1":
				mIv_my_situation_step4.setImageResource(R.mipmap.pic_lunhou);
				break;
			case "2":
				mIv_my_situation_step7.setImageResource(R.mipmap.pic_hetong);
				break;
			case "3":
				mIv_my_situation_step1.setImageResource(R.mipmap.pic_shenqing);
				break;
			case "999":
				if ("1".equals(AnJuWangApplication.getInstance().getCurrentUser().getSubmitState())) {
					mIv_my_situation_step1.setImageResource(R.mipmap.pic_shenqing);
				}
				break;
		}
	}

	private void initView() {
		mIv_my_situation_step1 = (ImageView) findViewById(R.id.iv_my_situation_step1);
		mIv_my_situation_step2 = (ImageView) findViewById(R.id.iv_my_situation_step2);
		mIv_my_situation_step4 = (ImageView) findViewById(R.id.iv_my_situation_step4);
		mIv_my_situation_step7 = (ImageView) findViewById(R.id.iv_my_situation_step7);
	}


	private void SendApplyStateRequest() {
		// Without a user id, no request is sent, so the screen keeps its default icons.
		String id = AnJuWangApplication.getInstance().getCurrentUser().getId();
		if (id != null) {
			HouseApplyInventoryCheckRequest houseApplyInventoryCheckRequest = new HouseApplyInventoryCheckRequest();
			houseApplyInventoryCheckRequest.setId(id);
			Request request = new Request(houseApplyInventoryCheckRequest);
			request.setMethod("/anjuwang/apply/getIdentityNumState.do");
			asynRequest(request, mTaskResultPicker);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIv_my_situation_step1 = null;
		mIv_my_situation_step2 = null;
		mIv_my_situation_step4 = null;
		mIv_my_situation_step7 = null;
		mTaskResultPicker = null;
		System.gc();
	}
}

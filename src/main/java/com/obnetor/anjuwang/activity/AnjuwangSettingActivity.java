/*
 * Settings screen with a push-message toggle and a logout button. A logout click must pass a
 * one-second throttle and a check that the current user has an id. Then exitAccountRequest sends
 * the user id to "/anjuwang/login/exit.do" through asynRequest, using the result picker built in
 * initData, and disables the button. The picker branches on the response's basic status: 1 clears
 * the stored identity and returns RESULT_OK to the caller, 2 clears it and opens the login screen,
 * and anything else only shows the server message. Every outcome, including a failed request,
 * re-enables the button.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.api.request.HouseApplyInventoryCheckRequest;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.customview.MessagePushToggle;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class AnjuwangSettingActivity extends NetworkActivity{
	private MessagePushToggle mActivity_setting_message_push_toggle;
	/**
	 * Flipped on each toggle click after being passed to setToggle, so the toggle receives the
	 * value from before the flip: the first click passes false, the second passes true.
	 */
	private boolean mturn_on = false;
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
	private Button mBt_my_account_fragment_quit;
	/**
	 * -1 marks that no logout click has been recorded yet, so the first click is never throttled.
	 */
	private long lastClickTime = -1L;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ComputeAndActionBarStyleUtils.setup(this,R.string.setting,0);
		initView();
		initData();
		initEvent();
	}
	
	private void initData() {
		// Both callbacks compare the request method to the logout path, so results for other
		// requests routed through this picker are ignored.
		mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker()
		{
			@Override
            @SuppressWarnings("unchecked")
			public void doStuffWithResult(ApiRequest request, ApiResponse<?> result)
			{
				if(request.getMethod().equals("/anjuwang/login/exit.do")){ 
					Response response = (Response)result;
					Logger.i("AnjuwangSettingActivity", "3+++++++++++++++++++++==>"+response.getBasic().getMsg()+response.getBasic().getStatus());
					Logger.i("AnjuwangSettingActivity", "3+++++++++++++++++++++==>"+response.getMessage());
					Logger.i("AnjuwangSettingActivity", "3+++++++++++++++++++++==>"+response.getResultCode()+response.isSuccess());
					// Status 1 clears the id, username and phone and resets the community user id
					// to 0. It then finishes with RESULT_OK and "check_home" set to
					// R.id.content_rb_home. A null id is what onClick treats as logged out.
					if(response.getBasic().getStatus()==1){
						ToastMaster.popToast(AnjuwangSettingActivity.this, getResources().getString(R.string.anjuwang_exit_login_success));
						//访问成功——无需对返回的数据进行解析
						//1、清除user的用户名、ID——userName,phoneNumber
						User user = AnJuWangApplication.getInstance().getCurrentUser();
						user.storeId(null);
						user.storeUsername(null);
						user.storePhoneNumber(null);
						user.storeCommunity_user_id(0);
						//2、回到首页
						Intent intent = new Intent();
						intent.putExtra("check_home", R.id.content_rb_home);
						AnjuwangSettingActivity.this.setResult(RESULT_OK, intent);
						AnjuwangSettingActivity.this.finish();
						mBt_my_account_fragment_quit.setEnabled(true);
					}else if(response.getBasic().getStatus()==2){
						ToastMaster.popToast(AnjuwangSettingActivity.this, response.getBasic().getMsg());
						//1、清除user的用户名、ID——userName,phoneNumber
						User user = AnJuWangApplication.getInstance().getCurrentUser();
						user.storeId(null);
						user.storeUsername(null);
						user.storePhoneNumber(null);
						user.storeIdentityfication(null);
						//2、跳转到登陆界面
						Intent intent =new Intent(AnjuwangSettingActivity.this,AnJuWangLoginActivity.class);
						startActivity(intent);
						mBt_my_account_fragment_quit.setEnabled(true);
					}else{
						ToastMaster.popToast(AnjuwangSettingActivity.this, response.getBasic().getMsg());
						mBt_my_account_fragment_quit.setEnabled(true);
					}
				}
			}

			@Override
            @SuppressWarnings("rawtypes")
			public void onRequestFailed(ApiRequest request, HttpError error)
			{
				if(request.getMethod().equals("/anjuwang/login/exit.do")){
					Logger.i("AnjuwangSettingActivity", "4----"+error.getErrorCode()+"^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
					Logger.i("AnjuwangSettingActivity", "2----"+error.getMessage());
					Logger.i("AnjuwangSettingActivity", "2----"+error.getCauseMessage());
					Logger.i("AnjuwangSettingActivity", "2----"+error.getErrorCode());
					Logger.i("AnjuwangSettingActivity", "2----"+error.getHttpStatusCode());
					// Apart from logging, the failure path only undoes the disable done in
					// exitAccountRequest.
					mBt_my_account_fragment_quit.setEnabled(true);
				}
			}
		};
		System.gc();
	}

	private void initEvent() {
		mActivity_setting_message_push_toggle.setOnClickListener(this);
		mBt_my_account_fragment_quit.setOnClickListener(this);
	}

	private void initView() {
		mActivity_setting_message_push_toggle = (MessagePushToggle)findViewById(R.id.activity_setting_message_push_toggle);
		mBt_my_account_fragment_quit = (Button)findViewById(R.id.bt_my_account_fragment_quit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_setting_message_push_toggle:
			mActivity_setting_message_push_toggle.setToggle(mturn_on);
			mturn_on = !mturn_on;
			break;
		case R.id.bt_my_account_fragment_quit:
			long timePassed = System.currentTimeMillis()-lastClickTime;
			// Example: the last recorded click is at 10000 ms and the next comes at 10800 ms,
			// giving 800 ≤ 1000, so it is refused and the stamp moves to 10800. Repeated taps
			// therefore keep pushing the window forward.
			if(lastClickTime!=-1L && timePassed<=1000){
				/**操作过于频繁*/
				ToastMaster.shortToast("操作过于频繁，请稍后在试");
				lastClickTime = System.currentTimeMillis();
				return;
			}
			//1、判断是否登录
			if(AnJuWangApplication.getInstance().getCurrentUser().getId()==null){
				ToastMaster.shortToast("没有账号登录");
				break;
			}else{
				//2-1、联网请求退出账号的信息
				exitAccountRequest();
				lastClickTime = System.currentTimeMillis();
			}
			break;
		}
	}
	private void exitAccountRequest() {
		// This request type is used here only to carry the user id.
		HouseApplyInventoryCheckRequest requestData = new HouseApplyInventoryCheckRequest();
		requestData.setId(AnJuWangApplication.getInstance().getCurrentUser().getId());
		Request request = new Request(requestData);
		request.setMethod("/anjuwang/login/exit.do");
		asynRequest(request, mTaskResultPicker);
		// Stays disabled until one of the picker callbacks handles the logout reply.
		mBt_my_account_fragment_quit.setEnabled(false);
	}
    @Override
	protected void onDestroy() {
		super.onDestroy();
    	mActivity_setting_message_push_toggle.setOnClickListener(null);
    	mBt_my_account_fragment_quit.setOnClickListener(null);
    	mActivity_setting_message_push_toggle = null;
		mBt_my_account_fragment_quit = null;
		mTaskResultPicker = null;
		System.gc();
	}
}

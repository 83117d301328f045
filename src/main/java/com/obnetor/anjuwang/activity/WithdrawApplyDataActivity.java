/*
 * Screen for withdrawing submitted application materials after confirming an SMS code. It shows
 * the current user's phone number, and ValidateActivity handles requesting the code and filling
 * mVeryfyData. On the confirm tap, a one-second debounce runs first. filterInputData then checks
 * the phone and the typed code against mVeryfyData and builds a CancelApplyDataRequest, which
 * cancelApplyDataRequest sends with the button disabled until a reply. If the withdrawal succeeds,
 * the stored user identity is cleared and a result is returned to the caller.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;
import com.obnetor.anjuwang.api.request.CancelApplyDataRequest;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;
import com.obnetor.anjuwang.utils.VeryfyUtils;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * 撤销申请材料的界面
 *
 */
public class WithdrawApplyDataActivity extends ValidateActivity {
	
	private Button bt_cancel_applydata_determine_cancel;
	private TextView mTv_cancel_apply_data_phone;
	private EditText et_cancel_apply_data_veryfy;
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
	private CancelApplyDataRequest mCancelApplyDataRequest;
	/**
	 * Time in milliseconds of the last confirm tap, or -1 before the first one; used for the
	 * debounce in onClick.
	 */
	private long lastClickTime = -1;
	
	@Override
	protected int getValidateCodeButtonId() {
		// The parent binds this view in onStart to request the SMS code.
		return R.id.tv_registergetverify;
	}

	@Override
	protected String getPhoneNumber() {
		// Returns null when the shown number is not a mobile number; the parent's
		// validatePhoneNumber then shows the "enter phone number" toast and sends nothing.
		return VeryfyUtils.isMobile(mTv_cancel_apply_data_phone.getText().toString()) ?
					mTv_cancel_apply_data_phone.getText().toString() : null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_apply_material);
		
		ComputeAndActionBarStyleUtils.setup(this, R.string.withdraw_apply_data_tittle, 0);
		
		initView();
		initData();
		initEvent();
	}
	
	private void initData() {
		mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {

			@Override
			public void doStuffWithResult(ApiRequest request,
					ApiResponse<?> result) {
				if (request.getMethod().equals("/anjuwang/apply/cancelApply.do")) {
					Response data = (Response) result;
					Logger.i("WithdrawApplyDataActivity",
							"1+++++++++++++++++++++==>"
									+ data.getBasic().getMsg()
									+ data.getBasic().getStatus());
					Logger.i("WithdrawApplyDataActivity", "1+++++++++++++++++++++==>"
							+ data.getMessage());
					Logger.i("WithdrawApplyDataActivity",
							"1+++++++++++++++++++++==>"
									+ data.getResultCode()
									+ data.isSuccess());
					
					// Status 1 clears the user's stored id, name, phone and identity, then returns
					// RESULT_OK with the home tab's id under "check_home_WithdrawApplyData" and
					// closes the screen.
					if(data.getBasic().getStatus() == 1){
						ToastMaster.popToast(WithdrawApplyDataActivity.this, WithdrawApplyDataActivity.this.getResources().getString(R.string.anjuwang_cancel_apply_data_success));
						User user = AnJuWangApplication.getInstance().getCurrentUser();
						user.storeId(null);
						user.storeUsername(null);
						user.storePhoneNumber(null);
						user.storeIdentityfication(null);
						Intent intent = new Intent();
						intent.putExtra("check_home_WithdrawApplyData", R.id.content_rb_home);
						setResult(RESULT_OK, intent);
						
						bt_cancel_applydata_determine_cancel.setClickable(true);
						finish();
					}else if(data.getBasic().getStatus() == 2){
						ToastMaster.popToast(WithdrawApplyDataActivity.this, data.getBasic().getMsg());
						bt_cancel_applydata_determine_cancel.setClickable(true);
						finish();
					}else{
						ToastMaster.popToast(WithdrawApplyDataActivity.this, data.getBasic().getMsg());
						bt_cancel_applydata_determine_cancel.setClickable(true);
					}
					
				}
			}

			@Override
			public void onRequestFailed(ApiRequest request, HttpError error) {
				if (request.getMethod().equals("/anjuwang/apply/cancelApply.do")) {
					Logger.i("WithdrawApplyDataActivity", "1----" + error.getMessage());
					Logger.i("WithdrawApplyDataActivity", "1----" + error.getCauseMessage());
					Logger.i("WithdrawApplyDataActivity", "1----" + error.getErrorCode());
					Logger.i("WithdrawApplyDataActivity", "1----" + error.getHttpStatusCode());

					// Re-enables the button that cancelApplyDataRequest disabled so the user can
					// retry after a network error.
					bt_cancel_applydata_determine_cancel.setClickable(true);
				}
			}
		};

		System.gc();
	}

	private void initView() {
		mTv_cancel_apply_data_phone = (TextView)findViewById(R.id.tv_cancel_apply_data_phone);  //用户手机号
		mTv_cancel_apply_data_phone.setText(AnJuWangApplication.getInstance().getCurrentUser().getPhoneNumber());
		et_cancel_apply_data_veryfy = (EditText)findViewById(R.id.et_cancel_apply_data_veryfy);  //用户输入的验证码
		bt_cancel_applydata_determine_cancel = (Button)findViewById(R.id.bt_cancel_applydata_determine_cancel); //确定撤销申请材料的按钮
	}
	
	private void initEvent() {
		// setOnClickListener(this) passes the activity itself, and onClick below handles the tap.
		bt_cancel_applydata_determine_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancel_applydata_determine_cancel:
			long timePassed = System.currentTimeMillis()
					- lastClickTime;
		// Every tap updates lastClickTime, including blocked ones, so steady tapping stays
		// blocked. With taps at 0, 800 and 1500 ms, only the first goes through, because 800 ms
		// and then 700 ms are both within 1000 ms.
		if (lastClickTime != -1
				&& timePassed <= 1000) {
			ToastMaster.shortToast("操作过于频繁，请稍后在试");
			lastClickTime = System
				.currentTimeMillis();
			break;
		}
			// The request is sent only when filterInputData has built mCancelApplyDataRequest from
			// valid input.
			if (filterInputData()) {
				cancelApplyDataRequest();
			}
			lastClickTime = System
					.currentTimeMillis();
			break;
		default:
			break;
		}
	}
	
	/**
	 * @description 发送cancelApplyDataRequest请求
	 */
	private void cancelApplyDataRequest() {
		// The field stays null until filterInputData succeeds once.
		if (mCancelApplyDataRequest != null) {
			Request request = new Request(mCancelApplyDataRequest);
			request.setMethod("/anjuwang/apply/cancelApply.do");
			asynRequest(request, mTaskResultPicker);
			// Disabled until either result callback sets it clickable again, so a second
			// withdrawal cannot be sent while one is pending.
			bt_cancel_applydata_determine_cancel.setClickable(false);
		}
	}
	
	/**
	 * 判断用户是否输入正确的手机号和短信验证码，若正确再创建撤销申请的请求
	 * 
	 * @return 判断用户输入是否正确的boolean值，false表示错误，true表示正确
	 */
	private boolean filterInputData() {
		boolean flag = false;
		if (!VeryfyUtils.isMobile(mTv_cancel_apply_data_phone.getText()
				.toString())) {
			Toast.makeText(this, "手机号有误", Toast.LENGTH_SHORT).show();
		} else if (mVeryfyData == null) {
			Toast.makeText(this, "请先获取短信验证码", Toast.LENGTH_SHORT).show();
			et_cancel_apply_data_veryfy.setFocusable(true);
		} else if (et_cancel_apply_data_veryfy.getText().toString().length() == 6
				&& mVeryfyData.getCode().equals(
						et_cancel_apply_data_veryfy.getText().toString())) {
			// A new request object is built on each valid tap, holding the shown phone number and
			// the typed code.
			mCancelApplyDataRequest = new CancelApplyDataRequest();
			mCancelApplyDataRequest.setMobilePhoneNum(mTv_cancel_apply_data_phone.getText().toString());
			mCancelApplyDataRequest.setCode(et_cancel_apply_data_veryfy.getText().toString());
			flag = true;
		} else {
			Toast.makeText(this, "短信验证码输入错误，请重新输入", Toast.LENGTH_SHORT)
					.show();
			et_cancel_apply_data_veryfy.setFocusable(true);
		}
		return flag;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The click listener is cleared and the references are dropped after the parent's
		// teardown, which has already cancelled the countdown tick.
		bt_cancel_applydata_determine_cancel.setOnClickListener(null);
		
		mTv_cancel_apply_data_phone = null;
		et_cancel_apply_data_veryfy = null;
		mTaskResultPicker = null;
		bt_cancel_applydata_determine_cancel = null;
		mCancelApplyDataRequest = null;
		System.gc();
		
	}
}

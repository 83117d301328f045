/*
 * Screen for changing the account's phone number, built on ValidateActivity through the
 * code-button id and phone-number overrides and the inherited mVeryfyData field. The old number is
 * read from the current user into a text view. A confirm click must pass a one-second throttle;
 * filterInputData then checks the inputs in order and builds mChangePhoneNumRequest only when all
 * of them pass. changePhoneNumRequest sends that object to "/anjuwang/login/updMobilePhone.do" and
 * disables the confirm button. On status 1 the picker from initData stores the new number and
 * finishes; otherwise it shows the server message and re-enables the button.
 */
package com.obnetor.anjuwang.activity;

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
import com.obnetor.anjuwang.api.request.ChangePhoneNumRequest;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;
import com.obnetor.anjuwang.utils.VeryfyUtils;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class ChangePhoneNumActivity extends ValidateActivity{
	private TextView tv_change_phonenum_old_value;
	private EditText et_change_phonenum_message_veryfynum;
	private EditText et_reset_phonenum;
	private EditText et_sure_phonenum;
	private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
	private Button bt_anjuwang_change_phonenum_confirm;
	/**
	 * Set only by a successful filterInputData and kept afterwards; changePhoneNumRequest sends
	 * nothing while it is null.
	 */
	private ChangePhoneNumRequest mChangePhoneNumRequest;
	private long lastClickTime = -1L;

	@Override
	protected int getValidateCodeButtonId() {
		// Gives the superclass the layout id of the get-verification-code view.
		return R.id.tv_change_phonenum_registergetverify;
	}
	@Override
	protected String getPhoneNumber() {		
		// Gives the superclass the displayed old number only when it passes isMobile, and null
		// otherwise.
		return VeryfyUtils.isMobile(tv_change_phonenum_old_value.getText().toString()) ? 	tv_change_phonenum_old_value.getText().toString() : null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone_num);
		setUp();
		initView();
		initData();
		initEvent();
	}
	
	private void initEvent() {
		bt_anjuwang_change_phonenum_confirm.setOnClickListener(this);
	}

	private void initData() {
		mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker()
		{
			@Override
            @SuppressWarnings("unchecked")
			public void doStuffWithResult(ApiRequest request, ApiResponse<?> result)
			{
				// Both callbacks ignore requests whose method is not the phone-change path.
				if(request.getMethod().equals("/anjuwang/login/updMobilePhone.do")){ 
					Response response = (Response)result;
					Logger.i("ChangePhoneNumActivity", "1+++++++++++++++++++++==>"+response.getBasic().getMsg()+response.getBasic().getStatus());
					Logger.i("ChangePhoneNumActivity", "1+++++++++++++++++++++==>"+response.getMessage());
					Logger.i("ChangePhoneNumActivity", "1+++++++++++++++++++++==>"+response.getResultCode()+response.isSuccess());
					if(response.getBasic().getStatus()==1){
						ToastMaster.popToast(ChangePhoneNumActivity.this, getResources().getString(R.string.anjuwang_change_phonenum_success));
						User user = AnJuWangApplication.getInstance().getCurrentUser();
						// The confirmed number is read from the input field when the reply
						// arrives; filterInputData required it to equal the new-number field.
						user.storePhoneNumber(et_sure_phonenum.getText().toString());
						// Success closes the screen, so only the other branch re-enables the
						// button.
						ChangePhoneNumActivity.this.finish();//不开启新的界面
					}else{
						ToastMaster.popToast(ChangePhoneNumActivity.this, response.getBasic().getMsg());
						bt_anjuwang_change_phonenum_confirm.setEnabled(true);
					}
				}
			}

			@Override
            @SuppressWarnings("rawtypes")
			public void onRequestFailed(ApiRequest request, HttpError error)
			{
				if(request.getMethod().equals("/anjuwang/login/updMobilePhone.do")){
					Logger.i("ChangePhoneNumActivity", "1----"+error.getMessage());
					Logger.i("ChangePhoneNumActivity", "1----"+error.getCauseMessage());
					Logger.i("ChangePhoneNumActivity", "1----"+error.getErrorCode());
					Logger.i("ChangePhoneNumActivity", "1----"+error.getHttpStatusCode());
					// Re-enabled so the user can retry after a network failure.
					bt_anjuwang_change_phonenum_confirm.setEnabled(true);
				}
			}
		};
	}

	private void initView() {
		tv_change_phonenum_old_value = (TextView) findViewById(R.id.tv_change_phonenum_old_value);
		// Filled once here from the current user. Later checks and the request use this displayed
		// text as the old number.
		tv_change_phonenum_old_value.setText(AnJuWangApplication.getInstance().getCurrentUser().getPhoneNumber());
		et_change_phonenum_message_veryfynum = (EditText) findViewById(R.id.et_change_phonenum_message_veryfynum);
		et_reset_phonenum = (EditText) findViewById(R.id.et_reset_phonenum);
		et_sure_phonenum = (EditText) findViewById(R.id.et_sure_phonenum);
		bt_anjuwang_change_phonenum_confirm = (Button) findViewById(R.id.bt_anjuwang_change_phonenum_confirm);
	}

	private void setUp() {
		ComputeAndActionBarStyleUtils.setup(this,R.string.change_phonenum_tittle,0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_anjuwang_change_phonenum_confirm:
			long timePassed = System.currentTimeMillis()-lastClickTime;
			// Same throttle as the settings screen: a click within 1000 ms of the previous
			// recorded one, for example 700 ms later, is refused and restarts the window.
			if(lastClickTime!=-1L && timePassed<=1000){
				/**操作过于频繁*/
				ToastMaster.shortToast("操作过于频繁，请稍后在试");
				lastClickTime = System.currentTimeMillis();
				return;
			}
			//1、本地验证
			if(filterInputData()){
				changePhoneNumRequest();
			}
			// Recorded whether or not validation passed, so a rejected attempt also starts the
			// one-second window.
			lastClickTime = System.currentTimeMillis();
			break;
		}
	}

	private void changePhoneNumRequest() {
		if(mChangePhoneNumRequest != null)
		{
			Request request = new Request(mChangePhoneNumRequest);
			request.setMethod("/anjuwang/login/updMobilePhone.do");
			asynRequest(request, mTaskResultPicker);
			// Disabled until a callback handles the reply.
			bt_anjuwang_change_phonenum_confirm.setEnabled(false);
		}
	}
	/**
	 * 校验原手机号、新手机号、确认手机号和短信验证码，通过后生成修改手机号的请求
	 * @return 输入是否有效
	 */
	private boolean filterInputData(){
		//1、原手机号
		if(!VeryfyUtils.isMobile(tv_change_phonenum_old_value.getText().toString())){
			// Checks run in order. The first failure shows its toast and returns false, leaving
			// any earlier mChangePhoneNumRequest untouched.
			Toast.makeText(this, "原手机号有误", Toast.LENGTH_SHORT).show();
			return false;
		}
		//2、新手机号
		else if(!VeryfyUtils.isMobile(et_reset_phonenum.getText().toString()) || 
				et_reset_phonenum.getText().toString().equals(tv_change_phonenum_old_value.getText().toString())){
			// The new number must be a valid mobile number and must differ from the old one, so
			// re-entering the current number is refused here.
			Toast.makeText(this, "新手机号输入有误，请重新输入", Toast.LENGTH_SHORT).show();
			et_reset_phonenum.setFocusable(true);
			return false;
		}
		//3、确认新手机号
		else if(!(VeryfyUtils.isMobile(et_sure_phonenum.getText().toString()))){
			Toast.makeText(this, "确认新手机号输入有误，请重新输入", Toast.LENGTH_SHORT).show();
			et_sure_phonenum.setFocusable(true);
			return false;
		}
		//4、两次输入一致
		else if(!et_reset_phonenum.getText().toString().equals( et_sure_phonenum.getText().toString())){
			// Reached only when both new-number fields are valid; they must also match exactly as
			// text.
			Toast.makeText(this, "手机号不一致，请重新输入", Toast.LENGTH_SHORT).show();
			et_sure_phonenum.setFocusable(true);
			return false;
		}
		//5、短信验证码
		else if(mVeryfyData == null)
		{
			// A null mVeryfyData leaves no code to compare against, so the input is refused before
			// any comparison.
			Toast.makeText(this, "请先获取短信验证码", Toast.LENGTH_SHORT).show();
			et_change_phonenum_message_veryfynum.setFocusable(true);
			return false;
		}else if(et_change_phonenum_message_veryfynum.getText().toString().length() != 6 || !mVeryfyData.getCode().equals( et_change_phonenum_message_veryfynum.getText().toString()) )
		{
			// The entered code must be six characters long and equal mVeryfyData.getCode(). A
			// five-digit entry fails on length before the comparison runs.
			Toast.makeText(this, "短信验证码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
			et_change_phonenum_message_veryfynum.setFocusable(true);
			return false;
		}
		else{
			// All checks passed, so a fresh request is built from the current user id, the old
			// number, both new-number entries and the SMS code.
			mChangePhoneNumRequest = new ChangePhoneNumRequest();
			mChangePhoneNumRequest.setId(AnJuWangApplication.getInstance().getCurrentUser().getId());
			mChangePhoneNumRequest.setOldMobilePhone(tv_change_phonenum_old_value.getText().toString());
			mChangePhoneNumRequest.setMobilePhoneNum(et_reset_phonenum.getText().toString());
			mChangePhoneNumRequest.setAgainMobilePhone(et_sure_phonenum.getText().toString());
			mChangePhoneNumRequest.setCode(et_change_phonenum_message_veryfynum.getText().toString());
			return true;
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the confirm button's listener is cleared; the other views and the request are just
		// dereferenced.
		bt_anjuwang_change_phonenum_confirm.setOnClickListener(null);
		tv_change_phonenum_old_value=null;
		et_change_phonenum_message_veryfynum=null;
		et_reset_phonenum=null;
		et_sure_phonenum=null;
		mTaskResultPicker=null;
		bt_anjuwang_change_phonenum_confirm=null;
		mChangePhoneNumRequest=null;
		System.gc();
	}
}

/*
 * Lets the user reset a password with a phone number, an SMS code and a new password typed twice.
 * The screen title depends on the intent action. The phone field is prefilled and locked when the
 * current user already has a number. A tap on confirm is throttled first; then filterInputData
 * checks the fields in order and builds a FindPasswordRequest, which findPasswordRequest sends to
 * "/anjuwang/login/findPassword.do". The button stays unclickable until the callback reports a
 * failure, and success closes the screen.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.FindPasswordRequest;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.customview.ClearEditText;
import com.obnetor.anjuwang.utils.ComputeAndActionBarStyleUtils;
import com.obnetor.anjuwang.utils.VeryfyUtils;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

public class FindPasswordActivity extends ValidateActivity {
    private ClearEditText mEt_findpassword_phonenum;
    private ClearEditText et_findpassword_message_veryfynum;
    private ClearEditText et_reset_password_phonenum;
    private ClearEditText et_sure_password_phonenum;
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker;
    private FindPasswordRequest mFindPasswordRequest;
    /**
     * Time of the last confirm tap in milliseconds, or -1 before the first tap. It is used to
     * reject taps that come within one second of the previous one.
     */
    private long lastClickTime = -1;
    private Button bt_anjuwang_findpassword_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setUp();
        initView();
        initData();
        initEvent();

    }

    private void initEvent() {
        bt_anjuwang_findpassword_confirm.setOnClickListener(this);

    }

    private void initData() {
        // One callback handles both outcomes of the reset request and ignores any other method
        // routed through it.
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
                if (request.getMethod().equals("/anjuwang/login/findPassword.do")) {
                    Response response = (Response) result;
                    Logger.i("FindPasswordActivity", "1+++++++++++++++++++++==>" + response.getBasic().getMsg() + response.getBasic().getStatus());
                    Logger.i("FindPasswordActivity", "1+++++++++++++++++++++==>" + response.getMessage());
                    Logger.i("FindPasswordActivity", "1+++++++++++++++++++++==>" + response.getResultCode() + response.isSuccess());
                    // Status 1 counts as success: a toast is shown and the screen finishes. Any
                    // other status shows the server's message and makes the confirm button
                    // clickable again so the user can retry.
                    if (response.getBasic().getStatus() == 1) {
                        ToastMaster.popToast(FindPasswordActivity.this, getResources().getString(R.string.anjuwang_findpassword_success));
                        finish();
                    } else {
                        ToastMaster.popToast(FindPasswordActivity.this,response.getBasic().getMsg());
                        bt_anjuwang_findpassword_confirm.setClickable(true);
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest request, HttpError error) {
                if (request.getMethod().equals("/anjuwang/login/findPassword.do")) {
                    Logger.i("FindPasswordActivity", "1----" + error.getMessage());
                    Logger.i("FindPasswordActivity", "1----" + error.getCauseMessage());
                    Logger.i("FindPasswordActivity", "1----" + error.getErrorCode());
                    Logger.i("FindPasswordActivity", "1----" + error.getHttpStatusCode());
                    // After a network failure the button becomes clickable again; the error is
                    // only logged and no message is shown to the user.
                    bt_anjuwang_findpassword_confirm.setClickable(true);
                }
            }
        };
    }

    private void initView() {
        mEt_findpassword_phonenum = (ClearEditText) findViewById(R.id.et_findpassword_phonenum_value);
        String phoneNumber = AnJuWangApplication.getInstance().getCurrentUser().getPhoneNumber(); // 如果是登陆后找回密码进来的，就把手机号填上
        // A null number leaves the field editable so the user can type one in.
        if (phoneNumber != null) {
            mEt_findpassword_phonenum.setText(phoneNumber);
            mEt_findpassword_phonenum.setEnabled(false);
        } else {
            mEt_findpassword_phonenum.setEnabled(true);
            mEt_findpassword_phonenum.setFocusable(true);
        }
        et_findpassword_message_veryfynum = (ClearEditText) findViewById(R.id.et_findpassword_message_veryfynum);
        et_reset_password_phonenum = (ClearEditText) findViewById(R.id.et_reset_password_phonenum);
        et_sure_password_phonenum = (ClearEditText) findViewById(R.id.et_sure_password_phonenum);
        bt_anjuwang_findpassword_confirm = (Button) findViewById(R.id.bt_anjuwang_findpassword_confirm);
    }


    private void setUp() {
        Intent intent = getIntent();
        // Only the two known actions style the action bar. With no intent action, or any other
        // action, the bar is not set up here.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "modify_password_action":
                    ComputeAndActionBarStyleUtils.setup(this,R.string.modify_password_tittle,0);
                    break;
                case "find_password_action":
                    ComputeAndActionBarStyleUtils.setup(this,R.string.find_password_tittle,0);
                    break;
            }
        }
    }


    @Override
    protected int getValidateCodeButtonId() {
        return R.id.tv_findpassword_registergetverify;
    }

    @Override
    protected String getPhoneNumber() {
        // Returns the typed number only if VeryfyUtils.isMobile accepts it, and null otherwise.
        return VeryfyUtils.isMobile(mEt_findpassword_phonenum.getText().toString()) ? mEt_findpassword_phonenum.getText().toString() : null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_anjuwang_findpassword_confirm:
                // Every tap moves lastClickTime, even a rejected one. With taps at 0, 800 and 1500
                // ms, the first proceeds, the second is rejected after 800 ms, and the third is
                // also rejected because only 700 ms have passed since the second.
                long timePassed = System.currentTimeMillis() - lastClickTime;
                if (lastClickTime != -1 && timePassed <= 1000) {
                    ToastMaster.shortToast("操作过于频繁，请稍后在试");
                    lastClickTime = System.currentTimeMillis();
                    return;
                }
                if (filterInputData()) {
                    findPasswordRequest();
                }
                lastClickTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    /**
     * 发送网络请求
     */
    private void findPasswordRequest() {
        // Sends only once filterInputData has built a request. Disabling the button afterwards
        // stops repeated sends while the request is pending.
        if (mFindPasswordRequest != null) {
            Request request = new Request(mFindPasswordRequest);
            request.setMethod("/anjuwang/login/findPassword.do");
            asynRequest(request, mTaskResultPicker);
            bt_anjuwang_findpassword_confirm.setClickable(false);
        }
    }

    private boolean filterInputData() {
        // The checks run in a fixed order and stop at the first failure, which shows one toast,
        // makes the offending field focusable and leaves result false.
        boolean result = false;
        if (!VeryfyUtils.isMobile(mEt_findpassword_phonenum.getText().toString())) {
            mEt_findpassword_phonenum.setFocusable(true);
            Toast.makeText(this, "手机号有误", Toast.LENGTH_SHORT).show();
        } else if (mVeryfyData == null) {
            Toast.makeText(this, "请先获取短信验证码", Toast.LENGTH_SHORT).show();
            et_findpassword_message_veryfynum.setFocusable(true);
        } else if (et_findpassword_message_veryfynum.getText().toString().length() != 6 || !mVeryfyData.getCode().equals(et_findpassword_message_veryfynum.getText().toString())) {
            Toast.makeText(this, "短信验证码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
            et_findpassword_message_veryfynum.setFocusable(true);
        } else if (et_reset_password_phonenum.getText().toString().length() < 6 || et_reset_password_phonenum.getText().toString().length() > 20) {
            Toast.makeText(this, "重置密码输入有误，请重新输入6-20位字符密码", Toast.LENGTH_SHORT).show();
            et_reset_password_phonenum.setFocusable(true);
        } else if (!(VeryfyUtils.isPassword(et_sure_password_phonenum.getText().toString()))) {
            Toast.makeText(this, "确认密码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_sure_password_phonenum.setFocusable(true);
        } else if (!et_reset_password_phonenum.getText().toString().equals(et_sure_password_phonenum.getText().toString())) {
            Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
            et_sure_password_phonenum.setFocusable(true);
        } else {
            // On success the request carries the phone number, the new password via setVfree3 and
            // the SMS code.
            mFindPasswordRequest = new FindPasswordRequest();
            mFindPasswordRequest.setMobilePhoneNum(mEt_findpassword_phonenum.getText().toString());
            mFindPasswordRequest.setVfree3(et_reset_password_phonenum.getText().toString());
            mFindPasswordRequest.setCode(et_findpassword_message_veryfynum.getText().toString());
            result = true;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the click listener and drops the field references when the activity is
        // destroyed.
        bt_anjuwang_findpassword_confirm.setOnClickListener(null);
        mEt_findpassword_phonenum = null;
        et_findpassword_message_veryfynum = null;
        et_reset_password_phonenum = null;
        et_sure_password_phonenum = null;
        mFindPasswordRequest = null;
        bt_anjuwang_findpassword_confirm = null;
        mTaskResultPicker = null;
        System.gc();
    }

}
